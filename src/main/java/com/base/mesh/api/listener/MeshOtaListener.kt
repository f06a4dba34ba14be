/*
 * Progress, success and failure callbacks of a single-device OTA.
 */
package com.base.mesh.api.listener

interface MeshOtaListener {
    fun onProgress(progress: Int)
    fun onSuccess()
    fun onFailed(errorCode: Int)
}
