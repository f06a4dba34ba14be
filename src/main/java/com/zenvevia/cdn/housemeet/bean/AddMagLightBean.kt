/*
 * Pairs a scanned device and its index with the check list MyDataUtils builds from its scan record
 * at construction.
 */
package com.zenvevia.cdn.housemeet.bean

import com.zenvevia.cdn.housemeet.datautils.MyDataUtils
import com.telink.ble.mesh.entity.AdvertisingDevice

class AddMagLightBean(var index: Int, var advertisingDevice: AdvertisingDevice) {
    var checkList: List<MagLightControlBean>

    init {
        checkList = MyDataUtils.getMagLightCheckListPidSid(advertisingDevice.scanRecord)
    }
}
