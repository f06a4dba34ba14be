// Stand-in for the Bluetooth mesh SDK: phase of a firmware (BLOB) transfer.
package com.telink.ble.mesh.core.access.fu;

public enum BlobTransferType {
    /** firmware sent to the distributor over GATT */
    GATT_INIT,
    /** firmware prepared on the phone */
    LOCAL_INIT,
    /** firmware sent to the target nodes over the mesh */
    MESH
}
