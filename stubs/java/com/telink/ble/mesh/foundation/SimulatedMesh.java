// Stand-in for the Bluetooth mesh SDK (stub only): the Bluetooth radio and the mesh devices, simulated in memory.
package com.telink.ble.mesh.foundation;

import com.telink.ble.mesh.core.message.firmwareupdate.AdditionalInformation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.telink.ble.mesh.core.MeshUtils;
import com.telink.ble.mesh.core.access.fu.BlobTransferType;
import com.telink.ble.mesh.core.access.fu.DistributorType;
import com.telink.ble.mesh.core.access.fu.FUCallback;
import com.telink.ble.mesh.core.access.fu.FUState;
import com.telink.ble.mesh.core.access.fu.UpdatePolicy;
import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.core.message.Opcode;
import com.telink.ble.mesh.core.message.StatusMessage;
import com.telink.ble.mesh.core.message.config.ConfigStatus;
import com.telink.ble.mesh.entity.BindingDevice;
import com.telink.ble.mesh.entity.CompositionData;
import com.telink.ble.mesh.entity.ConnectionFilter;
import com.telink.ble.mesh.entity.FastProvisioningConfiguration;
import com.telink.ble.mesh.entity.FastProvisioningDevice;
import com.telink.ble.mesh.entity.FirmwareUpdateConfiguration;
import com.telink.ble.mesh.entity.MeshUpdatingDevice;
import com.telink.ble.mesh.entity.ModelPublication;
import com.telink.ble.mesh.entity.OnlineStatusInfo;
import com.telink.ble.mesh.entity.ProvisioningDevice;
import com.telink.ble.mesh.foundation.event.AutoConnectEvent;
import com.telink.ble.mesh.foundation.event.BindingEvent;
import com.telink.ble.mesh.foundation.event.BluetoothEvent;
import com.telink.ble.mesh.foundation.event.FastProvisioningEvent;
import com.telink.ble.mesh.foundation.event.GattOtaEvent;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.telink.ble.mesh.foundation.event.NetworkInfoUpdateEvent;
import com.telink.ble.mesh.foundation.event.OnlineStatusEvent;
import com.telink.ble.mesh.foundation.event.ProvisioningEvent;
import com.telink.ble.mesh.foundation.event.ReliableMessageProcessEvent;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.foundation.parameter.BindingParameters;
import com.telink.ble.mesh.foundation.parameter.GattOtaParameters;
import com.telink.ble.mesh.foundation.parameter.ProvisioningParameters;
import com.telink.ble.mesh.util.Strings;

import java.io.ByteArrayOutputStream;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The devices a run or test puts in range, and the phone's radio link to them. MeshService and BleSearch act on it;
 * its answers (events and scan results) come after the requesting call has returned, as a radio's do: they are queued
 * on the calling thread's looper, and the mesh application delivers the events on the main thread.
 * A node reacts to Generic OnOff Get/Set, Config Node Reset, Model Publication Set, Model Subscription Add/Delete and
 * Firmware Update Information Get; other messages (vendor ones) are only recorded, and a test answers them with
 * {@link #sendStatus(int, int, byte[])}.
 */
public final class SimulatedMesh {
    /**
     * A light (company 0x0211, product 1): element 0 with the configuration, health, Generic OnOff, Generic Level, Light
     * Lightness, Light CTL, BLOB Transfer and Firmware Update servers and the vendor light model; element 1 with Generic
     * Level and Light CTL Temperature servers.
     */
    public static final byte[] DEFAULT_COMPOSITION = hex("11020100010008000300"
            + "00000801" + "0000" + "0200" + "0010" + "0210" + "0013" + "0313" + "0014" + "0214" + "11020000"
            + "00000200" + "0210" + "0613");

    private static final SimulatedMesh INSTANCE = new SimulatedMesh();
    private static final Object OTA_TOKEN = new Object();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Node> devices = new ArrayList<>();
    private final List<Received> received = new ArrayList<>();
    private boolean bluetoothEnabled = true;
    private boolean onlineStatus;
    private Node proxy;
    private boolean autoConnecting;
    private ScanCallback scanCallback;
    private MeshMessage reliable;
    private int responses;
    private final Runnable reliableTimeout = this::completeReliable;

    /** A device in radio range. */
    public static final class Node {
        public final String mac;
        public final byte[] deviceUuid;
        /** data of the manufacturer-specific AD structure (type 0xFF) it advertises */
        public final byte[] manufacturerData;
        public final byte[] compositionData;
        public int rssi = -60;
        /** unicast address of element 0; 0 while unprovisioned */
        public int address;
        public byte[] networkKey;
        public byte[] deviceKey;
        public boolean bound;
        public boolean failProvisioning;
        public boolean failBinding;
        public int onOff = 1;
        public int lightness = 0xFFFF;
        public int temperature = 800;
        public final Set<Integer> subscriptions = new HashSet<>();
        public int publishAddress;
        public byte[] firmwareId = new byte[4];

        Node(String mac, byte[] deviceUuid, byte[] manufacturerData, byte[] compositionData) {
            this.mac = mac.toUpperCase();
            this.deviceUuid = deviceUuid;
            this.manufacturerData = manufacturerData;
            this.compositionData = compositionData;
        }

        public CompositionData composition() {
            return CompositionData.from(compositionData);
        }

        int elementCount() {
            return composition().elements.size();
        }

        boolean accepts(int dst) {
            return dst == 0xFFFF || (dst >= address && dst < address + elementCount()) || subscriptions.contains(dst);
        }

        /** Flags, the mesh service UUID, for an unprovisioned device its service data (device UUID, OOB info), manufacturer data. */
        byte[] scanRecord() {
            byte[] uuid16 = {address == 0 ? (byte) 0x27 : (byte) 0x28, 0x18};
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ad(out, 0x01, new byte[]{0x06});
            ad(out, 0x03, uuid16);
            if (address == 0) ad(out, 0x16, concat(uuid16, deviceUuid, new byte[2]));
            ad(out, 0xFF, manufacturerData);
            return out.toByteArray();
        }
    }

    /** A message that reached the mesh. */
    public static final class Received {
        public final int opcode;
        public final int destination;
        public final byte[] params;

        Received(int opcode, int destination, byte[] params) {
            this.opcode = opcode;
            this.destination = destination;
            this.params = params;
        }
    }

    private SimulatedMesh() {
    }

    public static SimulatedMesh get() {
        return INSTANCE;
    }

    /** Manufacturer data as the app reads it: 0xA0 at index 18, product id at 19, sub id at 20, firmware version 0x0001 at 22-23. */
    public static byte[] manufacturerData(int pid, int sid) {
        byte[] data = new byte[24];
        data[18] = (byte) 0xA0;
        data[19] = (byte) pid;
        data[20] = (byte) sid;
        data[22] = 0x01;
        return data;
    }

    /** An unprovisioned device with the default composition comes into range. */
    public Node addDevice(String mac, byte[] deviceUuid, byte[] manufacturerData) {
        return addDevice(mac, deviceUuid, manufacturerData, DEFAULT_COMPOSITION);
    }

    /** An unprovisioned device comes into range (replacing one with the same MAC); a running scan sees it. */
    public synchronized Node addDevice(String mac, byte[] deviceUuid, byte[] manufacturerData, byte[] compositionData) {
        return put(new Node(mac, deviceUuid, manufacturerData, compositionData));
    }

    /** A node of the network set up in MeshService, provisioned at address and bound, comes into range; auto connect may take it. */
    public synchronized Node addNode(String mac, int address, byte[] manufacturerData, byte[] compositionData) {
        Node node = new Node(mac, MeshUtils.generateRandom(16), manufacturerData, compositionData);
        MeshConfiguration config = config();
        node.address = address;
        node.networkKey = config == null ? null : config.networkKey;
        node.deviceKey = MeshUtils.generateRandom(16);
        node.bound = true;
        put(node);
        tryAutoConnect();
        return node;
    }

    /** The device leaves range; the connection drops if it was the proxy. */
    public synchronized void remove(String mac) {
        Node node = node(mac);
        if (node == null) return;
        devices.remove(node);
        if (node == proxy) dropLink();
    }

    /** No devices, no messages, Bluetooth on, online status off, not connected. */
    public synchronized void clear() {
        dropLink();
        devices.clear();
        received.clear();
        bluetoothEnabled = true;
        onlineStatus = false;
        autoConnecting = false;
        stopMeshOta();
    }

    public synchronized Node node(String mac) {
        for (Node node : devices) if (Strings.macAddressSame(node.mac, mac)) return node;
        return null;
    }

    /** Messages the mesh received, oldest first. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public synchronized void clearReceived() {
        received.clear();
    }

    /** A node (element address src) sends a status message; it reaches the phone only while connected. */
    public synchronized void sendStatus(int src, int opcode, byte[] params) {
        if (proxy == null) return;
        MeshConfiguration config = config();
        NotificationMessage message = new NotificationMessage(src, config == null ? 0 : config.localAddress, opcode, params);
        StatusMessage status = message.getStatusMessage();
        dispatch(new StatusNotificationEvent(this, status == null ? StatusNotificationEvent.EVENT_TYPE_NOTIFICATION_MESSAGE_UNKNOWN : status.getClass().getName(), message));
        if (reliable != null && opcode == reliable.responseOpcode && ++responses >= reliable.responseMax) completeReliable();
    }

    public synchronized void setBluetoothEnabled(boolean enabled) {
        bluetoothEnabled = enabled;
        dispatch(new BluetoothEvent(this, BluetoothEvent.EVENT_TYPE_BLUETOOTH_STATE_CHANGE, enabled ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        if (enabled) {
            tryAutoConnect();
        } else {
            dropLink();
        }
    }

    /** Whether proxies report node states themselves (OnlineStatusEvent on login and on every change). */
    public synchronized void setOnlineStatus(boolean enabled) {
        onlineStatus = enabled;
    }

    // ---- radio side, used by MeshService and BleSearch

    synchronized boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    synchronized boolean onlineStatusActive() {
        return onlineStatus && proxy != null;
    }

    synchronized Node proxyNode() {
        return proxy;
    }

    /** Every device in range is reported once to callback, and so is each one that comes into range while it scans. */
    public synchronized void startScan(ScanCallback callback) {
        scanCallback = callback;
        for (Node node : devices) report(node);
    }

    public synchronized void stopScan(ScanCallback callback) {
        if (scanCallback == callback) scanCallback = null;
    }

    synchronized void autoConnect() {
        if (proxy != null) {
            dispatch(new AutoConnectEvent(this, AutoConnectEvent.EVENT_TYPE_AUTO_CONNECT_LOGIN));
            return;
        }
        MeshConfiguration config = config();
        if (config == null || (config.deviceKeyMap.size() == 0 && MeshService.getInstance().addedDevices.isEmpty())) {
            dispatch(new MeshEvent(this, MeshEvent.EVENT_TYPE_MESH_EMPTY, "no node in the network"));
            return;
        }
        autoConnecting = true;
        tryAutoConnect();
    }

    synchronized void stopAutoConnect() {
        autoConnecting = false;
    }

    synchronized void idle(boolean disconnect) {
        autoConnecting = false;
        stopMeshOta();
        if (disconnect) dropLink();
    }

    synchronized boolean send(MeshMessage message) {
        if (proxy == null) return false;
        if (message.isReliable()) {
            if (reliable != null) {
                dispatch(new ReliableMessageProcessEvent(this, ReliableMessageProcessEvent.EVENT_TYPE_CMD_ERROR, message.opcode));
                return false;
            }
            reliable = message;
            responses = 0;
            mainHandler.postDelayed(reliableTimeout, message.retryInterval * (message.retryCnt + 1));
        }
        MeshConfiguration config = config();
        config.sequenceNumber++;
        dispatch(new NetworkInfoUpdateEvent(this, config.sequenceNumber, config.ivIndex));
        deliver(message.opcode, message.destinationAddress, message.params);
        return true;
    }

    synchronized boolean provision(ProvisioningParameters parameters) {
        ProvisioningDevice device = parameters.provisioningDevice;
        Node node = node(device.bluetoothDevice.getAddress());
        MeshConfiguration config = config();
        if (node == null || node.address != 0 || node.failProvisioning || config == null) {
            dispatch(new ProvisioningEvent(this, ProvisioningEvent.EVENT_TYPE_PROVISION_FAIL, device,
                    node == null ? "device not in range" : "provisioning failed"));
            return true;
        }
        node.address = device.unicastAddress;
        node.networkKey = config.networkKey;
        node.deviceKey = device.deviceKey = MeshUtils.generateRandom(16);
        device.deviceCapability.eleNum = node.elementCount();
        dispatch(new ProvisioningEvent(this, ProvisioningEvent.EVENT_TYPE_PROVISION_SUCCESS, device, "provisioned"));
        // the provisioning connection stays as the proxy connection when binding follows or it is the last device
        if (proxy == null && (parameters.bindAfter || parameters.lastDevice)) connect(node);
        return true;
    }

    /** Binding goes through the proxy connection, made to the node itself when there is none. */
    synchronized void bind(BindingParameters parameters) {
        BindingDevice device = parameters.bindingDevice;
        Node node = nodeAt(device.meshAddress);
        MeshConfiguration config = config();
        if (node == null || node.failBinding || config == null || config.appKeyMap.get(device.appKeyIndex) == null) {
            dispatch(new BindingEvent(this, BindingEvent.EVENT_TYPE_BIND_FAIL, device,
                    node == null ? "node not in range" : "binding failed"));
            return;
        }
        if (proxy == null) connect(node);
        node.bound = true;
        if (!device.isDefaultBound) device.compositionData = node.composition();
        dispatch(new BindingEvent(this, BindingEvent.EVENT_TYPE_BIND_SUCCESS, device, "bound"));
    }

    /**
     * Every unprovisioned device in range whose MAC is listed (all when the list is empty) gets the next addresses for
     * the element count of its product id; one without a known count fails. Ends with SUCCESS when any got an address.
     */
    synchronized void fastProvision(FastProvisioningConfiguration configuration) {
        MeshConfiguration config = config();
        int address = configuration.provisioningIndex;
        Node first = null;
        for (Node node : new ArrayList<>(devices)) {
            if (node.address != 0 || !listed(configuration.macList, node.mac)) continue;
            int pid = node.composition().pid;
            int count = configuration.elementPidMap.get(pid, 0);
            FastProvisioningDevice device = new FastProvisioningDevice(macBytes(node.mac), address, MeshUtils.generateRandom(16), count, pid);
            if (count == 0 || node.failProvisioning || config == null) {
                dispatch(new FastProvisioningEvent(this, FastProvisioningEvent.EVENT_TYPE_FAST_PROVISIONING_ADDRESS_SET_FAIL, device));
            } else {
                node.address = address;
                node.networkKey = config.networkKey;
                node.deviceKey = device.deviceKey;
                node.bound = true;
                if (first == null) first = node;
                dispatch(new FastProvisioningEvent(this, FastProvisioningEvent.EVENT_TYPE_FAST_PROVISIONING_ADDRESS_SET, device));
            }
            address += count;
        }
        dispatch(new FastProvisioningEvent(this, first != null ? FastProvisioningEvent.EVENT_TYPE_FAST_PROVISIONING_SUCCESS
                : FastProvisioningEvent.EVENT_TYPE_FAST_PROVISIONING_FAIL, null));
        if (proxy == null && first != null) connect(first);
    }

    /** Progress in steps of 10, then success; the node's firmware id becomes bytes 2-5 of the image and it restarts. */
    synchronized void gattOta(GattOtaParameters parameters) {
        Node target = null;
        for (Node node : devices) {
            boolean byAddress = parameters.filter.type == ConnectionFilter.TYPE_MESH_ADDRESS;
            if (byAddress ? node.address != 0 && parameters.filter.target.equals(node.address)
                    : Strings.macAddressSame(node.mac, String.valueOf(parameters.filter.target))) target = node;
        }
        if (target == null || !bluetoothEnabled) {
            dispatch(new GattOtaEvent(this, GattOtaEvent.EVENT_TYPE_OTA_FAIL, 0));
            return;
        }
        for (int progress = 0; progress <= 100; progress += 10) {
            dispatch(new GattOtaEvent(this, GattOtaEvent.EVENT_TYPE_OTA_PROGRESS, progress));
        }
        if (parameters.firmware.length >= 6) target.firmwareId = Arrays.copyOfRange(parameters.firmware, 2, 6);
        dispatch(new GattOtaEvent(this, GattOtaEvent.EVENT_TYPE_OTA_SUCCESS, 100));
        if (target == proxy) dropLink();
    }

    /**
     * Runs on the main thread: image prepared, sent over the mesh, then each target in range with the firmware update
     * model succeeds (taking the new firmware id when the policy applies it) and is asked for its firmware information.
     */
    synchronized void meshOta(FirmwareUpdateConfiguration configuration) {
        mainHandler.postAtTime(() -> runMeshOta(configuration), OTA_TOKEN, SystemClock.uptimeMillis());
    }

    synchronized void stopMeshOta() {
        mainHandler.removeCallbacksAndMessages(OTA_TOKEN);
    }

    // ---- inside the simulation

    private Node put(Node node) {
        remove(node.mac);
        devices.add(node);
        report(node);
        return node;
    }

    private void runMeshOta(FirmwareUpdateConfiguration configuration) {
        FUCallback callback = configuration.callback;
        if (configuration.distributorType == DistributorType.DEVICE) callback.onStateUpdated(FUState.DISTRIBUTING_BY_DEVICE, null);
        callback.onTransferProgress(100, BlobTransferType.LOCAL_INIT);
        for (int progress = 25; progress <= 100; progress += 25) callback.onTransferProgress(progress, BlobTransferType.MESH);
        boolean anySuccess = false;
        for (MeshUpdatingDevice device : configuration.updatingDevices) {
            synchronized (this) {
                Node node = nodeAt(device.meshAddress);
                boolean success = proxy != null && node != null && device.isSupported;
                device.state = success ? MeshUpdatingDevice.STATE_SUCCESS : MeshUpdatingDevice.STATE_FAIL;
                // a node reports what the new image changed; the simulated image changes its firmware id only
                if (success) device.additionalInformation = AdditionalInformation.CPS_CHANGED_1;
                if (success && configuration.updatePolicy == UpdatePolicy.VerifyAndApply && configuration.getFirmwareId() != null) {
                    node.firmwareId = configuration.getFirmwareId().clone();
                }
                if (success) deliver(Opcode.FW_UPDATE_INFO_GET, node.address, new byte[]{0x00, 0x01});
            }
            anySuccess |= device.state == MeshUpdatingDevice.STATE_SUCCESS;
            callback.onDeviceStateUpdate(device, device.state == MeshUpdatingDevice.STATE_SUCCESS ? "update success" : "update fail");
        }
        callback.onStateUpdated(anySuccess ? FUState.UPDATE_COMPLETE : FUState.UPDATE_FAIL, null);
    }

    private void deliver(int opcode, int dst, byte[] params) {
        received.add(new Received(opcode, dst, params));
        for (Node node : new ArrayList<>(devices)) {
            if (inNetwork(node) && node.accepts(dst)) react(node, opcode, dst, params);
        }
    }

    /** Configuration messages are taken only at the node's own address. */
    private void react(Node node, int opcode, int dst, byte[] params) {
        boolean unicast = dst == node.address;
        switch (opcode) {
            case Opcode.G_ONOFF_GET:
                sendStatus(node.address, Opcode.G_ONOFF_STATUS, new byte[]{(byte) node.onOff});
                break;
            case Opcode.G_ONOFF_SET:
            case Opcode.G_ONOFF_SET_NOACK:
                node.onOff = params[0] == 0 ? 0 : 1;
                if (opcode == Opcode.G_ONOFF_SET || node.publishAddress != 0) {
                    sendStatus(node.address, Opcode.G_ONOFF_STATUS, new byte[]{(byte) node.onOff});
                }
                reportOnline(Collections.singletonList(node));
                break;
            case Opcode.NODE_RESET:
                if (!unicast) break;
                sendStatus(node.address, Opcode.NODE_RESET_STATUS, new byte[0]);
                unprovision(node);
                break;
            case Opcode.CFG_MODEL_PUB_SET: {
                if (!unicast) break;
                ModelPublication publication = ModelPublication.fromBytes(params, 0);
                byte status = configStatus(node, publication.elementAddress, publication.modelId);
                if (status == ConfigStatus.SUCCESS.code) node.publishAddress = publication.publishAddress;
                sendStatus(node.address, Opcode.CFG_MODEL_PUB_STATUS, concat(new byte[]{status}, params));
                break;
            }
            case Opcode.CFG_MODEL_SUB_ADD:
            case Opcode.CFG_MODEL_SUB_DEL: {
                if (!unicast) break;
                int elementAddress = MeshUtils.bytes2Integer(Arrays.copyOfRange(params, 0, 2), ByteOrder.LITTLE_ENDIAN);
                int group = MeshUtils.bytes2Integer(Arrays.copyOfRange(params, 2, 4), ByteOrder.LITTLE_ENDIAN);
                int modelId = MeshUtils.bytes2Integer(Arrays.copyOfRange(params, 4, params.length), ByteOrder.LITTLE_ENDIAN);
                byte status = configStatus(node, elementAddress, modelId);
                if (status == ConfigStatus.SUCCESS.code && opcode == Opcode.CFG_MODEL_SUB_ADD) node.subscriptions.add(group);
                if (status == ConfigStatus.SUCCESS.code && opcode == Opcode.CFG_MODEL_SUB_DEL) node.subscriptions.remove(group);
                sendStatus(node.address, Opcode.CFG_MODEL_SUB_STATUS, concat(new byte[]{status}, params));
                break;
            }
            case Opcode.FW_UPDATE_INFO_GET:
                sendStatus(node.address, Opcode.FW_UPDATE_INFO_STATUS,
                        concat(new byte[]{1, 0, (byte) node.firmwareId.length}, node.firmwareId, new byte[]{0}));
                break;
            default:
                break;
        }
    }

    private static byte configStatus(Node node, int elementAddress, int modelId) {
        List<CompositionData.Element> elements = node.composition().elements;
        int index = elementAddress - node.address;
        if (index < 0 || index >= elements.size()) return ConfigStatus.INVALID_ADDRESS.code;
        CompositionData.Element element = elements.get(index);
        return element.sigModels.contains(modelId) || element.vendorModels.contains(modelId)
                ? ConfigStatus.SUCCESS.code : ConfigStatus.INVALID_MODEL.code;
    }

    private void unprovision(Node node) {
        node.address = 0;
        node.networkKey = null;
        node.deviceKey = null;
        node.bound = false;
        node.subscriptions.clear();
        node.publishAddress = 0;
        if (node == proxy) dropLink();
    }

    private void connect(Node node) {
        proxy = node;
        dispatch(new AutoConnectEvent(this, AutoConnectEvent.EVENT_TYPE_AUTO_CONNECT_LOGIN));
        List<Node> inNetwork = new ArrayList<>();
        for (Node n : devices) if (inNetwork(n)) inNetwork.add(n);
        reportOnline(inNetwork);
    }

    private void dropLink() {
        if (proxy == null) return;
        proxy = null;
        reliable = null;
        mainHandler.removeCallbacks(reliableTimeout);
        dispatch(new MeshEvent(this, MeshEvent.EVENT_TYPE_DISCONNECTED, "disconnected"));
    }

    private void tryAutoConnect() {
        if (!autoConnecting || !bluetoothEnabled || proxy != null) return;
        Node best = null;
        for (Node node : devices) {
            if (inNetwork(node) && !MeshService.getInstance().autoConnectFilter.contains(node.mac) && (best == null || node.rssi > best.rssi)) {
                best = node;
            }
        }
        if (best != null) {
            autoConnecting = false;
            connect(best);
        }
    }

    /** Reliable message done: all responses came or the retries ran out. */
    private synchronized void completeReliable() {
        if (reliable == null) return;
        mainHandler.removeCallbacks(reliableTimeout);
        int opcode = reliable.opcode;
        reliable = null;
        dispatch(new ReliableMessageProcessEvent(this, ReliableMessageProcessEvent.EVENT_TYPE_CMD_COMPLETE, opcode));
    }

    /** Status bytes: lightness % (0 when off), temperature %, reserved. */
    private void reportOnline(List<Node> nodes) {
        if (!onlineStatus || proxy == null || nodes.isEmpty()) return;
        List<OnlineStatusInfo> list = new ArrayList<>();
        for (Node node : nodes) {
            int lum = node.onOff == 0 ? 0 : Math.max(1, node.lightness * 100 / 0xFFFF);
            int temp = (Math.max(800, Math.min(20000, node.temperature)) - 800) * 100 / (20000 - 800);
            list.add(new OnlineStatusInfo(node.address, 1, new byte[]{(byte) lum, (byte) temp, 0}));
        }
        dispatch(new OnlineStatusEvent(this, list));
    }

    private void report(Node node) {
        later(() -> {
            ScanCallback callback;
            byte[] record;
            synchronized (this) {
                callback = scanCallback;
                record = node.scanRecord();
                if (callback == null || !bluetoothEnabled || !devices.contains(node)) return;
            }
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(node.mac),
                    ScanRecord.parseFromBytes(record), node.rssi, SystemClock.elapsedRealtimeNanos()));
        });
    }

    private Node nodeAt(int address) {
        for (Node node : devices) if (inNetwork(node) && node.address == address) return node;
        return null;
    }

    private boolean inNetwork(Node node) {
        MeshConfiguration config = config();
        return node.address != 0 && config != null && Arrays.equals(node.networkKey, config.networkKey);
    }

    private static boolean listed(List<String> macList, String mac) {
        if (macList.isEmpty()) return true;
        for (String listed : macList) if (Strings.macAddressSame(listed, mac)) return true;
        return false;
    }

    private static MeshConfiguration config() {
        return MeshService.getInstance().configuration;
    }

    /** An answer reaches the phone after the call that caused it has returned, as a radio's does. */
    private void dispatch(Event<String> event) {
        later(() -> MeshService.getInstance().dispatch(event));
    }

    /** Runs on the calling thread's looper (the main one for a thread without) once the present call is over. */
    private void later(Runnable answer) {
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(answer);
    }

    private static byte[] macBytes(String mac) {
        return hex(mac.replace(":", ""));
    }

    private static byte[] hex(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return data;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    private static void ad(ByteArrayOutputStream out, int type, byte[] data) {
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
    }
}
