/*
 * Callback reporting whether configuring a node's publication succeeded, with that node's mesh
 * address.
 */
package com.base.mesh.api.listener

interface ConfigNodePublishStateListener {
    fun onComplete(isSuccess: Boolean, meshAddress: Int)
}
