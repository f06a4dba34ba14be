// Stand-in for the Bluetooth mesh SDK: settings of a fast provisioning run.
package com.telink.ble.mesh.entity;

import android.util.SparseIntArray;

import java.util.List;

public class FastProvisioningConfiguration {
    /** first unicast address to give out */
    public final int provisioningIndex;
    /** product id to element count */
    public final SparseIntArray elementPidMap;
    /** MAC addresses to provision; empty for every device that answers */
    public final List<String> macList;

    private FastProvisioningConfiguration(int provisioningIndex, SparseIntArray elementPidMap, List<String> macList) {
        this.provisioningIndex = provisioningIndex;
        this.elementPidMap = elementPidMap;
        this.macList = macList;
    }

    public static FastProvisioningConfiguration getFastProvisioningConfiguration(int provisioningIndex, SparseIntArray elementPidMap, List<String> macList) {
        return new FastProvisioningConfiguration(provisioningIndex, elementPidMap, macList);
    }
}
