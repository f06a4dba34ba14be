/*
 * Serializable holder grouping scanned devices under one device type, -1 by default.
 */
package com.zenvevia.cdn.housemeet.bean

import com.telink.ble.mesh.entity.AdvertisingDevice
import java.io.Serializable

class DeviceTypeBean(var deviceType:Int = -1): Serializable {
    var advertisingDeviceList = mutableListOf<AdvertisingDevice>()
}
