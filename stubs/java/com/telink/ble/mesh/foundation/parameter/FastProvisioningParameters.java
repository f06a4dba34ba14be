// Stand-in for the Bluetooth mesh SDK: parameters of fast provisioning.
package com.telink.ble.mesh.foundation.parameter;

import com.telink.ble.mesh.entity.FastProvisioningConfiguration;

public class FastProvisioningParameters {
    public final FastProvisioningConfiguration configuration;

    public FastProvisioningParameters(FastProvisioningConfiguration configuration) {
        this.configuration = configuration;
    }
}
