// Stand-in for the Bluetooth mesh SDK: the mesh network the phone takes part in, handed to MeshService.setupMeshNetwork.
package com.telink.ble.mesh.foundation;

import android.util.SparseArray;

public class MeshConfiguration {
    public int netKeyIndex;
    public byte[] networkKey;
    /** app key index to app key */
    public SparseArray<byte[]> appKeyMap = new SparseArray<>();
    /** node unicast address to device key */
    public SparseArray<byte[]> deviceKeyMap = new SparseArray<>();
    public int ivIndex;
    /** next sequence number; MeshService counts it up as it sends */
    public int sequenceNumber;
    /** the phone's own unicast address */
    public int localAddress;
}
