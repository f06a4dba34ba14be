// Stand-in for the Bluetooth mesh SDK: an access message received from a node, with its parsed status.
package com.telink.ble.mesh.core.message;

public class NotificationMessage {
    private final int src;
    private final int dst;
    private final int opcode;
    private final byte[] params;
    private final StatusMessage statusMessage;

    /** The status is parsed by the class registered for the opcode in MeshStatus.Container; null when none is. */
    public NotificationMessage(int src, int dst, int opcode, byte[] params) {
        this.src = src;
        this.dst = dst;
        this.opcode = opcode;
        this.params = params;
        StatusMessage status = null;
        Class<? extends StatusMessage> statusClass = MeshStatus.Container.get(opcode);
        if (statusClass != null) {
            try {
                status = statusClass.getDeclaredConstructor().newInstance();
                status.parse(params);
            } catch (Exception e) {
                status = null;
            }
        }
        this.statusMessage = status;
    }

    public int getSrc() {
        return src;
    }

    public int getDst() {
        return dst;
    }

    public int getOpcode() {
        return opcode;
    }

    public byte[] getParams() {
        return params;
    }

    public StatusMessage getStatusMessage() {
        return statusMessage;
    }
}
