/*
 * Callbacks of a device scan: each device found, a timeout, or a failure.
 */
package com.base.mesh.api.listener

import com.telink.ble.mesh.entity.AdvertisingDevice

interface ScanDeviceListener {
    fun onScanDevice(advertisingDevice: AdvertisingDevice)
    fun onScanTimeOut()
    fun onScanFail()
}
