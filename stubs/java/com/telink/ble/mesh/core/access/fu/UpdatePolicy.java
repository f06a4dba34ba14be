// Stand-in for the Bluetooth mesh SDK: firmware update policy (Mesh DFU: verify only, or verify and apply).
package com.telink.ble.mesh.core.access.fu;

public enum UpdatePolicy {
    VerifyOnly, VerifyAndApply
}
