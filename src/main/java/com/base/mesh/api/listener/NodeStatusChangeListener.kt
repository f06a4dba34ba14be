/*
 * Callback receiving the mesh addresses of nodes whose status changed.
 */
package com.base.mesh.api.listener

interface NodeStatusChangeListener {
    fun onNodeStatusChange(meshAddressList: MutableList<Int>)
}
