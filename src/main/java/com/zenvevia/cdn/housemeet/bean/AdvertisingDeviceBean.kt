/*
 * Wraps a scanned device with its list index and a selection flag, unchecked by default.
 */
package com.zenvevia.cdn.housemeet.bean

import com.telink.ble.mesh.entity.AdvertisingDevice

class AdvertisingDeviceBean(var index: Int = 0,
                            var advertisingDevice: AdvertisingDevice? = null) {
    var isCheck = false
}
