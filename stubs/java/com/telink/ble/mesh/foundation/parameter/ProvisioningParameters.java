// Stand-in for the Bluetooth mesh SDK: parameters of provisioning one device.
package com.telink.ble.mesh.foundation.parameter;

import com.telink.ble.mesh.entity.ProvisioningDevice;

public class ProvisioningParameters {
    public final ProvisioningDevice provisioningDevice;
    /** binding follows, through the same connection */
    public final boolean bindAfter;
    /** the last device of the run: the connection may stay as the proxy connection */
    public final boolean lastDevice;

    public ProvisioningParameters(ProvisioningDevice provisioningDevice, boolean bindAfter, boolean lastDevice) {
        this.provisioningDevice = provisioningDevice;
        this.bindAfter = bindAfter;
        this.lastDevice = lastDevice;
    }
}
