// Stand-in for the Bluetooth mesh SDK: status codes of configuration messages (Mesh Profile 4.3.5).
package com.telink.ble.mesh.core.message.config;

/**
 * Only three status codes are defined in this stub, while the specification and the real enum
 * define many more.
 */
public enum ConfigStatus {
    SUCCESS((byte) 0x00),
    INVALID_ADDRESS((byte) 0x01),
    INVALID_MODEL((byte) 0x02);

    public final byte code;

    ConfigStatus(byte code) {
        this.code = code;
    }
}
