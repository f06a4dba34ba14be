/*
 * Receives device status messages and hands their raw bytes to a single listener. init must run
 * first: it registers each given response opcode with MeshStatus.Container so those messages are
 * parsed as VendorMessage, then subscribes to events whose type is the VendorMessage class name.
 * performed logs each such event and passes its source address and params to the listener. destroy
 * only unsubscribes; the listener reference stays set.
 */
package com.base.mesh.api.main

import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.listener.TakeMsgListener
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.utils.ByteUtils
import com.telink.ble.mesh.core.message.MeshStatus
import com.telink.ble.mesh.foundation.Event
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent
import java.util.Locale

/**
 * Mesh command receives the calling class in real time
 */
class MeshTakeMsg private constructor() : EventListener<String> {
    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy: MeshTakeMsg by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MeshTakeMsg() }
    }

    /**
     * Only one listener is held, so a later init call replaces the earlier one.
     */
    private var listener: TakeMsgListener? = null

    /**
     * Generic status messages returned by the device
     *
     * @param resOpcodes response opcodes to register as VendorMessage
     */
    fun init(listener: TakeMsgListener, resOpcodes: IntArray) {
        this.listener = listener

        val opLength = resOpcodes.size
        // An empty array registers no opcodes, but the event subscription below still happens.
        if (opLength != 0)
            for (i in 0 until opLength) {
                MeshStatus.Container.register(
                    resOpcodes[i],
                    VendorMessage::class.java
                )
            }

        BaseMeshApp.instance.addEventListener(
            VendorMessage::class.java.name,  this
        )
    }

    fun destroy(){
        BaseMeshApp.instance.removeEventListener(this)
    }


    override fun performed(event: Event<String>) {
        if (event.type == VendorMessage::class.java.name) {
            // The cast relies on every event of this type being a StatusNotificationEvent.
            val notificationMessage = (event as StatusNotificationEvent).notificationMessage
            val opcode = notificationMessage.opcode
            val src = notificationMessage.src
            var params = notificationMessage.params

            LOGUtils.i("MESH==> MSG: opcode:" + getOpcode(opcode)
                    + " src:" +notificationMessage.src
                    + "  dst:" +notificationMessage.dst
                    + "  params:" + ByteUtils.toHexString(params, ","))

            // A null payload becomes an empty array, so the listener never receives null.
            if (params == null) {
                params = ByteArray(0)
            }

            listener?.onTakeMsg(src,params)
        }
    }

    /**
     * Formats the opcode bytes as an uppercase hex string
     */
    private fun getOpcode(data: Int): String {
        val temp = ByteUtils.intToByteArray(data)
        val stringBuilder = StringBuilder()
        for (i in temp.indices) {
            // Bytes below 0x10 get a leading zero so each byte gives two hex digits; for example,
            // 0x0A gives "0a", which becomes "0A" after uppercasing.
            if (temp[i].toInt() and 0xFF < 0x10)
                stringBuilder.append("0")
            stringBuilder.append(Integer.toHexString(temp[i].toInt() and 0xFF))
        }
        return stringBuilder.toString().uppercase(Locale.getDefault())
    }
}
