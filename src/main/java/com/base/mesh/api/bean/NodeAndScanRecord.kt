package com.base.mesh.api.bean

import com.base.mesh.api.model.NodeInfo

/**
 * A provisioned node with the advertising data and name it was found with.
 */
class NodeAndScanRecord(val nodeInfo: NodeInfo, val scanRecord: ByteArray, val name: String)
