package com.ixlefen.sdk.json.storage

/**
 * The mesh network as JSON, laid out like a mesh configuration database: keys, provisioners with
 * their unicast ranges, nodes, plus the IV index and the local provisioner's sequence number.
 * Keys are upper-case hex, addresses 4 hex digits. Read and written with Gson.
 */
class MeshStorage {
    var provisioners: MutableList<Provisioner> = mutableListOf()
    var netKeys: MutableList<NetworkKey> = mutableListOf()
    var appKeys: MutableList<ApplicationKey> = mutableListOf()
    var nodes: MutableList<Node> = mutableListOf()
    /**
     * ivIndex and sequenceNumber are single values for the whole network, not per node;
     * sequenceNumber belongs to the local provisioner only.
     */
    var ivIndex = 0
    var sequenceNumber = 0

    class Provisioner {
        var provisionerName = ""
        var UUID = ""
        var allocatedUnicastRange: MutableList<AddressRange> = mutableListOf()
    }

    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor, and Gson keeps these
     * values for fields absent from the JSON.
     */
    class AddressRange(var lowAddress: String = "", var highAddress: String = "")

    class NetworkKey {
        var name = ""
        var index = 0
        var key = ""
        var minSecurity = MeshSecurity.Secure.desc
    }

    class ApplicationKey {
        var name = ""
        var index = 0
        var boundNetKey = 0
        var key = ""
    }

    class Node {
        var UUID = ""
        var unicastAddress = ""
        var deviceKey = ""
        var macAddress = ""
        var security = MeshSecurity.Secure.desc
        var configComplete = false
        var netKeys: MutableList<NodeKey> = mutableListOf()
        var appKeys: MutableList<NodeKey> = mutableListOf()
        var cid = ""
        var pid = ""
        var vid = ""
        var crpl = ""
        /**
         * Null rather than an all-unsupported Features, so readers must handle a node saved
         * without one.
         */
        var features: Features? = null
        var elements: MutableList<Element> = mutableListOf()
    }

    class NodeKey(var index: Int = 0, var updated: Boolean = false)

    /**
     * 1 supported, 2 not supported
     */
    class Features(var relay: Int = 2, var proxy: Int = 2, var friend: Int = 2, var lowPower: Int = 2)

    /**
     * location is a 4-digit hex string; new elements start at 0000.
     */
    class Element(var index: Int = 0, var location: String = "0000", var models: MutableList<Model> = mutableListOf())

    /**
     * modelId: 4 hex digits for a SIG model, 8 for a vendor model; subscribe: group addresses.
     */
    class Model(var modelId: String = "", var subscribe: MutableList<String> = mutableListOf())
}
