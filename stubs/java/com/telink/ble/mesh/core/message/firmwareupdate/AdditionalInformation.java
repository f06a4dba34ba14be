// Stand-in for the Bluetooth mesh SDK: what a node reports about itself after a firmware update (Mesh DFU).
package com.telink.ble.mesh.core.message.firmwareupdate;

public enum AdditionalInformation {
    /** composition data changed, remote provisioning not supported */
    CPS_CHANGED_1,
    /** composition data changed, remote provisioning supported */
    CPS_CHANGED_2,
    /** the node is unprovisioned after the update */
    NODE_UNPROVISIONED
}
