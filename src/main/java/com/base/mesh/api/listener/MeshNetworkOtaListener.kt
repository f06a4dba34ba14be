/*
 * Callbacks of a mesh network OTA: step progress, per-device status, then completion or an error
 * code.
 */
package com.base.mesh.api.listener

interface MeshNetworkOtaListener {
    /**
     * @param step 0 初始化, 1 传输
     */
    fun onProgress(step: Int, progress: Int)
    fun onDeviceStatus(isSuccess: Boolean, meshAddress: Int)
    fun onComplete()
    fun onFailed(errorCode: Int)
}
