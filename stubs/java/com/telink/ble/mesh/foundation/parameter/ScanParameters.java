// Stand-in for the Bluetooth mesh SDK: what a scan looks for and for how long.
package com.telink.ble.mesh.foundation.parameter;

import com.telink.ble.mesh.core.MeshUtils;

public class ScanParameters {
    /** proxy (provisioned) nodes instead of unprovisioned devices */
    public final boolean provisioned;
    /** stop at the first device found */
    public final boolean single;
    public long scanTimeout = 10 * 1000;
    /** AD type whose data the manufacturer filter looks at */
    public int manufacturerId = 0xFF;
    public int manufacturerDataIndex;
    public byte[] manufacturerData = new byte[0];
    public byte[] scanRecordName = new byte[0];

    private ScanParameters(boolean provisioned, boolean single) {
        this.provisioned = provisioned;
        this.single = single;
    }

    public static ScanParameters getDefault(boolean provisioned, boolean single) {
        return new ScanParameters(provisioned, single);
    }

    public void setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public void setManufacturerId(int manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    /** Only records whose manufacturer data holds data at index pass; empty data filters nothing. */
    public void setManufacturerFilter(int index, byte[] data) {
        this.manufacturerDataIndex = index;
        this.manufacturerData = data;
    }

    /** Only records with this complete local name pass; empty filters nothing. */
    public void setScanRecordName(byte[] scanRecordName) {
        this.scanRecordName = scanRecordName;
    }

    public boolean accept(byte[] scanRecord) {
        if (manufacturerData.length > 0) {
            byte[] data = MeshUtils.getAdData(scanRecord, manufacturerId, new byte[0]);
            if (data == null || data.length < manufacturerDataIndex + manufacturerData.length) return false;
            for (int i = 0; i < manufacturerData.length; i++) {
                if (data[manufacturerDataIndex + i] != manufacturerData[i]) return false;
            }
        }
        return scanRecordName.length == 0 || java.util.Arrays.equals(MeshUtils.getAdData(scanRecord, 0x09, new byte[0]), scanRecordName);
    }
}
