/*
 * Singleton that writes one FUCache with Java serialization to a fixed file under the app's files
 * directory, replacing any earlier content, or deletes that file.
 */
package com.base.mesh.api.model

import com.base.mesh.api.BaseMeshApp
import com.base.mesh.api.log.LOGUtils
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream

/**
 * Keeps the FUCache of a device-distributed mesh OTA in the app's files.
 */
class FUCacheService private constructor() {
    companion object {
        fun getInstance() = instanceLazy
        private val instanceLazy: FUCacheService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FUCacheService() }
    }

    /**
     * Resolved on each access, so BaseMeshApp.instance must be set before save or clear runs.
     */
    private val cacheFile get() = File(BaseMeshApp.instance.filesDir, "mesh_fu_cache")

    fun save(fuCache: FUCache) {
        try {
            ObjectOutputStream(cacheFile.outputStream()).use { it.writeObject(fuCache) }
        } catch (e: IOException) {
            // Failures, an unserializable field among them, are only logged; the caller gets no
            // signal.
            LOGUtils.e("FUCacheService save() error:${e.message}")
        }
    }

    fun clear() {
        cacheFile.delete()
    }
}
