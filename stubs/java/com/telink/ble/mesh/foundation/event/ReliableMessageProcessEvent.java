// Stand-in for the Bluetooth mesh SDK: a reliable message finished (complete) or could not be sent (error).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class ReliableMessageProcessEvent extends Event<String> {
    /** the responses arrived or the retries ran out */
    public static final String EVENT_TYPE_CMD_COMPLETE = "com.telink.sig.mesh.EVENT_TYPE_CMD_COMPLETE";
    /** not sent, another reliable message is in progress */
    public static final String EVENT_TYPE_CMD_ERROR = "com.telink.sig.mesh.EVENT_TYPE_CMD_ERROR";

    private final int opcode;

    public ReliableMessageProcessEvent(Object sender, String type, int opcode) {
        super(sender, type);
        this.opcode = opcode;
    }

    public int getOpcode() {
        return opcode;
    }
}
