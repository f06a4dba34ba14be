// Stand-in for the Bluetooth mesh SDK: Firmware Update Information Status (Mesh DFU: list count, first index, entries).
package com.telink.ble.mesh.core.message.firmwareupdate;

import com.telink.ble.mesh.core.message.StatusMessage;

public class FirmwareUpdateInfoStatusMessage extends StatusMessage {
    /** first entry of the list, null when the list is empty */
    public FirmwareInformationEntry firstEntry;

    public static class FirmwareInformationEntry {
        public byte[] currentFirmwareID;
    }

    /** an entry starts with the firmware id length and the firmware id (then the update URI) */
    @Override
    public void parse(byte[] params) {
        if ((params[0] & 0xFF) > 0 && params.length > 2) {
            firstEntry = new FirmwareInformationEntry();
            // Only the first entry's firmware id is read in this stub; the real message parses
            // every entry and its update URI.
            firstEntry.currentFirmwareID = java.util.Arrays.copyOfRange(params, 3, 3 + (params[2] & 0xFF));
        }
    }
}
