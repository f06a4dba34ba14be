/*
 * Callbacks of adding nodes to the network: optional per-node success or failure, then a final
 * result over all nodes.
 */
package com.base.mesh.api.listener

import com.base.mesh.api.bean.NodeAndScanRecord

interface MeshInNetworkListener {
    fun onInNetworkFinish(isAllSuccess: Boolean, resultList: MutableList<NodeAndScanRecord>)
    fun onNodeInNetworkSuccess(nodeAndScanRecord: NodeAndScanRecord) {}
    fun onNodeInNetworkFail(nodeAndScanRecord: NodeAndScanRecord) {}
}
