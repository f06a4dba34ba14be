// Stand-in for the Bluetooth mesh SDK: access opcodes (Mesh Profile / Model specifications).
package com.telink.ble.mesh.core.message;

/**
 * An opcode int holds the opcode bytes in little-endian order: 0x8201 (bytes 82 01) is 0x0182, and the
 * vendor opcode F2 11 02 is 0x0211F2.
 */
public final class Opcode {
    public static final int INVALID = -1;

    public static final int CFG_MODEL_PUB_SET = 0x03;
    public static final int CFG_MODEL_PUB_STATUS = 0x1980;   // 0x8019
    public static final int CFG_MODEL_SUB_ADD = 0x1B80;      // 0x801B
    public static final int CFG_MODEL_SUB_DEL = 0x1C80;      // 0x801C
    public static final int CFG_MODEL_SUB_STATUS = 0x1F80;   // 0x801F
    public static final int NODE_RESET = 0x4980;             // 0x8049
    public static final int NODE_RESET_STATUS = 0x4A80;      // 0x804A

    public static final int G_ONOFF_GET = 0x0182;            // 0x8201
    public static final int G_ONOFF_SET = 0x0282;            // 0x8202
    public static final int G_ONOFF_SET_NOACK = 0x0382;      // 0x8203
    public static final int G_ONOFF_STATUS = 0x0482;         // 0x8204
    public static final int G_LEVEL_STATUS = 0x0882;         // 0x8208
    public static final int LIGHTNESS_STATUS = 0x4E82;       // 0x824E
    public static final int LIGHT_CTL_STATUS = 0x6082;       // 0x8260
    public static final int LIGHT_CTL_TEMP_STATUS = 0x6682;  // 0x8266

    public static final int TIME_SET = 0x5C;
    public static final int TIME_STATUS = 0x5D;

    public static final int FW_UPDATE_INFO_GET = 0x0883;     // 0x8308
    public static final int FW_UPDATE_INFO_STATUS = 0x0983;  // 0x8309

    private Opcode() {
    }
}
