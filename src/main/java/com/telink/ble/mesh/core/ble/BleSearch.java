/*
 * Shares one system BLE scan among several callers, each kept as a SearchParameter holding its
 * callback, UUID filter and timeout. startSearch registers or refreshes the caller and, if no scan
 * is running or pending, posts a start task on a background handler, delayed so that starts are at
 * least 500 ms apart, or 6 s on newer systems. Results from the system scanner, pre-filtered to
 * provisioning and proxy service UUIDs, are handed to a thread pool and delivered to each caller
 * whose own filter accepts them. The system scan stops when stopSearch or a timeout removes the
 * last caller, or when Bluetooth turns off. Failures clear the scanning flag and notify every
 * caller.
 */
package com.telink.ble.mesh.core.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.base.mesh.api.BaseMeshApp;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.SimulatedMesh;
import com.telink.ble.mesh.foundation.event.BluetoothEvent;
import com.telink.ble.mesh.foundation.event.ScanEvent;
import com.telink.ble.mesh.util.ContextUtil;
import com.telink.ble.mesh.util.MeshLogger;
import com.telink.ble.mesh.util.ThreadPoolExecutorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * the scanner  based {@link BluetoothLeScanner} in lollipop.
 */
public class BleSearch {

    /**
     * Reported to callers when the delayed start task cannot begin a scan because Bluetooth is off
     * or the adapter or scanner is missing.
     */
    public static final int CODE_START_FAIL = 6;

    /**
     * bluetooth disabled when mesh service start scan;
     */
    public static final int CODE_BLUETOOTH_ENABLED_FALSE = 7;

    /**
     * single instance
     */
    private static volatile BleSearch instance;

    /**
     * is actually scanning
     */
    private boolean isScanning = false;

    /**
     * The single callback shared by every caller; the same instance is passed to the system
     * scanner and to SimulatedMesh, and stopping must use this same instance.
     */
    private ScanCallback mScanCallback;
    /**
     * Fetched again from the adapter on every start; stopLollipopScan uses whichever scanner the
     * last start stored.
     */
    private BluetoothLeScanner mLeScanner;

    /**
     * Holds one entry per distinct SearchCallback; copy-on-write lets the loops here remove
     * entries while iterating a snapshot, and lets pool threads read it during dispatch.
     */
    private final CopyOnWriteArrayList<SearchParameter> searchParameterList = new CopyOnWriteArrayList<>();

    /**
     * scan result callback
     */
    public interface SearchCallback {

        /**
         * Called each time startSearch registers or refreshes this callback, even when the system
         * scan is already running.
         */
        void onStartedScan();

        void onStoppedScan();

        /**
         * Called on the handler thread when this caller's own timeout elapses, after its entry has
         * been removed.
         */
        void onScanTimeout();

        /**
         * errorCode is either one of the CODE constants above or a ScanCallback failure code.
         */
        void onScanFail(int errorCode);

        /**
         * scanRecord is the raw advertising bytes of the result's scan record.
         */
        void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);
    }

    /**
     * Time of the last successful system scan start; zero means no start yet, so the first start
     * has no delay.
     */
    private long mLastScanStartTime = 0;

    private BleSearch() {
        HandlerThread handlerThread = new HandlerThread("Mesh-BleSearch");
        handlerThread.start();
        mDelayHandler = new Handler(handlerThread.getLooper());
        initLollipopScanner();
    }

    public static BleSearch getInstance() {
        if (instance == null) {
            instance = new BleSearch();
        }
        return instance;
    }

    /**
     * 寻找蓝牙设备
     */
    public synchronized void startSearch(boolean isMesh, LeScanFilter scanFilter, LeScanSetting scanSetting, SearchCallback searchCallback) {
        if (!MeshService.getInstance().isBluetoothEnabled()) {
            MeshLogger.log("BleSearch startSearch() Error, isBluetoothEnabled false!", 4);
            onScanFailed(CODE_BLUETOOTH_ENABLED_FALSE, "isBluetoothEnabled false!");
            // not in searchParameterList yet, so onScanFailed does not reach it
            searchCallback.onScanFail(CODE_BLUETOOTH_ENABLED_FALSE);
            return;
        }

        // Registering before the isScanning check lets a second caller join a scan that is already
        // running and still get its own timeout.
        startSearchParameter(scanFilter, scanSetting, searchCallback);

        /*
         * if searching now, return
         */
        if (isScanning) {
            MeshLogger.log("BleSearch startSearch() isScanning:" + true + "  isMesh:" + isMesh);
            return;
        }

        // Set before the delayed task runs, so calls made in the meantime only register and do not
        // post another start.
        isScanning = true;
        // Cleared for each new scan so that the timeout task can tell whether this scan reported
        // any device.
        anyDeviceFound = false;

        long minInterval = 500;
        if(ContextUtil.versionAboveN()){
            minInterval = 6 * 1000;
        }

        long scanDelay = System.currentTimeMillis() - mLastScanStartTime;

        if (scanDelay < minInterval) {
            scanDelay = minInterval - scanDelay;
            scanDelay = scanDelay < 0 ? 0 : scanDelay;
            // If the clock moved backwards, the elapsed time is negative and the difference
            // exceeds minInterval; this caps the wait at minInterval.
            scanDelay = Math.min(scanDelay, minInterval);
        } else {
            scanDelay = 0;
        }
        MeshLogger.log("BleSearch startSearch() scanSpacing:" + minInterval + "  scanDelay:" + scanDelay + "  isMesh:" + isMesh);
        startScanningTask(scanDelay);
    }

    /**
     * Only the entry whose callback matches is removed, after its timeout is cancelled and
     * onStoppedScan is called; entries with null callbacks are purged too. The system scan keeps
     * running while other entries remain.
     */
    public synchronized void stopSearch(boolean isMesh, SearchCallback searchCallback) {
        MeshLogger.log("BleSearch stopSearch() searchParameterList.size:" + searchParameterList.size() + "  isMesh:" + isMesh);
        for (SearchParameter parameter : searchParameterList) {
            SearchCallback callback = parameter.mSearchCallback;
            if (callback != null) {
                if (callback == searchCallback) {
                    parameter.stopScanningTimeoutTask();
                    parameter.mSearchCallback.onStoppedScan();
                    searchParameterList.remove(parameter);
                }
            } else {
                searchParameterList.remove(parameter);
            }
        }

        if (searchParameterList.isEmpty()) {
            // stop scan action when no searching work
            stopLollipopScan();
        }
    }

    /**
     * Matching is by callback identity: an existing entry gets the new filter and setting and its
     * timeout restarted from zero, otherwise a new entry is appended; either way onStartedScan is
     * called synchronously.
     */
    private void startSearchParameter(LeScanFilter leScanFilter, LeScanSetting leScanSetting, SearchCallback mSearchCallback) {
        boolean find = false;
        for (SearchParameter parameter : searchParameterList) {
            if (parameter.mSearchCallback == null) {
                continue;
            }

            if (parameter.mSearchCallback == mSearchCallback) {
                find = true;
                parameter.leScanFilter = leScanFilter;
                parameter.leScanSetting = leScanSetting;
                // Cancelling first keeps at most one pending timeout per entry.
                parameter.stopScanningTimeoutTask();
                parameter.startScanningTimeoutTask();
                parameter.mSearchCallback.onStartedScan();
                break;
            }
        }
        if (!find) {
            SearchParameter parameter = new SearchParameter();
            SearchCallback callback = mSearchCallback;
            parameter.mSearchCallback = callback;
            parameter.leScanFilter = leScanFilter;
            parameter.leScanSetting = leScanSetting;
            searchParameterList.add(parameter);
            // The timeout is armed only when the setting's timeout is positive; with zero the
            // caller scans until stopSearch.
            parameter.startScanningTimeoutTask();
            parameter.mSearchCallback.onStartedScan();
        }
    }

    private void initLollipopScanner() {

        // Turning Bluetooth off stops the system scan and clears isScanning, so the next
        // startSearch schedules a fresh start.
        BaseMeshApp.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_BLUETOOTH_STATE_CHANGE", event -> {
            if (event instanceof BluetoothEvent && ((BluetoothEvent) event).getState() == BluetoothAdapter.STATE_OFF) {
                stopLollipopScan();
            }
        });

        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                super.onScanResult(callbackType, result);
                anyDeviceFound = true;
                // Filtering and callbacks run on the thread pool, so onLeScan can arrive on pool
                // threads, possibly concurrently.
                ThreadPoolExecutorUtils.getExecutorService().execute(() -> scanResult(result));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                // Routed through the shared failure path so every registered caller receives
                // onScanFail.
                BleSearch.this.onScanFailed(errorCode, "scanner failed by : " + errorCode);
            }
        };
    }

    /**
     * Set by any result and cleared at each start; read by the timeout task when deciding on the
     * location warning.
     */
    private boolean anyDeviceFound = false;

    /**
     * Drops results that lack a device, address, scan record or raw bytes, then offers the result
     * to each registered caller.
     */
    private void scanResult(ScanResult result) {
        // has device
        BluetoothDevice bluetoothDevice = result.getDevice();
        if (bluetoothDevice == null) return;

        // 有些蓝牙设备虽然外部可见，但是它是空的，这种设备也要丢弃
        // a special bluetooth device whose mac address is null
        String address = bluetoothDevice.getAddress();
        if (TextUtils.isEmpty(address)) return;

        // scan record
        ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null) return;

        // raw data
        byte[] rawData = scanRecord.getBytes();
        if (rawData == null) return;

        // rssi
        int rssi = result.getRssi();

        // invoke the callback by special filter
        for (SearchParameter parameter : searchParameterList) {
            // An entry without a callback is removed, and dispatch of this result ends there.
            if (parameter.mSearchCallback == null) {
                searchParameterList.remove(parameter);
                break;
            }

            // A caller without a filter receives every result.
            if (parameter.leScanFilter == null) {
                onDeviceScanned(parameter.mSearchCallback, bluetoothDevice, rssi, rawData);
                continue;
            }

            boolean accepted = true;

            // With a non-empty uuidInclude, a result passes only if any advertised service UUID
            // equals any listed UUID; for example, filter {A, B} and advertised {C, B} is accepted
            // at B.
            if (parameter.leScanFilter.uuidInclude != null && parameter.leScanFilter.uuidInclude.length != 0) {
                accepted = false;

                List<ParcelUuid> serviceUuids = scanRecord.getServiceUuids();

                // 过滤带某个服务的设备
                for (UUID serviceFilter : parameter.leScanFilter.uuidInclude) {
                    // A record that advertises no service UUIDs matches nothing, so it is
                    // rejected.
                    if (serviceFilter == null || serviceUuids == null) {
                        continue;
                    }

                    for (ParcelUuid parcelUuid : serviceUuids) {
                        if (parcelUuid == null) {
                            continue;
                        }
                        if (serviceFilter.compareTo(parcelUuid.getUuid()) == 0) {
                            accepted = true;
                            break;
                        }
                    }
                    if (accepted) break;
                }
            }

            if (accepted) {
                onDeviceScanned(parameter.mSearchCallback, bluetoothDevice, rssi, rawData);
            }
        }
    }

    private void onDeviceScanned(SearchCallback callback, BluetoothDevice bluetoothDevice, int rssi, byte[] rawData) {
        if (rawData == null) return;
        if (callback != null) {
            callback.onLeScan(bluetoothDevice, rssi, rawData);
        }
    }

    /**
     * Looper of the Mesh-BleSearch thread; it runs both the start task and every caller's timeout
     * task.
     */
    private final Handler mDelayHandler;

    /**
     * Runs on the handler thread after the spacing delay; the start time is recorded only on
     * success, so a failed start does not push later starts back.
     */
    private final Runnable scanningStartTask = () -> {
        boolean scanStarted = startLollipopScan();
        MeshLogger.log("BleSearch scanningStartTask scanStarted:" + scanStarted, 2);
        if (scanStarted) {
            mLastScanStartTime = System.currentTimeMillis();
        } else {
            onScanFailed(CODE_START_FAIL, "scanningStartTask scan action start failed");
        }
    };

    private void startScanningTask(long scanDelay) {
        // Removing first keeps at most one pending start; a new call replaces the delay instead of
        // adding a second start.
        mDelayHandler.removeCallbacks(scanningStartTask);
        mDelayHandler.postDelayed(scanningStartTask, scanDelay);
    }

    private void stopScanningTask() {
        mDelayHandler.removeCallbacks(scanningStartTask);
    }

    /**
     * For ALREADY_STARTED the running scan is stopped, which also cancels the pending start and
     * clears isScanning; other codes only cancel the pending start and clear the flag. Entries
     * stay registered, so their timeouts still fire.
     */
    private void onScanFailed(int errorCode, String desc) {
        MeshLogger.log("BleSearch onScanFailed==> errorCode:" + errorCode + "  desc:" + desc, 4);
        if (errorCode == ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
            // stop the running system scan as well
            stopLollipopScan();
        } else {
            stopScanningTask();
            isScanning = false;
        }
        for (SearchParameter parameter : searchParameterList) {
            SearchCallback callback = parameter.mSearchCallback;
            if (callback != null) {
                callback.onScanFail(errorCode);
            }
        }
    }

    /**
     * The hardware filter passes only advertisers of the provisioning or proxy service; a caller's
     * uuidInclude can narrow this but cannot widen it.
     */
    private List<ScanFilter> buildLeScanFilter() {
        List<ScanFilter> scanFilterList = new ArrayList<>();
        ScanFilter.Builder builder;


        // mesh service
        builder = new ScanFilter.Builder();
        builder.setServiceUuid(ParcelUuid.fromString(UUIDInfo.SERVICE_PROVISION.toString()));
        scanFilterList.add(builder.build());

        builder = new ScanFilter.Builder();
        builder.setServiceUuid(ParcelUuid.fromString(UUIDInfo.SERVICE_PROXY.toString()));
        scanFilterList.add(builder.build());
        return scanFilterList;
    }

    private ScanSettings buildScanSettings() {
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        // Low latency, plus aggressive matching and all-matches callbacks on API 23 and later,
        // gives fast, repeated reports of each advertiser.
        settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
            settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        }
        return settingsBuilder.build();
    }

    /**
     * Returns false without touching isScanning; the start task then reports CODE_START_FAIL.
     */
    private boolean startLollipopScan() {
        if (!MeshService.getInstance().isBluetoothEnabled()) {
            return false;
        }
        BluetoothAdapter bluetoothAdapter = MeshService.getInstance().getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        mLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (mLeScanner == null || mScanCallback == null) {
            return false;
        }
        mLeScanner.startScan(buildLeScanFilter(), buildScanSettings(), mScanCallback);
        // The same callback is also registered with SimulatedMesh, so its results go through the
        // same filtering.
        SimulatedMesh.get().startScan(mScanCallback);
        return true;
    }

    /**
     * A pending start is cancelled first. With Bluetooth off only the flag is cleared, and the
     * isScanning check makes repeated calls do nothing.
     */
    private void stopLollipopScan() {
        stopScanningTask();
        MeshLogger.log("BleSearch stopLollipopScan() isScanning:" + isScanning);
        if (!MeshService.getInstance().isBluetoothEnabled()) {
            isScanning = false;
            return;
        }
        if (!isScanning)
            return;
        isScanning = false;
        if (mLeScanner != null && mScanCallback != null) {
            mLeScanner.stopScan(mScanCallback);
            SimulatedMesh.get().stopScan(mScanCallback);
            MeshLogger.log("BleSearch stopLollipopScan()");
        }

    }

    /**
     * One caller's registration; its timeout task is bound to this entry.
     */
    private class SearchParameter {
        SearchCallback mSearchCallback;

        LeScanFilter leScanFilter;

        /**
         * setting of start/stop scan
         */
        LeScanSetting leScanSetting;

        /**
         * The entry removes itself. If it was the last one, the system scan stops, and a location
         * warning event is dispatched when nothing was found and location is disabled; then
         * onScanTimeout is called.
         */
        Runnable searchTimeoutTask = new Runnable() {
            @Override
            public void run() {
                searchParameterList.remove(SearchParameter.this);
                if(searchParameterList.isEmpty()){
                    stopLollipopScan();
                    if(!anyDeviceFound && !ContextUtil.isLocationEnable(BaseMeshApp.getInstance())){
                        ScanEvent scanEvent = new ScanEvent(this, "com.telink.ble.mesh.EVENT_TYPE_SCAN_LOCATION_WARNING", null);
                        BaseMeshApp.getInstance().dispatchEvent(scanEvent);
                    }
                }
                MeshLogger.log("BleSearch onScanTimeout() " + (mSearchCallback != null));
                if (mSearchCallback != null) {
                    mSearchCallback.onScanTimeout();
                }
            }
        };

        /**
         * Example: with the default timeout of 10000 ms, the task fires 10 s after this caller's
         * latest startSearch; a timeout of 0 schedules nothing.
         */
        public void startScanningTimeoutTask() {
            if (leScanSetting.timeout > 0) {
                mDelayHandler.removeCallbacks(searchTimeoutTask);
                mDelayHandler.postDelayed(searchTimeoutTask, leScanSetting.timeout);
            }
        }

        public void stopScanningTimeoutTask() {
            mDelayHandler.removeCallbacks(searchTimeoutTask);
        }
    }
}
