/*
 * Builds BLE advertisements whose only payload is one 128-bit service UUID, made by filling a UUID
 * template with values from MMkvUtils and, for address broadcasts, a converted MAC address. Every
 * public start method first calls stopAdvertise, then startAdvertise, and on success schedules a
 * delayed stop, so only one broadcast runs at a time. The overloads without a handler post that
 * stop to the internal main-looper handler. The others post it to the caller's handler and report
 * the outcome to a listener, using advertiseGeneration to skip a stale stop. init must run before
 * any start or stop call, because context and handler are lateinit.
 */
package com.zenvevia.cdn.housemeet.advertise

import android.Manifest
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY
import android.bluetooth.le.AdvertiseSettings.ADVERTISE_TX_POWER_HIGH
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid

import androidx.core.app.ActivityCompat

import com.base.mesh.api.log.LOGUtils
import com.zenvevia.cdn.housemeet.mmkv.MMkvUtils
import com.zenvevia.cdn.housemeet.utils.BleUtils

import java.util.UUID

import kotlin.LazyThreadSafetyMode

/**
 * The class is its own AdvertiseCallback, so start and stop calls pass this same object and the
 * advertiser can match a stop to the current broadcast.
 */
class MyAdvertise private constructor() : AdvertiseCallback() {
    companion object {
        /**
         * Durations in milliseconds: 3000 for on/off broadcasts and for the handler-less address
         * broadcasts, and 2000 only for the address broadcast with a handler and listener.
         */
        const val AD_ON_OFF_TIME: Long = 3000L
        const val AD_MAC_TIME: Long = 2000
        /**
         * SYNCHRONIZED lazy means that concurrent first calls to getInstance still build only one
         * instance.
         */
        private val lazyInstance: MyAdvertise by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MyAdvertise() }
        fun getInstance() = lazyInstance
    }

    private lateinit var context: Context
    private lateinit var handler: Handler
    private var settings: AdvertiseSettings? = null
    private val TAG = "MyAdvertise"
    private val uuidAddressStr = "000000II-NNNN-XXXX-XXXX-XXXXFE0211A0"
    private val uuidAllOnStr = "00000000-0000-0000-NNNN-01FFFF0211A0"
    private val uuidAllOffStr = "00000000-0000-0000-NNNN-00FFFF0211A0"
    private var listener: ((Boolean) -> Unit) = {}
    /**
     * Incremented on each successful start; a stop posted to a caller's handler captures it and
     * stops only if no later start has happened.
     */
    private var advertiseGeneration = 0

    fun init(context: Context) {
        this.context = context
        this.handler = Handler(Looper.getMainLooper())
    }

    fun startAdvertiseAddress(address: String, index: Int) {
        if (address.isEmpty()) return
        // Pads the index to two hex digits for the "II" slot; for example, 10 becomes "a" and then
        // "0a".
        var indexStr = index.toString(16)
        if (indexStr.length < 2) {
            indexStr = "0$indexStr"
        }
        // stopAdvertise also clears every pending callback on the internal handler, so an
        // auto-stop from an earlier broadcast cannot cut this one short.
        stopAdvertise()
        // Each placeholder is replaced in turn; for example, address "AA:BB:CC:DD:EE:FF" fills
        // "XXXX-XXXX-XXXX" with "AABB-CCDD-EEFF".
        var strUUID = uuidAddressStr.replace("II", indexStr)
            .replace("NNNN",MMkvUtils.getInstance().advertiseIndex)
            .replace("XXXX-XXXX-XXXX", addressConvert(address))
        LOGUtils.d(TAG + " MAC地址广播: $strUUID")
        val uuid = UUID.fromString(strUUID)
        if (startAdvertise(uuid)) {
            // The auto-stop is scheduled only when startAdvertise returned true; otherwise nothing
            // is left pending.
            handler.postDelayed({
                stopAdvertise()
            }, AD_ON_OFF_TIME)
        }
    }

    fun startAdvertiseAddress(address: String) {
        if (address.isEmpty()) return
        stopAdvertise()
        var strUUID = uuidAddressStr.replace("II", "00")
            .replace("NNNN",MMkvUtils.getInstance().advertiseIndex)
            .replace("XXXX-XXXX-XXXX", addressConvert(address))
        LOGUtils.d(TAG + " MAC地址广播: $strUUID")
        val uuid = UUID.fromString(strUUID)
        if (startAdvertise(uuid)) {
            handler.postDelayed({
                stopAdvertise()
            }, AD_ON_OFF_TIME)
        }
    }

    fun startAdvertiseAddress(
        address: String,
        handler: Handler,
        listener: ((Boolean) -> Unit)
    ) {
        if (address.isEmpty()) return
        this.listener = listener
        // The stop is posted to the caller's handler, so the internal handler cannot cancel it.
        // It only stops the advertiser if no newer broadcast has started since.
        stopAdvertise()
        var strUUID = uuidAddressStr.replace("II", "00")
            .replace("NNNN",MMkvUtils.getInstance().advertiseIndex)
            .replace("XXXX-XXXX-XXXX", addressConvert(address))
        LOGUtils.d(TAG + " MAC地址广播: $strUUID")
        val uuid = UUID.fromString(strUUID)
        if (startAdvertise(uuid)) {
            // Captures the generation right after the start has incremented it, so the posted
            // check compares against this broadcast.
            val generation = advertiseGeneration
            handler.postDelayed({
                if (generation == advertiseGeneration) stopAdvertise()
                // The listener gets true even when a newer broadcast made the stop be skipped;
                // true means the request was issued, not that the advertiser confirmed it.
                listener.invoke(true)
            }, MyAdvertise.AD_MAC_TIME)
        } else {
            listener.invoke(false)
        }
    }

    /**
     * Broadcasts the "all on" UUID with the stored index for three seconds, with no result
     * reported.
     */
    fun startAdvertiseOn() {
        stopAdvertise()
        val strUUID = uuidAllOnStr.replace("NNNN",MMkvUtils.getInstance().advertiseIndex)
        LOGUtils.d(TAG + " 广播ON: $strUUID")
        val uuid = UUID.fromString(strUUID)
        if (startAdvertise(uuid)) {
            handler.postDelayed({
                stopAdvertise()
            }, AD_ON_OFF_TIME)
        }
    }

    fun startAdvertiseOff() {
        stopAdvertise()
        val strUUID = uuidAllOffStr.replace("NNNN", MMkvUtils.getInstance().advertiseIndex)
        LOGUtils.d(TAG + " 广播OFF: $strUUID")
        val uuid = UUID.fromString(strUUID)
        if (startAdvertise(uuid)) {
            handler.postDelayed({
                stopAdvertise()
            }, AD_ON_OFF_TIME)
        }
    }

    /**
     * Same as the handler-less version, but the stop runs on the caller's handler and the listener
     * learns whether the start request was made.
     */
    fun startAdvertiseOn(handler: Handler, listener: ((Boolean) -> Unit)) {
        this.listener = listener
        stopAdvertise()
        val strUUID = uuidAllOnStr.replace("NNNN", MMkvUtils.getInstance().advertiseIndex)
        LOGUtils.d(TAG + " 广播ON: $strUUID")
        val uuid = UUID.fromString(strUUID)
        if (startAdvertise(uuid)) {
            val generation = advertiseGeneration
            handler.postDelayed({
                if (generation == advertiseGeneration) stopAdvertise()
                listener.invoke(true)
            }, AD_ON_OFF_TIME)
        } else {
            listener.invoke(false)
        }
    }

    fun startAdvertiseOff(handler: Handler, listener: ((Boolean) -> Unit)) {
        this.listener = listener
        stopAdvertise()
        val strUUID = uuidAllOffStr.replace("NNNN",MMkvUtils.getInstance().advertiseIndex)
        LOGUtils.d(TAG + " 广播OFF: $strUUID")
        val uuid = UUID.fromString(strUUID)
        if (startAdvertise(uuid)) {
            val generation = advertiseGeneration
            handler.postDelayed({
                if (generation == advertiseGeneration) stopAdvertise()
                listener.invoke(true)
            }, AD_ON_OFF_TIME)
        } else {
            listener.invoke(false)
        }
    }

    /**
     * Returns false without advertising when permissions, the adapter, Bluetooth being on or LE
     * advertiser support is missing. True only means startAdvertising was called, because its
     * actual result arrives later in onStartSuccess or onStartFailure.
     */
    private fun startAdvertise(uuid: UUID): Boolean {
        if (!checkPermission(context)) {
            LOGUtils.e("${TAG} startAdvertise() 没有权限")
            return false
        }
        val bluetoothAdapter =
            BleUtils.getInstance().bluetoothAdapter ?: return false
        bluetoothAdapter.setName("BFMesh");
        if (bluetoothAdapter.isEnabled) {
            val bluetoothLeAdvertiser = getBluetoothLeAdvertiser()
            if (bluetoothLeAdvertiser != null) {
                val advertiseData = AdvertiseData.Builder()
                    .setIncludeDeviceName(false)
                    .setIncludeTxPowerLevel(false)
                    .addServiceUuid(ParcelUuid(uuid))
                    .build()
                // The counter is raised only on this path, so failed attempts leave pending
                // generation checks valid.
                advertiseGeneration++
                bluetoothLeAdvertiser.startAdvertising(
                    getAdvertiseSettings(), advertiseData, null, this@MyAdvertise
                )
                return true
            } else {
                //该手机不支持ble广播
                LOGUtils.d(TAG + " 该手机不支持ble广播")
            }
        } else {
            //手机蓝牙未开启
            LOGUtils.d(TAG + " 手机蓝牙未开启")
        }
        return false
    }

    private fun stopAdvertise() {
        // Passing null removes all callbacks and messages on the internal handler. Runnables
        // posted to a caller's handler are not affected.
        handler.removeCallbacksAndMessages(null)
        // Without the permissions on Android 12 and later, only the pending callbacks are cleared
        // and the advertiser is not touched.
        if (checkPermission(context)) {
            val bluetoothLeAdvertiser = getBluetoothLeAdvertiser()
            bluetoothLeAdvertiser?.stopAdvertising(this@MyAdvertise)
            LOGUtils.d(TAG + " stopAdvertising()")
        }
    }

    private fun getBluetoothLeAdvertiser(): BluetoothLeAdvertiser? {
        val manager = BleUtils.getInstance().bluetoothAdapter
        return manager?.bluetoothLeAdvertiser
    }

    /**
     * Built once and reused; low latency, high TX power, connectable and a timeout of 0, which
     * Android treats as no time limit, so the delayed stops end the broadcast.
     */
    private fun getAdvertiseSettings(): AdvertiseSettings? {
        if (settings == null) {
            settings = AdvertiseSettings.Builder()
                .setAdvertiseMode(ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(ADVERTISE_TX_POWER_HIGH)
                .setTimeout(0)
                .setConnectable(true)
                .build()
        }
        return settings
    }

    private fun addressConvert(address: String): String {
        // Needs at least eight characters once the colons are removed, or StringBuilder.insert
        // throws; a 12-digit MAC yields exactly the 14-character "XXXX-XXXX-XXXX" shape.
        val newAddress = StringBuilder(address.replace(":", ""))
        newAddress.insert(4, "-")
        newAddress.insert(9, "-")
        return newAddress.toString()

    }

    /**
     * Android 12 (API 31) and later require both BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT to be
     * granted; earlier versions always pass this check.
     */
    private fun checkPermission(context: Context): Boolean {
        if (SDK_INT >= Build.VERSION_CODES.S) {
            val isAdvertisePermission = ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_ADVERTISE
            ) == PackageManager.PERMISSION_GRANTED
            val isConnectPermission = ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
            if (isAdvertisePermission && isConnectPermission) {
                return true
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Only logs the mode and TX power actually applied; no listener is told.
     */
    override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
        super.onStartSuccess(settingsInEffect)
        LOGUtils.d(
            "$TAG onStartSuccess()" +
                    " model:${settingsInEffect?.mode}" +
                    " txPowerLevel:${settingsInEffect?.txPowerLevel}"
        )
    }

    /**
     * A failure here is only logged; a listener may already have been told true, because
     * startAdvertise returned before this callback ran.
     */
    override fun onStartFailure(errorCode: Int) {
        super.onStartFailure(errorCode)
        LOGUtils.d("$TAG onStartFailure() errorCode:$errorCode")
    }
}
