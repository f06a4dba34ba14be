/*
 * Application base that holds the process-wide mesh configuration in meshInfo. onCreate registers
 * the instance for getInstance, initMeshFile loads the stored MeshInfo or creates and saves a new
 * one, and setupMesh replaces it, rebuilds the mesh network from it and dispatches a reset event.
 * getMeshInfoImp and getMeshInfo expose that same object, and saveOrUpdate persists it.
 */
package com.ixlefen.sdk

import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.log.LOGUtils
import com.base.mesh.api.main.MeshLogin
import com.base.mesh.api.model.MeshInfoImp
import com.ixlefen.sdk.model.MeshInfo
import com.telink.ble.mesh.foundation.event.MeshEvent
import com.telink.ble.mesh.util.FileSystem

abstract class MeshApp : BaseMeshApp() {

    private var meshInfo: MeshInfo = MeshInfo()

    companion object {
        private lateinit var mThis: MeshApp

        // mThis is lateinit, so calling this before onCreate has run throws
        // UninitializedPropertyAccessException.
        fun getInstance(): MeshApp {
            return mThis
        }
    }

    override fun onCreate() {
        super.onCreate()
        mThis = this
    }

    override fun initMeshFile() {
        //read saved mesh from file system
        val obj = FileSystem.readAsObject(this, "com.ble.mesh.MEESHSTORAGE")
        val info: MeshInfo? = if (obj != null) {
            // The current meshInfo receives the stored object before the cast, and the cast throws
            // if the stored object is not a MeshInfo.
            meshInfo.onReadObject(obj)
            obj as MeshInfo
        } else null

        if (info == null) {
            // With nothing stored, a fresh mesh is created and written at once, so the next start
            // reads it back instead of creating another.
            meshInfo = meshInfo.createNewMesh()
            saveOrUpdate()
        } else {
            this.meshInfo = info
        }
        LOGUtils.v("meshInfo: $meshInfo")
    }

    override fun getMeshInfoImp(): MeshInfoImp {
        return this.meshInfo
    }

    fun getMeshInfo(): MeshInfo {
        return this.meshInfo
    }

    override fun saveOrUpdate(): Boolean {
        return this.meshInfo.saveOrUpdate(this)
    }

    fun setupMesh(newMesh: MeshInfo) {
        // The existing connection is dropped before the configuration it belongs to is replaced.
        MeshLogin.getInstance().disconnect()

        //update meshInfo
        this.meshInfo = newMesh

        //update mesh network
        setupMeshNetwork(newMesh.convertToConfiguration())

        //notify reset
        dispatchEvent(
            MeshEvent(
                this,
                "com.telink.sig.mesh.EVENT_TYPE_MESH_RESET",
                "mesh reset"
            )
        )
    }
}
