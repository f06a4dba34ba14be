// Stand-in for the Bluetooth mesh SDK: the mesh service; its radio calls act on SimulatedMesh (radio and devices simulated in memory).
package com.telink.ble.mesh.foundation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.base.mesh.api.main.MeshConfigure;
import com.telink.ble.mesh.core.ble.BleSearch;
import com.telink.ble.mesh.core.ble.LeScanFilter;
import com.telink.ble.mesh.core.ble.LeScanSetting;
import com.telink.ble.mesh.core.ble.UUIDInfo;
import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.networking.ExtendBearerMode;
import com.telink.ble.mesh.entity.AdvertisingDevice;
import com.telink.ble.mesh.foundation.event.BluetoothEvent;
import com.telink.ble.mesh.foundation.event.ScanEvent;
import com.telink.ble.mesh.foundation.parameter.AutoConnectParameters;
import com.telink.ble.mesh.foundation.parameter.BindingParameters;
import com.telink.ble.mesh.foundation.parameter.FastProvisioningParameters;
import com.telink.ble.mesh.foundation.parameter.GattOtaParameters;
import com.telink.ble.mesh.foundation.parameter.MeshOtaParameters;
import com.telink.ble.mesh.foundation.parameter.ProvisioningParameters;
import com.telink.ble.mesh.foundation.parameter.ScanParameters;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MeshService {
    private static final MeshService INSTANCE = new MeshService();

    private final SimulatedMesh mesh = SimulatedMesh.get();
    private EventHandler eventHandler;
    private MeshConfigure meshConfigure;
    private ExtendBearerMode extendBearerMode = ExtendBearerMode.NONE;
    private volatile ScanParameters scanParameters;
    /** the network set up by setupMeshNetwork; null before */
    volatile MeshConfiguration configuration;
    /** MAC addresses auto connect leaves out */
    final Set<String> autoConnectFilter = new CopyOnWriteArraySet<>();
    /** nodes added since the network was set up: address to MAC */
    final Map<Integer, String> addedDevices = new ConcurrentHashMap<>();

    private final BleSearch.SearchCallback searchCallback = new BleSearch.SearchCallback() {
        @Override
        public void onStartedScan() {
        }

        @Override
        public void onStoppedScan() {
        }

        @Override
        public void onScanTimeout() {
            scanParameters = null;
            dispatch(new ScanEvent(MeshService.this, ScanEvent.EVENT_TYPE_SCAN_TIMEOUT, null));
        }

        @Override
        public void onScanFail(int errorCode) {
            scanParameters = null;
            dispatch(new ScanEvent(MeshService.this, ScanEvent.EVENT_TYPE_SCAN_FAIL, null));
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            ScanParameters parameters = scanParameters;
            if (parameters == null || !parameters.accept(scanRecord)) return;
            dispatch(new ScanEvent(MeshService.this, ScanEvent.EVENT_TYPE_DEVICE_FOUND, new AdvertisingDevice(device, rssi, scanRecord)));
            if (parameters.single) stopScan();
        }
    };

    private MeshService() {
    }

    public static MeshService getInstance() {
        return INSTANCE;
    }

    /** eventHandler receives every event of the service (the mesh application). */
    public void init(Context context, EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** The network in use from now on; its sequence number is counted up as messages go out. */
    public void setupMeshNetwork(MeshConfiguration configuration) {
        this.configuration = configuration;
        addedDevices.clear();
    }

    /** Dispatches the present Bluetooth state. */
    public void checkBluetoothState() {
        dispatch(new BluetoothEvent(this, BluetoothEvent.EVENT_TYPE_BLUETOOTH_STATE_CHANGE,
                isBluetoothEnabled() ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    public boolean isBluetoothEnabled() {
        return mesh.isBluetoothEnabled();
    }

    /** The phone's adapter, switched on while the simulated radio is, so that its LE scanner is there. */
    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && isBluetoothEnabled() && !adapter.isEnabled()) adapter.enable();
        return adapter;
    }

    public MeshConfigure getMeshConfigure() {
        return meshConfigure;
    }

    public void setMeshConfigure(MeshConfigure meshConfigure) {
        this.meshConfigure = meshConfigure;
    }

    public void resetExtendBearerMode(ExtendBearerMode extendBearerMode) {
        // In this stub the mode is only stored and has no effect on sending. In the SDK it is
        // passed on to the mesh controller.
        this.extendBearerMode = extendBearerMode;
    }

    /** Whether the connected proxy reports node states itself (online status). */
    public boolean getOnlineStatus() {
        return mesh.onlineStatusActive();
    }

    public boolean isProxyLogin() {
        return mesh.proxyNode() != null;
    }

    /** Address of the node the phone is connected to, 0 when none. */
    public int getDirectConnectedNodeAddress() {
        SimulatedMesh.Node node = mesh.proxyNode();
        return node == null ? 0 : node.address;
    }

    public String getCurDeviceMac() {
        SimulatedMesh.Node node = mesh.proxyNode();
        return node == null ? null : node.mac;
    }

    /** Results come as ScanEvent DEVICE_FOUND, then SCAN_TIMEOUT after the scan timeout (or SCAN_FAIL). */
    public void startScan(ScanParameters parameters) {
        scanParameters = parameters;
        LeScanFilter filter = new LeScanFilter();
        filter.uuidInclude = new UUID[]{parameters.provisioned ? UUIDInfo.SERVICE_PROXY : UUIDInfo.SERVICE_PROVISION};
        BleSearch.getInstance().startSearch(true, filter, new LeScanSetting(parameters.scanTimeout), searchCallback);
    }

    public void stopScan() {
        scanParameters = null;
        BleSearch.getInstance().stopSearch(true, searchCallback);
    }

    /** Connects to the strongest node of the network in range, then AutoConnectEvent LOGIN; MESH_EMPTY when the network has no node. */
    public void autoConnect(AutoConnectParameters parameters) {
        // In this stub the parameters are not read. The SDK passes them on to its controller's
        // auto connect.
        mesh.autoConnect();
    }

    public void stopAutoConnectAndScan() {
        stopScan();
        mesh.stopAutoConnect();
    }

    public void setAutoConnectFilterDevicesList(List<String> macList) {
        autoConnectFilter.clear();
        autoConnectFilter.addAll(macList);
    }

    public void clearAutoConnectFilterDevicesList() {
        autoConnectFilter.clear();
    }

    /** Stops scanning, auto connect and a mesh update; disconnect also drops the connection. */
    public void idle(boolean disconnect) {
        stopScan();
        mesh.idle(disconnect);
    }

    public void disconnect() {
        mesh.idle(true);
    }

    /** False when not connected; a reliable message ends with ReliableMessageProcessEvent. */
    public boolean sendMeshMessage(MeshMessage meshMessage) {
        return mesh.send(meshMessage);
    }

    /** Result: ProvisioningEvent PROVISION_SUCCESS or PROVISION_FAIL. */
    public boolean startProvisioning(ProvisioningParameters parameters) {
        return mesh.provision(parameters);
    }

    /** Result: BindingEvent BIND_SUCCESS or BIND_FAIL. */
    public void startBinding(BindingParameters parameters) {
        mesh.bind(parameters);
    }

    public void startFastProvision(FastProvisioningParameters parameters) {
        mesh.fastProvision(parameters.configuration);
    }

    public void startGattOta(GattOtaParameters parameters) {
        mesh.gattOta(parameters);
    }

    public void startMeshOta(MeshOtaParameters parameters) {
        mesh.meshOta(parameters.configuration);
    }

    public void stopMeshOta() {
        mesh.stopMeshOta();
    }

    /** A node joined the network. */
    public void addMacDevice(String macAddress, int meshAddress) {
        addedDevices.put(meshAddress, macAddress);
    }

    /** A node left the network. */
    public void removeDevice(String macAddress, int meshAddress) {
        addedDevices.remove(meshAddress);
        MeshConfiguration config = configuration;
        if (config != null) config.deviceKeyMap.remove(meshAddress);
    }

    void dispatch(Event<String> event) {
        EventHandler handler = eventHandler;
        if (handler != null) handler.onEventHandle(event);
    }
}
