package com.zenvevia.cdn.housemeet.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

/**
 * 蓝牙辅助类. Java so that Kotlin callers can use both BleUtils.getInstance() and
 * BleUtils.instance, and both isBleOpen() and isBleOpen.
 */
public class BleUtils {
    public static final BleUtils instance = new BleUtils();

    private Context context;
    private BluetoothAdapter bluetoothAdapter;

    private BleUtils() {
    }

    public static BleUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager =
                (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    /** Whether the phone supports BLE. */
    public boolean hasBleOpen() {
        return context != null && bluetoothAdapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** Whether Bluetooth is switched on. */
    public boolean isBleOpen() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /** Asks the user to switch Bluetooth on; true when that request is now showing. */
    public boolean openBLE() {
        if (context == null || bluetoothAdapter == null) {
            return false;
        }
        try {
            context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * Before Android 12 a BLE scan needs location switched on: true when it is (or not needed),
     * otherwise opens the location settings and returns false.
     */
    public boolean openGPSSettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && LocationManagerCompat.isLocationEnabled(manager)) {
            return true;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            // no settings screen to open; the caller reports the denial
        }
        return false;
    }
}
