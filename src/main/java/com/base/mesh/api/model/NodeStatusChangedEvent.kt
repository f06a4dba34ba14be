package com.base.mesh.api.model

import com.telink.ble.mesh.foundation.Event

/**
 * Dispatched when a status message changed a node's on/off, lum or temp.
 */
class NodeStatusChangedEvent(sender: Any, type: String, val nodeInfo: NodeInfo?) : Event<String>(sender, type)
