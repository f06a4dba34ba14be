// Stand-in for the Bluetooth mesh SDK: overall state of a mesh firmware update.
package com.telink.ble.mesh.core.access.fu;

public enum FUState {
    DISTRIBUTING_BY_DEVICE("distributing by device"),
    UPDATE_COMPLETE("update complete"),
    UPDATE_FAIL("update fail");

    public final String desc;

    FUState(String desc) {
        this.desc = desc;
    }
}
