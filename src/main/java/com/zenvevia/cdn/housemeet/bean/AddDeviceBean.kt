/*
 * Holds one add-device batch: the device type, the scanned devices, and the chosen room, region
 * and name, defaulting to id -1, region id 34 and id -1.
 */
package com.zenvevia.cdn.housemeet.bean

import com.telink.ble.mesh.entity.AdvertisingDevice

class AddDeviceBean(var deviceType:Int = -1,
                         var deviceList: MutableList<AdvertisingDeviceBean> = mutableListOf(),
                         var checkedRoom: AddDevSelectBean = AddDevSelectBean(-1, AddDevSelectBean.DATA_TYPE_ROOM),
                         var checkedRegion: AddDevSelectBean = AddDevSelectBean(34, AddDevSelectBean.DATA_TYPE_REGION),
                         var checkedName: AddDevSelectBean = AddDevSelectBean(-1, AddDevSelectBean.DATA_TYPE_DEV_NAME)) {
    fun getAdvertisingDevices(): MutableList<AdvertisingDevice> {
        val lists = mutableListOf<AdvertisingDevice>()
        // Builds a new list of the wrapped devices, skipping null entries; three beans with one
        // null give two devices.
        for(item in deviceList){
            item.advertisingDevice?.let { lists.add(it) }
        }
        return lists
    }
}
