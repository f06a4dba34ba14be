// Stand-in for the Bluetooth mesh SDK: a node in a mesh firmware update and its result.
package com.telink.ble.mesh.entity;

import com.telink.ble.mesh.core.message.firmwareupdate.AdditionalInformation;

import java.io.Serializable;

public class MeshUpdatingDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAIL = 2;

    public int meshAddress;
    /** element holding the BLOB transfer server, -1 when none */
    public int updatingEleAddress;
    /** the node has the firmware update server model */
    public boolean isSupported;
    public String pidInfo;
    public int pid;
    public boolean isLpn;
    /** 0 while updating, STATE_SUCCESS or STATE_FAIL */
    public int state;
    public AdditionalInformation additionalInformation;
    public byte[] firmwareId;
}
