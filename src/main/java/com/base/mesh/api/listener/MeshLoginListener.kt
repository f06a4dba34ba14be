/*
 * Optional callbacks for when the mesh connection is made or lost.
 */
package com.base.mesh.api.listener

interface MeshLoginListener {
    fun onMeshConnected() {}
    fun onMeshDisconnect() {}
}
