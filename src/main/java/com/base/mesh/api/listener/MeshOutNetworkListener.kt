/*
 * Callbacks of removing nodes from the network: optional per-node outcome, then a final result
 * over the list.
 */
package com.base.mesh.api.listener

import com.base.mesh.api.model.NodeInfo

interface MeshOutNetworkListener {
    fun onOutNetworkFinish(isAllSuccess: Boolean, resultList: List<NodeInfo>)
    fun onNodeOutNetworkSuccess(nodeInfo: NodeInfo) {}
    fun onNodeOutNetworkFail(nodeInfo: NodeInfo) {}
}
