/*
 * Lists service UUIDs that a scan result must advertise to reach a caller.
 */
package com.telink.ble.mesh.core.ble;

import java.util.UUID;

public class LeScanFilter {

    /**
     * service uuid included
     */
    public UUID[] uuidInclude = null;
}
