/*
 * Scans for mesh devices whose advertisement passes a manufacturer record check, filters them by a
 * requested device type and an exclusion list of addresses, and reports matches to a callback on
 * the activity's UI thread. startScan stores the type, the exclusion list and the mode, then
 * registers this object as the scanner's listener, which calls back onScanDevice, onScanTimeOut
 * and onScanFail. In single mode a match only replaces the strongest-signal candidate, which is
 * reported when the scan ends; otherwise each match is reported at once. Before a device is
 * reported, deleteResetDevice runs on a pool thread and picks the V2 or older API from devType.
 */
package com.ixlefen.sdk

import android.app.Activity
import android.text.TextUtils
import com.base.mesh.api.listener.ScanDeviceListener
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshScanDevice
import com.base.mesh.api.utils.ByteUtils
import com.ixlefen.sdk.api.MeshApi
import com.ixlefen.sdk.api.ver2.MeshV2Api
import com.telink.ble.mesh.entity.AdvertisingDevice
import com.telink.ble.mesh.util.ThreadPoolExecutorUtils
import java.lang.ref.WeakReference
import kotlin.math.abs

class ScanDevice(activity: Activity) : ScanDeviceListener {
    private val executor = ThreadPoolExecutorUtils.getExecutorService()
    private val meshScanDevice: MeshScanDevice =
        MeshScanDevice()
    private val weakReference = WeakReference(activity)
    private var device: AdvertisingDevice? = null
    private var devType: Int = 0
    /**
     * Smallest absolute RSSI seen in this scan. It is reset to 200, so the first match below 200
     * becomes the candidate: for example -60 gives 60 and is taken, then a later -75 gives 75 and
     * is ignored.
     */
    private var riss = 200
    var isScan = false
        private set
    private var listener: (device: AdvertisingDevice?, isScanAll: Boolean) -> Unit = { _, _ -> }
    private var listenerTimeOut: () -> Unit = {}
    private var filterDeviceList = mutableListOf<String>()
    /**
     * True selects single mode: keep one strongest device and report it at the end. False reports
     * each match as it arrives.
     */
    private var isOneAndRssi = true

    fun startScan(
        devType: Int,
        filterDeviceList: MutableList<String>,
        scanOutTime: Long,
        isOneAndRssi: Boolean
    ) {
        this.devType = devType
        // The caller's list is kept by reference, not copied, so later changes to it affect
        // filtering during the scan.
        this.filterDeviceList = filterDeviceList
        this.device = null
        riss = 200
        isScan = true
        this.isOneAndRssi = isOneAndRssi
        meshScanDevice.setManufacturerFilter(0x12, byteArrayOf(0xA0.toByte()))
        // The manufacturer filter is set just before this call, so it is in place for the scan
        // being started. scanOutTime is passed straight to the scanner.
        meshScanDevice.startScan(scanOutTime, this)
    }

    fun stopScan() {
        isScan = false
        // No callback fires here. The stored candidate stays until the next startScan sets it to
        // null.
        isOneAndRssi = true
        meshScanDevice.stopScan()
        riss = 200
    }

    fun setOnScanDeviceListener(listener: (device: AdvertisingDevice?, isScanAll: Boolean) -> Unit) {
        this.listener = listener
    }

    fun setOnScanTimeOutListener(listenerTimeOut: () -> Unit) {
        this.listenerTimeOut = listenerTimeOut
    }

    fun destroy() {
        isScan = false
        isOneAndRssi = true
        meshScanDevice.destroy()
        // The listener is reset on the UI thread, the same thread that invokes it. The reference
        // is then cleared, so queued deliveries that look up the activity later get null and are
        // dropped.
        weakReference.get()?.runOnUiThread {
            listener = { _, _ -> }
        }
        weakReference.clear()
    }

    override fun onScanDevice(advertisingDevice: AdvertisingDevice) {
        if (isFilterDevice(advertisingDevice)) {
            if (isOneAndRssi) {
                // keep only the device with the strongest signal
                val abs = abs(advertisingDevice.rssi)
                // The comparison is strict, so on a tie the device seen first stays the candidate.
                if (abs < riss) {
                    device = advertisingDevice
                    riss = abs
                }
            } else {
                // deleteResetDevice runs off the scanner's callback thread. isOneAndRssi is read
                // only when the UI task runs, so it passes true if stopScan or destroy ran in
                // between.
                executor.execute {
                    deleteResetDevice(advertisingDevice.device.address)
                    weakReference.get()?.runOnUiThread {
                        listener(advertisingDevice, isOneAndRssi)
                    }
                }
            }
        }
    }

    /**
     * 扫描超时监听
     */
    override fun onScanTimeOut() {
        // onScanComplete reports the result, or null and false, before the timeout callback runs.
        onScanComplete()
        listenerTimeOut()
    }

    override fun onScanFail() {
        onScanComplete()
    }

    /**
     * Outside single mode, or when no device matched, listener(null, false) is called directly on
     * the calling thread rather than posted to the UI thread.
     */
    private fun onScanComplete() {
        isScan = false
        riss = 200
        if (device != null && isOneAndRssi && device?.device != null) {
            device?.device?.address?.let { address ->
                val found = device
                executor.execute {
                    deleteResetDevice(address)
                    weakReference.get()?.runOnUiThread {
                        listener(found, true)
                    }
                }
                // Returns early so the null/false report below is skipped once a device has been
                // queued.
                return
            }
        }
        listener(null, false)
    }

    /**
     * The checks run in order: null device, empty address, manufacturer mesh record, exclusion
     * list, then type. DEV_TYPE_V2_ALL accepts any record that gets this far; for example, type 22
     * passes only if devIsV2Type(record, 22) does. A type with no matching branch returns false.
     */
    private fun isFilterDevice(dev: AdvertisingDevice?): Boolean {
        if (dev == null) return false
        if (dev.device == null) return false
        if (TextUtils.isEmpty(dev.device.address)) return false
        val scanRecord = dev.scanRecord
        if (!MeshRecordUtils.isManufacturerMeshDev(scanRecord)) return false
        val address = dev.device.address
        if (isFilterListDevice(address)) return false
        val rssi = dev.rssi
        val devType = this.devType

        LOGUtils.i("$address rssi:$rssi devType:$devType scanRecord:${ByteUtils.toHexString(scanRecord)}")
        if (devType == DEV_TYPE_V2_ALL) return true
        if (devType == DEV_TYPE_LIGHT && MeshRecordUtils.devIsLight(scanRecord)) return true
        if (devType == DEV_TYPE_SWITCH && MeshRecordUtils.devIsSwitch(scanRecord)) return true
        if (devType == DEV_TYPE_CURTAIN && MeshRecordUtils.devIsCurtain(scanRecord)) return true
        if (devType == DEV_TYPE_LIGHT_RGB && MeshRecordUtils.devIsRgbLight(scanRecord)) return true
        if (devType == DEV_TYPE_SENSOR && MeshRecordUtils.devIsSensor(scanRecord)) return true
        if (devType == DEV_TYPE_TEMP_ENVIRONMENT && MeshRecordUtils.devIsTempEnvironment(
                scanRecord
            )
        ) return true
        if (devType == DEV_TYPE_AIR_ENVIRONMENT && MeshRecordUtils.devIsAirEnvironment(scanRecord)) return true
        if (devType == DEV_TYPE_V2_LIGHT && MeshRecordV2Utils.devIsV2Type(
                scanRecord,
                DEV_TYPE_V2_LIGHT
            )
        ) return true
        if (devType == DEV_TYPE_V2_MAG_LIGHT && MeshRecordV2Utils.devIsV2Type(
                scanRecord,
                DEV_TYPE_V2_MAG_LIGHT
            )
        ) return true
        if (devType == DEV_TYPE_V2_CURTAIN && MeshRecordV2Utils.devIsV2Type(
                scanRecord,
                DEV_TYPE_V2_CURTAIN
            )
        ) return true
        if (devType == DEV_TYPE_V2_VOICE && MeshRecordV2Utils.devIsV2Type(
                scanRecord,
                DEV_TYPE_V2_VOICE
            )
        ) return true
        if (devType == DEV_TYPE_V2_SWITCH && MeshRecordV2Utils.devIsV2Type(
                scanRecord,
                DEV_TYPE_V2_SWITCH
            )
        ) return true
        if (devType == DEV_TYPE_V2_SOMATOSENSORY && MeshRecordV2Utils.devIsV2Type(
                scanRecord,
                DEV_TYPE_V2_SOMATOSENSORY
            )
        ) return true
        if (devType == DEV_TYPE_V2_CARD && MeshRecordV2Utils.devIsV2Type(
                scanRecord,
                DEV_TYPE_V2_CARD
            )
        ) return true
        if (devType == DEV_TYPE_V2_TEMP && MeshRecordV2Utils.devIsV2Type(
                scanRecord,
                DEV_TYPE_V2_TEMP
            )
        ) return true
        if (devType == DEV_TYPE_V2_AIR && MeshRecordV2Utils.devIsV2Type(
                scanRecord,
                DEV_TYPE_V2_AIR
            )
        ) return true
        if (devType == DEV_TYPE_V2_SCREEN4_GATEWAY && MeshRecordV2Utils.devIsV2Type(
                scanRecord,
                DEV_TYPE_V2_SCREEN4_GATEWAY
            )
        ) return true
        return false
    }

    /**
     * Addresses are compared by exact, case-sensitive string equality.
     */
    private fun isFilterListDevice(address: String): Boolean {
        if (filterDeviceList.isEmpty()) return false
        filterDeviceList.forEach {
            if (it == address) return true
        }
        return false
    }

    private fun deleteResetDevice(macAddress: String) {
        // The V2 constants are 20 to 30, so 20 and above go to MeshV2Api. For example, type 5 goes
        // to MeshApi.
        if (devType >= DEV_TYPE_V2_ALL) {
            MeshV2Api.getInstance().deleteResetDevice(macAddress)
        } else {
            MeshApi.getInstance().deleteResetDevice(macAddress)
        }
    }

    companion object {
        const val DEV_TYPE_LIGHT = 0
        const val DEV_TYPE_SWITCH = 1
        const val DEV_TYPE_CURTAIN = 2
        const val DEV_TYPE_LIGHT_RGB = 3
        const val DEV_TYPE_SENSOR = 4
        const val DEV_TYPE_TEMP_ENVIRONMENT = 5
        const val DEV_TYPE_AIR_ENVIRONMENT = 6

        const val DEV_TYPE_V2_LIGHT = 21
        const val DEV_TYPE_V2_MAG_LIGHT = 22
        const val DEV_TYPE_V2_CURTAIN = 23
        const val DEV_TYPE_V2_VOICE = 24
        const val DEV_TYPE_V2_SWITCH = 25
        const val DEV_TYPE_V2_SOMATOSENSORY = 26
        const val DEV_TYPE_V2_CARD = 27
        const val DEV_TYPE_V2_TEMP = 28
        const val DEV_TYPE_V2_AIR = 29
        const val DEV_TYPE_V2_SCREEN4_GATEWAY = 30

        const val DEV_TYPE_V2_ALL = 20
    }
}
