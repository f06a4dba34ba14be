// Stand-in for the Bluetooth mesh SDK: model identifiers (SIG models per the Mesh Model specification).
package com.telink.ble.mesh.core.message;

public enum MeshSigModel {
    SIG_MD_G_ONOFF_S(0x1000),
    SIG_MD_LIGHTNESS_S(0x1300),
    SIG_MD_LIGHT_CTL_TEMP_S(0x1306),
    /** BLOB Transfer Server */
    SIG_MD_OBJ_TRANSFER_S(0x1400),
    SIG_MD_FW_UPDATE_S(0x1402),
    /** vendor light model: company 0x0211, model 0x0000, as the 4 bytes 11 02 00 00 read little-endian */
    VENDOR_MD_LIGHT_S(0x00000211);

    public final int modelId;

    MeshSigModel(int modelId) {
        this.modelId = modelId;
    }
}
