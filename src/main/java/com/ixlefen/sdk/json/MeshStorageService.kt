/*
 * Converts between MeshInfoImp and the JSON mesh description MeshStorage, parsed and written with
 * Gson. Export copies keys, IV index, sequence number, the phone's provisioner with a
 * 0x0400-address range, and each node with its composition data turned into hex fields. Import
 * parses the JSON, rebuilds the nodes and their composition data bytes, picks the provisioner
 * address, and takes the sequence number and next node address from BaseMeshSp's per-network
 * cache, raised to what the JSON and its nodes need. Keys and addresses travel as upper-case hex
 * text.
 */
package com.ixlefen.sdk.json

import com.base.mesh.api.bean.MeshJsonInfo
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.model.MeshInfoImp
import com.base.mesh.api.model.NodeInfo
import com.base.mesh.api.sp.BaseMeshSp
import com.base.mesh.api.utils.ByteUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ixlefen.sdk.json.storage.MeshStorage
import com.ixlefen.sdk.model.MeshInfo
import com.telink.ble.mesh.core.message.MeshSigModel
import com.telink.ble.mesh.entity.CompositionData
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Locale

/**
 * Export and import of the mesh network as JSON (MeshStorage), the meshJson a family carries.
 */
class MeshStorageService private constructor() {

    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy: MeshStorageService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MeshStorageService() }

        /**
         * Each provisioner owns this many unicast addresses, starting at its own address.
         */
        private const val UNICAST_RANGE_SIZE = 0x0400
    }

    /**
     * One Gson instance, reused for every parse.
     */
    private val gson = Gson()

    /**
     * Network key and provisioner address of a mesh JSON; ("", 0) when it cannot be read.
     */
    fun getMeshInfoByJson(meshJson: String): MeshJsonInfo {
        // A JSON without net keys still yields its provisioner address, paired with an empty key.
        val meshStorage = fromJson(meshJson) ?: return MeshJsonInfo("", 0)
        return MeshJsonInfo(meshStorage.netKeys.firstOrNull()?.key ?: "", getProvisionerAddress(meshStorage))
    }

    fun meshInfoToMeshStorage(meshInfo: MeshInfoImp?): MeshStorage? {
        // Null in, null out.
        meshInfo ?: return null
        val meshStorage = MeshStorage()
        meshStorage.netKeys.add(MeshStorage.NetworkKey().apply {
            name = "Default NetKey"
            index = meshInfo.netKeyIndex
            key = ByteUtils.toHexString(meshInfo.networkKey)
        })
        meshStorage.appKeys.add(MeshStorage.ApplicationKey().apply {
            name = "Default AppKey"
            index = meshInfo.defaultAppKeyIndex
            boundNetKey = meshInfo.netKeyIndex
            key = ByteUtils.toHexString(meshInfo.appKey)
        })
        meshStorage.provisioners.add(MeshStorage.Provisioner().apply {
            provisionerName = "Provisioner"
            // The phone's own UUID tags this provisioner, so getProvisionerAddress can find it
            // again on import.
            UUID = BaseMeshSp.instance.getLocalUUID()
            // Range runs from the phone's own address over 0x0400 addresses: address 0x0001
            // exports 0001..0400.
            allocatedUnicastRange.add(
                MeshStorage.AddressRange(
                    addressHex(meshInfo.localAddress),
                    addressHex(meshInfo.localAddress + UNICAST_RANGE_SIZE - 1)
                )
            )
        })
        // Every node gets the net key index and default app key index of this network.
        meshInfo.nodes.forEach { meshStorage.nodes.add(nodeToStorage(it, meshInfo)) }
        meshStorage.ivIndex = meshInfo.ivIndex
        meshStorage.sequenceNumber = meshInfo.sequenceNumber
        return meshStorage
    }

    fun meshStorageToMeshInfo(meshJson: String, oldMeshInfo: MeshInfoImp?, provisionerAddress: Int): MeshInfoImp? {
        // Empty or unparsable JSON yields null.
        val meshStorage = fromJson(meshJson) ?: return null
        return meshStorageToMeshInfo(meshStorage, oldMeshInfo, provisionerAddress)
    }

    /**
     * Builds the network of meshStorage on a copy of oldMeshInfo (which keeps its own lists), with
     * the given provisioner address, or the JSON's when it is not above 0. Sequence number and next
     * node address come from this phone's cache for that network and address, and never fall
     * behind the JSON. Null when the JSON lacks keys.
     */
    fun meshStorageToMeshInfo(meshStorage: MeshStorage, oldMeshInfo: MeshInfoImp?, provisionerAddress: Int): MeshInfoImp? {
        // Only the first net key and the first app key are used.
        val netKey = meshStorage.netKeys.firstOrNull() ?: return null
        val appKey = meshStorage.appKeys.firstOrNull() ?: return null
        // A serialization copy, so changes here never touch oldMeshInfo or its lists; without an
        // old one, a new MeshInfo starts from its defaults.
        val meshInfo = if (oldMeshInfo != null) copy(oldMeshInfo) else MeshInfo()
        meshInfo.networkKey = ByteUtils.hexStringToBytes(netKey.key)
        meshInfo.netKeyIndex = netKey.index
        meshInfo.appKey = ByteUtils.hexStringToBytes(appKey.key)
        meshInfo.defaultAppKeyIndex = appKey.index
        meshInfo.ivIndex = meshStorage.ivIndex
        // The nodes are fully replaced by the JSON's.
        meshInfo.nodes = meshStorage.nodes.map { storageToNode(it) }.toMutableList()

        val jsonAddress = getProvisionerAddress(meshStorage)
        // The caller's address wins when above 0; otherwise the JSON's is used, with 0 (no
        // provisioner) raised to 1.
        val localAddress = if (provisionerAddress > 0) provisionerAddress else jsonAddress.coerceAtLeast(1)
        meshInfo.localAddress = localAddress
        val netKeyHex = ByteUtils.toHexString(meshInfo.networkKey)
        // The cache is keyed by network key hex and provisioner address, so each network and each
        // address keeps its own counter.
        var sequenceNumber = BaseMeshSp.instance.getSequenceNumber(netKeyHex, localAddress)
        // The JSON's sequence number belongs to the provisioner it describes, so it counts only
        // when that address is the one in use; for example, a cache of 100 and a JSON value of 250
        // give 250.
        if (localAddress == jsonAddress) sequenceNumber = maxOf(sequenceNumber, meshStorage.sequenceNumber)
        meshInfo.sequenceNumber = sequenceNumber
        // 下一个节点地址: after every node already in this provisioner's range
        var provisionIndex = BaseMeshSp.instance.getProvisionIndex(netKeyHex, localAddress)
        meshInfo.nodes.forEach {
            // Only nodes inside this provisioner's range raise the index, which moves past all
            // their elements: with localAddress 1, a node at 0x0005 with 2 elements gives at least
            // 7, and a node at 0x0401 is ignored.
            if (it.meshAddress in localAddress until localAddress + UNICAST_RANGE_SIZE) {
                // An element count of 0 still reserves one address.
                provisionIndex = maxOf(provisionIndex, it.meshAddress + maxOf(it.elementCnt, 1))
            }
        }
        meshInfo.provisionIndex = provisionIndex
        LOGUtils.d("MeshStorageService meshStorageToMeshInfo() localAddress:$localAddress nodes:${meshInfo.nodes.size}")
        return meshInfo
    }

    private fun fromJson(meshJson: String): MeshStorage? {
        if (meshJson.isEmpty()) return null
        return try {
            // JsonParseException covers Gson's syntax errors; they become null after logging.
            gson.fromJson(meshJson, MeshStorage::class.java)
        } catch (e: JsonParseException) {
            LOGUtils.e("MeshStorageService fromJson() error:${e.message}")
            null
        }
    }

    /**
     * This phone's provisioner (by local UUID), else the first one; 0 when there is none.
     */
    private fun getProvisionerAddress(meshStorage: MeshStorage): Int {
        val localUUID = BaseMeshSp.instance.getLocalUUID()
        // Matches the UUID ignoring case, and falls back to the first provisioner listed.
        val provisioner = meshStorage.provisioners.firstOrNull { it.UUID.equals(localUUID, true) }
            ?: meshStorage.provisioners.firstOrNull()
        val low = provisioner?.allocatedUnicastRange?.firstOrNull()?.lowAddress ?: return 0
        // lowAddress is hex text: "0401" gives 0x0401, and text that is not hex gives 0.
        return low.toIntOrNull(16) ?: 0
    }

    private fun nodeToStorage(nodeInfo: NodeInfo, meshInfo: MeshInfoImp): MeshStorage.Node {
        val node = MeshStorage.Node()
        node.UUID = ByteUtils.toHexString(nodeInfo.deviceUUID)
        node.unicastAddress = addressHex(nodeInfo.meshAddress)
        node.deviceKey = ByteUtils.toHexString(nodeInfo.deviceKey)
        node.macAddress = nodeInfo.macAddress
        // Only state 2 counts as complete; storageToNode maps incomplete back to -2, so states 0,
        // 1, -1 and -2 all import as -2.
        node.configComplete = nodeInfo.state == 2
        node.netKeys.add(MeshStorage.NodeKey(meshInfo.netKeyIndex))
        node.appKeys.add(MeshStorage.NodeKey(meshInfo.defaultAppKeyIndex))
        // Subscriptions are stored on the vendor light model only; see below.
        val subscribe = nodeInfo.subList.map { addressHex(it) }.toMutableList()
        val cps = nodeInfo.compositionData
        if (cps == null) {
            // Without composition data only element indexes are written, so the element count
            // still survives import.
            for (i in 0 until nodeInfo.elementCnt) node.elements.add(MeshStorage.Element(i))
            return node
        }
        node.cid = addressHex(cps.cid)
        node.pid = addressHex(cps.pid)
        node.vid = addressHex(cps.vid)
        node.crpl = addressHex(cps.crpl)
        // Relay, proxy, friend and low power in that order, each 1 when its bit is set and 2
        // otherwise; compositionBytes reverses this.
        node.features = MeshStorage.Features(
            featureState(cps.features, 0), featureState(cps.features, 1),
            featureState(cps.features, 2), featureState(cps.features, 3)
        )
        cps.elements.forEachIndexed { i, element ->
            val models = mutableListOf<MeshStorage.Model>()
            element.sigModels.forEach { models.add(MeshStorage.Model(addressHex(it))) }
            // 订阅的组地址 belong to the vendor light model (see MeshSend.sendNodeSubscribeGroup)
            element.vendorModels.forEach {
                val modelSubscribe = if (it == MeshSigModel.VENDOR_MD_LIGHT_S.modelId) subscribe else mutableListOf()
                // Vendor ids are eight hex digits, which is how compositionBytes tells them from
                // four-digit SIG ids.
                models.add(MeshStorage.Model(String.format(Locale.US, "%08X", it), modelSubscribe))
            }
            node.elements.add(MeshStorage.Element(i, addressHex(element.location), models))
        }
        return node
    }

    private fun storageToNode(node: MeshStorage.Node): NodeInfo {
        val nodeInfo = NodeInfo()
        nodeInfo.deviceUUID = ByteUtils.hexStringToBytes(node.UUID)
        // An unparsable address becomes 0.
        nodeInfo.meshAddress = node.unicastAddress.toIntOrNull(16) ?: 0
        nodeInfo.deviceKey = ByteUtils.hexStringToBytes(node.deviceKey)
        nodeInfo.macAddress = node.macAddress
        nodeInfo.state = if (node.configComplete) 2 else -2
        // The element count is the number of stored elements, whether or not they list models.
        nodeInfo.elementCnt = node.elements.size
        node.elements.forEach { element ->
            element.models.forEach { model ->
                model.subscribe.forEach {
                    // Subscribe addresses must be hex text; toInt(16) throws on anything else.
                    val address = it.toInt(16)
                    // An address found on several models or elements is added once.
                    if (!nodeInfo.isSunAddress(address)) nodeInfo.subList.add(address)
                }
            }
        }
        // Nodes exported without composition data have an empty pid and keep compositionData null.
        if (node.pid.isNotEmpty()) nodeInfo.compositionData = CompositionData.from(compositionBytes(node))
        return nodeInfo
    }

    /**
     * Composition data page 0 bytes (little-endian fields) of a stored node.
     */
    private fun compositionBytes(node: MeshStorage.Node): ByteArray {
        val out = ByteArrayOutputStream()
        fun put16(value: Int) {
            out.write(value and 0xFF)
            out.write((value shr 8) and 0xFF)
        }
        // Same layout that PrivateDevice.cpsData writes: five little-endian 16-bit fields, then
        // each element with its location, SIG count, vendor count and model ids.
        put16(node.cid.toInt(16))
        put16(node.pid.toInt(16))
        put16(node.vid.toInt(16))
        put16(node.crpl.toInt(16))
        val features = node.features ?: MeshStorage.Features()
        var bits = 0
        // Example: relay 1, proxy 1, friend 2 and lowPower 2 give bits 0x0003; any state other
        // than 2 sets its bit.
        listOf(features.relay, features.proxy, features.friend, features.lowPower).forEachIndexed { i, state ->
            if (state != 2) bits = bits or (1 shl i)
        }
        put16(bits)
        node.elements.forEach { element ->
            val sig = element.models.filter { it.modelId.length == 4 }
            val vendor = element.models.filter { it.modelId.length == 8 }
            put16(element.location.toInt(16))
            out.write(sig.size)
            out.write(vendor.size)
            sig.forEach { put16(it.modelId.toInt(16)) }
            // Parsed as Long because eight hex digits can exceed the Int range, then written as
            // four little-endian bytes.
            vendor.forEach { out.write(ByteUtils.intToByteArrayLow(it.modelId.toLong(16).toInt())) }
        }
        return out.toByteArray()
    }

    /**
     * Example: features 0x0009 give 1 for bits 0 and 3, and 2 for bits 1 and 2.
     */
    private fun featureState(features: Int, bit: Int) = if (features and (1 shl bit) != 0) 1 else 2

    /**
     * At least four upper-case hex digits: 1 gives "0001", and larger values are not cut.
     */
    private fun addressHex(address: Int) = String.format(Locale.US, "%04X", address)

    @Suppress("UNCHECKED_CAST")
    private fun <T : Serializable> copy(obj: T): T {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(obj) }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as T }
    }
}
