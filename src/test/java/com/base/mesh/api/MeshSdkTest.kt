/*
 * Runs the mesh layer under Robolectric against a SimulatedMesh, where connectedLight builds a
 * one-light network, connects and records each node-status-changed event. Each test then injects
 * status messages or events and checks the NodeInfo fields they set. Work posted to the main
 * looper runs only when idle() drains it, so every injection is followed by idle(). The licence
 * test also starts a StubServer and polls the log for the check's outcome before asserting that
 * sends and scans are refused.
 */
package com.base.mesh.api

import android.os.Looper
import com.base.mesh.api.appid.AppIDVerification
import com.base.mesh.api.listener.ScanDeviceListener
import com.base.mesh.api.main.MeshLogin
import com.base.mesh.api.main.MeshScanDevice
import com.base.mesh.api.main.MeshSend
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.model.NodeStatusChangedEvent
import com.ixlefen.sdk.MeshApp
import com.telink.ble.mesh.core.message.Opcode
import com.telink.ble.mesh.entity.AdvertisingDevice
import com.telink.ble.mesh.entity.CompositionData
import com.telink.ble.mesh.entity.OnlineStatusInfo
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.SimulatedMesh
import com.telink.ble.mesh.foundation.event.OnlineStatusEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer

/** The mesh layer on the simulated mesh: node state from status messages, and the licence check. */
@RunWith(RobolectricTestRunner::class)
class MeshSdkTest {
    private val mesh = SimulatedMesh.get()
    private val app get() = MeshApp.getInstance()
    /**
     * Nodes named by node-status-changed events, cleared before each injected status so each
     * message's effects are checked alone.
     */
    private val changed = mutableListOf<NodeInfo?>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app's network holds a light at address 2 (elements 2 and 3); it is in range and the phone connects. */
    private fun connectedLight(onlineStatus: Boolean): NodeInfo {
        mesh.clear()
        // With true, the light reads on, 50 and 50 right after connecting, as
        // onlineStatusSetsStateAndOffline asserts.
        mesh.setOnlineStatus(onlineStatus)
        app.initMeshData()
        val light = NodeInfo().apply {
            meshAddress = 2; state = 2; deviceKey = ByteArray(16)
            compositionData = CompositionData.from(SimulatedMesh.DEFAULT_COMPOSITION)
        }
        app.getMeshInfo().insertDevice(light)
        app.setupMesh(app.getMeshInfo())
        mesh.addNode("A4:C1:38:00:00:02", 2, SimulatedMesh.manufacturerData(1, 1), SimulatedMesh.DEFAULT_COMPOSITION)
            .apply { lightness = 0x8000; temperature = 10400 }
        app.addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED",
            EventListener { changed.add((it as NodeStatusChangedEvent).nodeInfo) })
        // autoConnect must report that it started; the connection itself completes on the looper.
        assertTrue(MeshLogin.getInstance().autoConnect())
        idle()
        return light
    }

    /**
     * Each Int param becomes one byte, so a 16-bit value is passed as two bytes, low byte first,
     * as in 0x20, 0x4E for 20000.
     */
    private fun status(src: Int, opcode: Int, vararg params: Int) {
        changed.clear()
        mesh.sendStatus(src, opcode, ByteArray(params.size) { params[it].toByte() })
        idle()
    }

    @Test
    fun statusNotificationsChangeOnOffLumAndTemp() {
        val light = connectedLight(false)
        // The node's own off status gives onOff 0 and exactly one change event naming that node.
        status(2, Opcode.G_ONOFF_STATUS, 0)
        assertEquals(0, light.onOff)
        assertEquals(listOf(light), changed)
        status(2, Opcode.G_ONOFF_STATUS, 0, 1, 5) // on its way on: the target counts
        assertEquals(1, light.onOff)
        // Generic Level goes by element address: element 1 holds the CTL temperature server, element 0 the lightness one
        status(3, Opcode.G_LEVEL_STATUS, 0, 0)
        // Level 0 on the second element reads as temperature 50 and leaves lum untouched at 0.
        assertEquals(50, light.temp)
        assertEquals(0, light.lum)
        status(2, Opcode.G_LEVEL_STATUS, 0, 0x80) // -32768
        // The lowest level on the first element gives lum 0 and turns the light off.
        assertEquals(listOf(0, 0), listOf(light.onOff, light.lum))
        status(2, Opcode.LIGHT_CTL_STATUS, 0xFF, 0xFF, 0x20, 0x4E) // 65535, 20000 K
        // Full lightness and that temperature read as 100 each and switch the light back on.
        assertEquals(listOf(1, 100, 100), listOf(light.onOff, light.lum, light.temp))
        status(2, Opcode.LIGHT_CTL_STATUS, 0xFF, 0xFF, 0x20, 0x4E) // nothing new: no changed event
        assertEquals(emptyList<NodeInfo>(), changed)
    }

    @Test
    fun onlineStatusSetsStateAndOffline() {
        val light = connectedLight(true)
        assertEquals(listOf(1, 50, 50), listOf(light.onOff, light.lum, light.temp))
        // An online-status record for address 2 with these status bytes sets onOff to -1.
        app.dispatchEvent(OnlineStatusEvent(mesh, listOf(OnlineStatusInfo(2, 0, byteArrayOf(0, 0, 0)))))
        idle()
        assertEquals(-1, light.onOff)
    }

    @Test
    fun licenceServerRefusalBlocksGatedSendAndScan() {
        // Stopped in finally, so a failed assertion does not leave the server running.
        val server = StubServer.startForApp()
        try {
            app.initMesh("YOUR_MESH_KEY")
            connectedLight(false)
            // The check answers off the main thread, so the test polls its log line for up to 10 s
            // instead of idling the looper.
            val deadline = System.currentTimeMillis() + 10_000
            while (ShadowLog.getLogsForTag("MeshLog").none { it.msg.startsWith("AppIDVerification setAppId() passed:false result:{") }) {
                assertTrue("no refusal from the licence server", System.currentTimeMillis() < deadline)
                Thread.sleep(50)
            }
            assertFalse(AppIDVerification.instance.isVerificationPassed())
            // Clearing what the mesh received makes the later counts cover only this test's sends.
            mesh.clearReceived()
            assertFalse(MeshSend.instance.sendData(2, byteArrayOf(1), 0x211F2, 0x211C4, 0))
            var scanFailed = false
            MeshScanDevice().startScan(1000, object : ScanDeviceListener {
                override fun onScanDevice(advertisingDevice: AdvertisingDevice) {}
                override fun onScanTimeOut() {}
                override fun onScanFail() { scanFailed = true }
            })
            // onScanFail has already run when startScan returns, so the flag is read at once.
            assertTrue(scanFailed)
            assertTrue(mesh.received().none { it.opcode == 0x211F2 })
            // the check alone refused: once passed, the same send reaches the mesh
            AppIDVerification::class.java.getDeclaredField("verificationPassed").apply { isAccessible = true }
                .setBoolean(AppIDVerification.instance, true)
            assertTrue(MeshSend.instance.sendData(2, byteArrayOf(1), 0x211F2, 0x211C4, 0))
            assertEquals(1, mesh.received().count { it.opcode == 0x211F2 })
        } finally {
            server.stop()
        }
    }
}
