// Stand-in for the Bluetooth mesh SDK: status opcodes and the message class each is parsed into.
package com.telink.ble.mesh.core.message;

import com.telink.ble.mesh.core.message.config.ModelPublicationStatusMessage;
import com.telink.ble.mesh.core.message.config.ModelSubscriptionStatusMessage;
import com.telink.ble.mesh.core.message.config.NodeResetStatusMessage;
import com.telink.ble.mesh.core.message.firmwareupdate.FirmwareUpdateInfoStatusMessage;
import com.telink.ble.mesh.core.message.generic.LevelStatusMessage;
import com.telink.ble.mesh.core.message.generic.OnOffStatusMessage;
import com.telink.ble.mesh.core.message.lighting.CtlStatusMessage;
import com.telink.ble.mesh.core.message.lighting.CtlTemperatureStatusMessage;
import com.telink.ble.mesh.core.message.lighting.LightnessStatusMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum MeshStatus {
    MODEL_PUB_STATUS(Opcode.CFG_MODEL_PUB_STATUS, ModelPublicationStatusMessage.class),
    MODEL_SUB_STATUS(Opcode.CFG_MODEL_SUB_STATUS, ModelSubscriptionStatusMessage.class),
    NODE_RESET_STATUS(Opcode.NODE_RESET_STATUS, NodeResetStatusMessage.class),
    G_ONOFF_STATUS(Opcode.G_ONOFF_STATUS, OnOffStatusMessage.class),
    G_LEVEL_STATUS(Opcode.G_LEVEL_STATUS, LevelStatusMessage.class),
    LIGHTNESS_STATUS(Opcode.LIGHTNESS_STATUS, LightnessStatusMessage.class),
    LIGHT_CTL_STATUS(Opcode.LIGHT_CTL_STATUS, CtlStatusMessage.class),
    LIGHT_CTL_TEMP_STATUS(Opcode.LIGHT_CTL_TEMP_STATUS, CtlTemperatureStatusMessage.class),
    FW_UPDATE_INFO_STATUS(Opcode.FW_UPDATE_INFO_STATUS, FirmwareUpdateInfoStatusMessage.class);

    final int opcode;
    final Class<? extends StatusMessage> statusClass;

    MeshStatus(int opcode, Class<? extends StatusMessage> statusClass) {
        this.opcode = opcode;
        this.statusClass = statusClass;
    }

    /** Opcode to status class; further opcodes (vendor statuses) are registered at run time. */
    public static final class Container {
        private static final Map<Integer, Class<? extends StatusMessage>> MAP = new ConcurrentHashMap<>();

        static {
            for (MeshStatus status : MeshStatus.values()) MAP.put(status.opcode, status.statusClass);
        }

        private Container() {
        }

        public static void register(int opcode, Class<? extends StatusMessage> statusClass) {
            MAP.put(opcode, statusClass);
        }

        public static Class<? extends StatusMessage> get(int opcode) {
            return MAP.get(opcode);
        }
    }
}
