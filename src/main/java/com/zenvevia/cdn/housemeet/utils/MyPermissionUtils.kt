/*
 * Guards Bluetooth and camera features behind a runtime-permission flow. Each request method first
 * checks the current grants. If anything is missing it shows a ConfirmMessageDialog explaining
 * why, and only after the user confirms does it ask the system through XXPermissions. For
 * Bluetooth, once permissions are held or granted, control passes through BleUtils adapter and GPS
 * checks before the caller's OnPermissionCallback hears onGranted or onDenied. Checks and requests
 * branch on SDK_INT: API 31 (S) and later use the Bluetooth permissions, and earlier versions use
 * location permissions.
 */
package com.zenvevia.cdn.housemeet.utils

import android.app.Activity
import android.os.Build
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zenvevia.cdn.housemeet.R
import com.zenvevia.cdn.housemeet.ui.dialog.ConfirmMessageDialog
import com.telink.ble.mesh.util.PermissionUtils

/**
 * 权限辅助类
 */
object MyPermissionUtils {

    //蓝牙-----------------------------------------------------------------------------------------
    /*************  蓝牙与定位 **************/
    fun requestBlePermission(activity: Activity, callback: OnPermissionCallback?) {
        // Missing permissions go through the explanatory dialog and then blePermission.
        // Permissions that are already held skip straight to the adapter and GPS checks below.
        if (!checkPermissionBle()) {  //没有权限
            val msg: String
            // On API 31+ the message explains the Bluetooth permissions; on older versions it
            // explains the location permission.
            msg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                activity.getString(R.string.permission_bel_high_msg)
            } else {
                activity.getString(R.string.permission_bel_location)
            }
            ConfirmMessageDialog(activity)
                .setTitleAndMessage(activity.getString(R.string.permission_notifyTitle), msg)
                .setOnDialogListener { comfirm ->
                    //权限
                    if (comfirm) blePermission(activity, callback)
                }
                .showDialog()
        } else {  //有权限
            // With permissions held, the callback gets onGranted with an empty list when the
            // adapter reports on and openGPSSettings returns true. Otherwise it gets onDenied with
            // an empty list.
            if (BleUtils.getInstance().isBleOpen()) {  //已经开启系统蓝牙服务
                if (BleUtils.getInstance().openGPSSettings(activity)) {
                    if (callback != null) {
                        callback.onGranted(listOf(), true)
                    }
                } else {
                    if (callback != null) {
                        callback.onDenied(listOf(), false)
                    }
                }
            } else {  //没开启，去开启
                // onDenied is sent only when openBLE returns false.
                if (!BleUtils.getInstance().openBLE() && callback != null) {
                    callback.onDenied(listOf(), false)
                }
            }
        }
    }

    fun blePermission(activity: Activity, callback: OnPermissionCallback?) {
        // When hasBleOpen returns false, the method returns before any request is made.
        if (!BleUtils.getInstance().hasBleOpen()) return  //不支持蓝牙
        // Wraps the caller's callback so that a fresh system grant still goes through the same
        // adapter and GPS checks as the already-granted path in requestBlePermission.
        val mPermissionCallback: OnPermissionCallback = object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                if (BleUtils.getInstance().isBleOpen()) {  //已经开启系统蓝牙服务
                    if (BleUtils.getInstance().openGPSSettings(activity)) {
                        if (callback != null) {
                            callback.onGranted(permissions, allGranted)
                        }
                    } else {
                        if (callback != null) {
                            callback.onDenied(permissions, allGranted)
                        }
                    }
                } else {  //没开启，去开启
                    if (!BleUtils.getInstance().openBLE()) {
                        if (callback != null) {
                            callback.onDenied(permissions, allGranted)
                        }
                    }
                }
            }

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                // Keeps the library's default denial handling before forwarding the denial and its
                // doNotAskAgain flag.
                super.onDenied(permissions, doNotAskAgain)
                if (callback != null) {
                    callback.onDenied(permissions, doNotAskAgain)
                }
            }
        }
        // API 31+ asks for scan, connect and advertise; earlier versions ask for fine and coarse
        // location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            XXPermissions.with(activity)
                .unchecked()
                .permission("android.permission.BLUETOOTH_SCAN")
                .permission("android.permission.BLUETOOTH_CONNECT")
                .permission("android.permission.BLUETOOTH_ADVERTISE")
                .request(mPermissionCallback)
        } else {
            XXPermissions.with(activity)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .request(mPermissionCallback)
        }
    }

    /**
     * Returns true on API 31+ only when both scan and connect are held, and below that only when
     * fine location is held.
     */
    private fun checkPermissionBle(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PermissionUtils.checkPermission("android.permission.BLUETOOTH_SCAN") &&
                    PermissionUtils.checkPermission(
                        "android.permission.BLUETOOTH_CONNECT")
        } else {
            return PermissionUtils.checkPermission("android.permission.ACCESS_FINE_LOCATION")
        }
    }

    //相机-----------------------------------------------------------------------------------------
    /*************  相机  **************/
    fun requestCameraPermission(activity: Activity, callback: OnPermissionCallback) {
        // Without the camera grant, the user sees an explanation first and the system prompt
        // follows only after confirming. With the grant, onGranted fires at once with an empty
        // list and allGranted true.
        if (!checkCameraPermission()) {  //没有权限
            ConfirmMessageDialog(activity)
                .setTitleAndMessage(activity.getString(R.string.permission_notifyTitle),
                    activity.getString(R.string.permission_qr_code_camera))
                .setOnDialogListener { comfirm ->
                    //权限
                    if (comfirm) cameraPermission(activity, callback)
                }
                .showDialog()
        } else {  //有权限
            callback.onGranted(listOf(), true)
        }
    }

    /**
     * Asks the system directly with no explanatory dialog and passes the caller's callback to
     * XXPermissions unchanged.
     */
    fun cameraPermission(activity: Activity, callback: OnPermissionCallback) {
        XXPermissions.with(activity)
            .permission("android.permission.CAMERA")
            .request(callback)
    }

    private fun checkCameraPermission(): Boolean {
        return PermissionUtils.checkPermission("android.permission.CAMERA")
    }
}
