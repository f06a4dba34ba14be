/*
 * Runs BLE mesh scans and forwards their results to one listener. Each instance registers for
 * device-found, timeout and fail events when it is constructed. Every start builds fresh
 * ScanParameters from the stored manufacturer id, manufacturer data filter and record name, so the
 * setters only affect scans started after them. stopScan drops the listener, so events that arrive
 * later are ignored; destroy also unregisters the instance.
 */
package com.base.mesh.api.main

import android.text.TextUtils
import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.appid.AppIDVerification
import com.base.mesh.api.listener.ScanDeviceListener
import com.base.mesh.api.log.LOGUtils
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.MeshService
import com.telink.ble.mesh.foundation.event.ScanEvent
import com.telink.ble.mesh.foundation.parameter.ScanParameters

class MeshScanDevice : EventListener<String> {

    private var scanDeviceListener: ScanDeviceListener? = null

    /**
     * These filter values are read only when a scan starts.
     */
    private var manufacturerId: Int = 0xFF
    private var manufacturerDataIndex: Int = 0x00
    private var manufacturerData: ByteArray = byteArrayOf()
    private var scanRecordName: ByteArray = byteArrayOf()

    init {
        BaseMeshApp.instance.addEventListener(ScanEvent.EVENT_TYPE_DEVICE_FOUND, this)
        BaseMeshApp.instance.addEventListener(ScanEvent.EVENT_TYPE_SCAN_TIMEOUT, this)
        BaseMeshApp.instance.addEventListener(ScanEvent.EVENT_TYPE_SCAN_FAIL, this)
    }

    /**
     * The listener is stored before the verification check, so a failed check is reported to it
     * through onScanFail.
     */
    fun startScan(scanOutTime: Long, scanDeviceListener: ScanDeviceListener) {
        this.scanDeviceListener = scanDeviceListener
        if (!AppIDVerification.instance.isVerificationPassed()) {
            scanDeviceListener.onScanFail()
            return
        }
        val scanParameters: ScanParameters = ScanParameters.getDefault(false, false)
        scanParameters.setScanTimeout(scanOutTime)
        scanParameters.setManufacturerId(manufacturerId)
        scanParameters.setManufacturerFilter(manufacturerDataIndex, manufacturerData)
        scanParameters.setScanRecordName(scanRecordName)
        MeshService.getInstance().startScan(scanParameters)
    }

    /**
     * Differs from startScan only in the first flag passed to ScanParameters.getDefault.
     */
    fun startScanProvisioned(scanOutTime: Long, scanDeviceListener: ScanDeviceListener) {
        this.scanDeviceListener = scanDeviceListener
        if (!AppIDVerification.instance.isVerificationPassed()) {
            scanDeviceListener.onScanFail()
            return
        }
        val scanParameters: ScanParameters = ScanParameters.getDefault(true, false)
        scanParameters.setScanTimeout(scanOutTime)
        scanParameters.setManufacturerId(manufacturerId)
        scanParameters.setManufacturerFilter(manufacturerDataIndex, manufacturerData)
        scanParameters.setScanRecordName(scanRecordName)
        MeshService.getInstance().startScan(scanParameters)
    }

    fun setManufacturerId(manufacturerId: Int) {
        this.manufacturerId = manufacturerId
    }

    fun setManufacturerFilter(manufacturerDataIndex: Int, manufacturerData: ByteArray) {
        this.manufacturerDataIndex = manufacturerDataIndex
        this.manufacturerData = manufacturerData
    }

    fun setScanRecordName(scanRecordName: ByteArray) {
        this.scanRecordName = scanRecordName
    }

    /**
     * Clearing the listener first means timeout or found events still in flight are dropped
     * instead of forwarded.
     */
    fun stopScan() {
        scanDeviceListener = null
        MeshService.getInstance().stopScan()
    }

    /**
     * Unregisters from all events, so the instance cannot be reused for scanning afterwards.
     */
    fun destroy() {
        stopScan()
        BaseMeshApp.instance.removeEventListener(this)
        LOGUtils.v("MeshScanDevice ===========> destroy()")
    }

    /**
     * A found device is forwarded only if it has a device, a non-empty address and a non-null,
     * non-empty scan record. Anything else is logged and dropped. Timeout and fail are forwarded
     * as they are, and the listener stays set after them.
     */
    override fun performed(event: Event<String>?) {
        when (event?.type) {
            ScanEvent.EVENT_TYPE_DEVICE_FOUND -> {
                LOGUtils.d("===> ScanEvent.EVENT_TYPE_DEVICE_FOUND")
                val advertisingDevice = (event as ScanEvent).advertisingDevice ?: return
                if (advertisingDevice.device == null) {
                    LOGUtils.e("===> ScanEvent.EVENT_TYPE_DEVICE_FOUND advertisingDevice.device == null")
                    return
                }
                if (TextUtils.isEmpty(advertisingDevice.device.address)) {
                    LOGUtils.e("===> ScanEvent.EVENT_TYPE_DEVICE_FOUND advertisingDevice.device.address isEmpty")
                    return
                } else
                if (advertisingDevice.scanRecord == null) {
                    LOGUtils.e("===> ScanEvent.EVENT_TYPE_DEVICE_FOUND advertisingDevice.scanRecord == null")
                    return
                } else
                if (advertisingDevice.scanRecord.isEmpty()) {
                    LOGUtils.e("===> ScanEvent.EVENT_TYPE_DEVICE_FOUND advertisingDevice.scanRecord.isEmpty()")
                    return
                } else {
                    scanDeviceListener?.onScanDevice(advertisingDevice)
                }
            }
            ScanEvent.EVENT_TYPE_SCAN_TIMEOUT -> {
                LOGUtils.d("===> ScanEvent.EVENT_TYPE_SCAN_TIMEOUT")
                scanDeviceListener?.onScanTimeOut()
            }
            ScanEvent.EVENT_TYPE_SCAN_FAIL -> {
                LOGUtils.d("===> ScanEvent.EVENT_TYPE_SCAN_FAIL")
                scanDeviceListener?.onScanFail()
            }
        }
    }

}
