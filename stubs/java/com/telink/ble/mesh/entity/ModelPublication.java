// Stand-in for the Bluetooth mesh SDK: model publication parameters (Config Model Publication Set/Status layout).
package com.telink.ble.mesh.entity;

import com.telink.ble.mesh.core.MeshUtils;

import java.io.ByteArrayOutputStream;

public class ModelPublication {
    public int elementAddress;
    /** 0 turns publication off */
    public int publishAddress;
    public int appKeyIndex;
    public int credentialFlag;
    public int ttl = 0xFF;
    /** steps (bits 0-5) and resolution (bits 6-7: 100 ms, 1 s, 10 s, 10 min) */
    public int period;
    public int retransmitCount;
    public int retransmitIntervalSteps;
    public int modelId;
    public boolean sig;

    public static ModelPublication createDefault(int elementAddress, int publishAddress, int appKeyIndex, long periodMillis, int modelId, boolean sig) {
        ModelPublication publication = new ModelPublication();
        publication.elementAddress = elementAddress;
        publication.publishAddress = publishAddress;
        publication.appKeyIndex = appKeyIndex;
        publication.period = encodePeriod(periodMillis);
        publication.modelId = modelId;
        publication.sig = sig;
        return publication;
    }

    /** e.g. 15000 ms gives 15 steps of 1 s */
    static int encodePeriod(long millis) {
        long[] units = {100, 1000, 10_000, 600_000};
        for (int res = 0; res < units.length; res++) {
            if (millis / units[res] <= 63 || res == units.length - 1) {
                return res << 6 | (int) Math.min(63, millis / units[res]);
            }
        }
        return 0;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MeshUtils.integer2Bytes(elementAddress, 2), 0, 2);
        out.write(MeshUtils.integer2Bytes(publishAddress, 2), 0, 2);
        out.write(MeshUtils.integer2Bytes(appKeyIndex & 0x0FFF | (credentialFlag & 1) << 12, 2), 0, 2);
        out.write(ttl);
        out.write(period);
        out.write(retransmitCount & 0x07 | retransmitIntervalSteps << 3);
        out.write(MeshUtils.integer2Bytes(modelId, sig ? 2 : 4), 0, sig ? 2 : 4);
        return out.toByteArray();
    }

    /** The model id is 2 bytes (SIG) or 4 bytes (vendor), told by what is left after offset. */
    public static ModelPublication fromBytes(byte[] data, int offset) {
        ModelPublication publication = new ModelPublication();
        publication.elementAddress = u16(data, offset);
        publication.publishAddress = u16(data, offset + 2);
        int keyIndex = u16(data, offset + 4);
        publication.appKeyIndex = keyIndex & 0x0FFF;
        publication.credentialFlag = keyIndex >> 12 & 1;
        publication.ttl = data[offset + 6] & 0xFF;
        publication.period = data[offset + 7] & 0xFF;
        publication.retransmitCount = data[offset + 8] & 0x07;
        publication.retransmitIntervalSteps = (data[offset + 8] & 0xFF) >> 3;
        publication.sig = data.length - offset - 9 < 4;
        publication.modelId = MeshUtils.bytes2Integer(java.util.Arrays.copyOfRange(data, offset + 9, data.length), java.nio.ByteOrder.LITTLE_ENDIAN);
        return publication;
    }

    private static int u16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }
}
