// Stand-in for the Bluetooth mesh SDK: parameters of a firmware update over the mesh.
package com.telink.ble.mesh.foundation.parameter;

import com.telink.ble.mesh.entity.FirmwareUpdateConfiguration;

public class MeshOtaParameters {
    public final FirmwareUpdateConfiguration configuration;

    public MeshOtaParameters(FirmwareUpdateConfiguration configuration) {
        this.configuration = configuration;
    }
}
