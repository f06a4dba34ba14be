/*
 * Tracks one control id's check state and its room, region and lamp-name selections.
 */
package com.zenvevia.cdn.housemeet.bean

class MagLightControlBean(val controlId: Int) {
    var isCheck = false
    var checkedRoom : AddDevSelectBean = AddDevSelectBean(-1,0)
    var checkedRegion : AddDevSelectBean = AddDevSelectBean(0x22, 1)
    var checkedLampName : AddDevSelectBean = AddDevSelectBean(-1,2)

    /**
     * Restores the three selections to the values they start with, then sets isCheck.
     */
    fun clearData(isCheck:Boolean){
        checkedRoom = AddDevSelectBean(-1,0)
        checkedRegion = AddDevSelectBean(0x22, 1)
        checkedLampName = AddDevSelectBean(-1,2)
        this.isCheck = isCheck
    }
}
