/*
 * Requests Bluetooth, file and camera permissions through XXPermissions, choosing permission names
 * by Android SDK level. The Bluetooth path checks BleUtils first, and after a grant it also needs
 * Bluetooth on and the GPS settings step before reporting success. The file and camera requests
 * hand the caller's callback straight to XXPermissions.
 */
package com.zenvevia.cdn.housemeet.utils

import android.app.Activity
import android.os.Build
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object PermissionsUtils {
    /**
     * 蓝牙权限
     */
    fun blePermissions(activity: Activity, callback: OnPermissionCallback) {
        // When hasBleOpen returns false nothing is requested and the caller's callback is never
        // called.
        if (!BleUtils.instance.hasBleOpen()) {
            return
        }
        val permCallback: OnPermissionCallback = object : OnPermissionCallback {
            // If Bluetooth is open, openGPSSettings decides grant or denial; otherwise openBLE is
            // called, and only a false result reports denial, so a true result calls neither
            // method of the caller's callback.
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (BleUtils.instance.isBleOpen) {
                    if (BleUtils.instance.openGPSSettings(activity)) {
                        callback.onGranted(permissions, allGranted)
                    } else {
                        callback.onDenied(permissions, allGranted)
                    }
                } else {
                    if (!BleUtils.instance.openBLE()) {
                        callback.onDenied(permissions, allGranted)
                    }
                }
            }

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                // Runs the interface's default handling before passing the denial on unchanged.
                super.onDenied(permissions, doNotAskAgain)
                callback.onDenied(permissions, doNotAskAgain)
            }
        }
        // On API 31 (S) and later the Bluetooth runtime permissions are requested; older versions
        // ask for fine and coarse location instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            XXPermissions.with(activity).unchecked()
                .permission("android.permission.BLUETOOTH_SCAN")
                .permission("android.permission.BLUETOOTH_CONNECT")
                .permission("android.permission.BLUETOOTH_ADVERTISE")
                .request(permCallback)
        } else {
            XXPermissions.with(activity)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .request(permCallback)
        }
    }

    /**
     * 文件
     */
    fun filePermissions(activity: Activity, callback: OnPermissionCallback) {
        // On API 30 (R) and later all-files access is requested; earlier versions ask for read and
        // write external storage together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            XXPermissions.with(activity)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")//所有文件权限请开
                .request(callback)
        } else {
            XXPermissions.with(activity)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .request(callback)
        }
    }

    /**
     * 相机
     */
    fun cameraPermissions(activity: Activity, callback: OnPermissionCallback) {
        XXPermissions.with(activity)
            .permission("android.permission.CAMERA")
            .request(callback)
    }

}
