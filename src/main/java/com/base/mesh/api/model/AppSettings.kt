package com.base.mesh.api.model

/**
 * 运行时设置
 */
object AppSettings {
    /**
     * Whether nodes report their state themselves (online status), read from MeshService before
     * each refresh and cleared on disconnect.
     */
    var ONLINE_STATUS_ENABLE = false
}
