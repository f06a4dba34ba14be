/*
 * Exercises the SDK's MeshInfo persistence and its group, scene and command APIs under
 * Robolectric. Each test begins with initMeshData, which the first test shows creating and saving
 * a network on first start and reading the file back on the next call. Saves are counted through
 * an event listener, and JSON round trips go through MeshStorageService with Gson. Vendor replies
 * from a SimulatedMesh reach the test as ResultCmdEvent objects on the default EventBus,
 * registered only inside a try/finally.
 */
package com.ixlefen.sdk

import android.os.Looper
import com.base.mesh.api.main.MeshLogin
import com.base.mesh.api.model.NodeInfo
import com.google.gson.Gson
import com.ixlefen.sdk.agreement.AgreementAnalyze
import com.ixlefen.sdk.api.MeshCommandApi
import com.ixlefen.sdk.api.MeshGroupApi
import com.ixlefen.sdk.api.MeshSceneApi
import com.ixlefen.sdk.api.ver2.MeshGroupV2Api
import com.ixlefen.sdk.api.ver2.MeshSceneV2Api
import com.ixlefen.sdk.event.ResultCmdEvent
import com.ixlefen.sdk.json.MeshStorageService
import com.ixlefen.sdk.model.MeshInfo
import com.telink.ble.mesh.core.message.MeshSigModel
import com.telink.ble.mesh.entity.CompositionData
import com.telink.ble.mesh.foundation.EventListener
import com.telink.ble.mesh.foundation.SimulatedMesh
import com.telink.ble.mesh.foundation.event.NetworkInfoUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The mesh network kept across restarts and in JSON, and the ixlefen API's id and reply rules. */
@RunWith(RobolectricTestRunner::class)
class IxlefenApiTest {
    private val app get() = MeshApp.getInstance()
    private val results = mutableListOf<ResultCmdEvent>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Fills every field the round-trip tests compare: two elements, a fixed UUID and device key,
     * the default composition and a subscription to 0xC000.
     */
    private fun light(address: Int) = NodeInfo().apply {
        meshAddress = address; state = 2; macAddress = "A4:C1:38:00:00:02"; elementCnt = 2
        deviceUUID = ByteArray(16) { it.toByte() }; deviceKey = ByteArray(16) { 7 }
        compositionData = CompositionData.from(SimulatedMesh.DEFAULT_COMPOSITION)
        subList.add(0xC000)
    }

    @Subscribe
    fun onResult(event: ResultCmdEvent) {
        results.add(event)
    }

    @Test
    fun meshIsSavedAndReadBackAtRestart() {
        app.initMeshData() // first start: a new network, written at once
        idle()
        // Counting starts after the first save, so only saves caused below are seen.
        var saves = 0
        app.addEventListener("com.lk.ble.mesh.EVENT_TYPE_MESH_DATA_SAVE_SUCCESS", EventListener { saves++ })
        val before = app.getMeshInfo()
        before.insertDevice(light(2))
        MeshGroupV2Api.getInstance().createGroupByType(1, 2, "Lamp", 0)
        // Carries sequence number 1234 and IV index 7, the values read back after restart.
        app.dispatchEvent(NetworkInfoUpdateEvent(this, 1234, 7)) // the mesh's new counters are stored
        idle()
        // The changes above cause two saves in total once the looper is idle.
        assertEquals(2, saves)

        app.initMeshData() // restart: the network comes from the file
        val after = app.getMeshInfo()
        // A different object with equal keys shows the network was read back rather than kept.
        assertNotSame(before, after)
        assertArrayEquals(before.networkKey, after.networkKey)
        assertArrayEquals(before.appKey, after.appKey)
        assertEquals(listOf(7, 1234), listOf(after.ivIndex, after.sequenceNumber))
        // The on/off server is on the node's first element, address 2.
        assertEquals(2, after.nodes.single().getTargetEleAdr(MeshSigModel.SIG_MD_G_ONOFF_S.modelId))
        assertEquals(0xC000, after.groups.single().address)
    }

    @Test
    fun jsonExportAndImportKeepKeysNodesAndCounters() {
        app.initMeshData()
        val info = app.getMeshInfo().apply { insertDevice(light(2)); ivIndex = 3; sequenceNumber = 500 }
        val service = MeshStorageService.getInstance()
        // Exported the way another phone would receive it.
        val json = Gson().toJson(service.meshInfoToMeshStorage(info))

        // With 0 as the last argument the copy keeps local address 1, provision index 4 and the
        // stored counters.
        val copy = service.meshStorageToMeshInfo(json, MeshInfo(), 0)!!
        assertArrayEquals(info.networkKey, copy.networkKey)
        assertArrayEquals(info.appKey, copy.appKey)
        assertEquals(listOf(3, 500, 1, 4), listOf(copy.ivIndex, copy.sequenceNumber, copy.localAddress, copy.provisionIndex))
        val node = copy.nodes.single()
        assertArrayEquals(info.nodes[0].deviceKey, node.deviceKey)
        assertEquals(listOf(2, 2, 0xC000), listOf(node.meshAddress, node.state, node.subList.single()))
        assertEquals(3, node.getTargetEleAdr(MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId)) // composition data kept
        assertEquals(1, service.getMeshInfoByJson(json).provisionerAddress)

        // another phone joins as provisioner 0x0401: its own address range and counters
        val other = service.meshStorageToMeshInfo(json, MeshInfo(), 0x0401)!!
        // Joining as 0x0401 gives that local address, a sequence number restarted at 0 and a
        // provision index one above it.
        assertEquals(listOf(0x0401, 0, 0x0402), listOf(other.localAddress, other.sequenceNumber, other.provisionIndex))
        // JSON without a network yields null.
        assertNull(service.meshStorageToMeshInfo("{}", MeshInfo(), 0))
    }

    @Test
    fun groupAndSceneIdsTakeTheLowestFreeIdOfTheirRange() {
        app.initMeshData()
        val groups = MeshGroupV2Api.getInstance()
        // The new group's address, or null when the type is unknown or its range is full.
        fun group(type: Int) = groups.createGroupByType(1, 2, "G", type)?.address
        // Types 0, 5, 6 and 8 start at 0xC000, 0xC060, 0xC040 and 0xC100; a second type 0 takes
        // 0xC001.
        assertEquals(listOf(0xC000, 0xC001, 0xC060, 0xC040, 0xC100), listOf(group(0), group(0), group(5), group(6), group(8)))
        groups.deleteGroupAndBinds(0xC000)
        // The freed 0xC000 is reused before the next unused 0xC002.
        assertEquals(0xC000, group(0))
        assertNull(group(99))
        // With 0xC060 taken, 31 more fill 0xC061..0xC07F.
        repeat(31) { group(5) }
        assertNull(group(5)) // the curtain range holds 32

        val scenes = MeshSceneV2Api.getInstance()
        // Two scenes on an empty list get ids 1 and 2.
        assertEquals(listOf(1, 2), scenes.createScenes(mapOf(1 to "a", 2 to "b")).map { it.sceneId })
        MeshSceneApi.instance.deleteScene(1)
        // The gap left by scene 1 is filled first; the next scene goes past 2 to 3.
        assertEquals(1, scenes.createScene("c", 3)?.sceneId)
        assertEquals(3, scenes.createScene("d", 4)?.sceneId)
        // Ids 1, 2 and 3 plus 55 more make 58.
        repeat(55) { scenes.createScene("e", 5) }
        assertNull(scenes.createScene("f", 6)) // 58 scenes at most
    }

    @Test
    fun vendorRepliesAreParsedIntoGroupState() {
        val mesh = SimulatedMesh.get()
        mesh.clear()
        app.initMeshData()
        app.getMeshInfo().insertDevice(light(2))
        app.setupMesh(app.getMeshInfo())
        // By the rules above these are 0xC000 and 0xC060.
        val lamp = MeshGroupV2Api.getInstance().createGroupByType(1, 2, "Lamp", 0)!!.address
        val curtain = MeshGroupV2Api.getInstance().createGroupByType(1, 2, "Curtain", 5)!!.address
        MeshCommandApi.getInstance() // the command API starts listening to vendor replies
        mesh.addNode("A4:C1:38:00:00:02", 2, SimulatedMesh.manufacturerData(1, 1), SimulatedMesh.DEFAULT_COMPOSITION)
        MeshLogin.getInstance().autoConnect()
        EventBus.getDefault().register(this)
        try {
            // group state reply: group address low byte first, brightness, temperature
            mesh.sendStatus(2, 0x211C4, byteArrayOf(0x20, 0x00, 0xC0.toByte(), 80, 40))
            // curtain reply with the address high byte first; the open percentage is clamped
            mesh.sendStatus(2, 0x211C4, byteArrayOf(0x50, 0xC0.toByte(), 0x60, 150.toByte(), 1))
            // Both replies are parsed only when the looper drains.
            idle()
            val groupApi = MeshGroupApi.getInstance()
            assertEquals(listOf(80, 40), groupApi.getGroupByAddress(lamp)!!.let { listOf(it.brightness, it.temperature) })
            assertEquals(100, groupApi.getGroupByAddress(curtain)!!.openPercent)
            // Each parsed reply also posts a status ResultCmdEvent; their type codes arrive in
            // send order.
            assertEquals(listOf(32, 80), results.filter { it.isCmdStatus && !it.isTimeOut }.map { it.cmdResType })

            // a command waits for its reply code; without a reply it times out after 2 s
            results.clear()
            // No reply comes, so advancing the looper by SEND_ORDER_OUT_TIME fires the timeout.
            AgreementAnalyze.instance.sendCmdMessageDelayed(byteArrayOf(1), 7)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AgreementAnalyze.SEND_ORDER_OUT_TIME))
            // The timeout arrives as one event flagged isTimeOut, with no status event.
            assertEquals(48, results.single { it.isTimeOut }.cmdResType)
            assertTrue(results.none { it.isCmdStatus })
        } finally {
            // Unregistering in finally keeps this instance out of later tests' events.
            EventBus.getDefault().unregister(this)
        }
    }
}
