// Stand-in for the Bluetooth mesh SDK: steps and end of a fast provisioning run.
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.entity.FastProvisioningDevice;
import com.telink.ble.mesh.foundation.Event;

public class FastProvisioningEvent extends Event<String> {
    public static final String EVENT_TYPE_FAST_PROVISIONING_ADDRESS_SET = "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_ADDRESS_SET";
    public static final String EVENT_TYPE_FAST_PROVISIONING_ADDRESS_SET_FAIL = "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_ADDRESS_SET_FAIL";
    public static final String EVENT_TYPE_FAST_PROVISIONING_SUCCESS = "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_SUCCESS";
    public static final String EVENT_TYPE_FAST_PROVISIONING_FAIL = "com.telink.sig.mesh.EVENT_TYPE_FAST_PROVISIONING_FAIL";

    /** null for the end events */
    private final FastProvisioningDevice fastProvisioningDevice;

    public FastProvisioningEvent(Object sender, String type, FastProvisioningDevice fastProvisioningDevice) {
        super(sender, type);
        this.fastProvisioningDevice = fastProvisioningDevice;
    }

    public FastProvisioningDevice getFastProvisioningDevice() {
        return fastProvisioningDevice;
    }
}
