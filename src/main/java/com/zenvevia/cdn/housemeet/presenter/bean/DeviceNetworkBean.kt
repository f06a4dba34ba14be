/*
 * Pairs a named mesh node with its record data and, on construction, builds a MeshNodeModel from
 * both, with the node's MAC address stripped of colons; isCheck is a mutable flag that starts
 * false.
 */
package com.zenvevia.cdn.housemeet.presenter.bean

import com.base.mesh.api.model.NodeInfo
import com.ixlefen.sdk.model.MeshNodeModel

class DeviceNetworkBean(val name: String, val nodeInfo: NodeInfo, val data: DeviceRecordData) {
    var isCheck: Boolean = false
    val meshNodeModel: MeshNodeModel

    init {
        meshNodeModel = MeshNodeModel(
            name,
            nodeInfo.meshAddress,
            nodeInfo.macAddress.replace(":", ""),
            data.devPid,
            data.devSid,
            data.fmVersion
        )
    }
}
