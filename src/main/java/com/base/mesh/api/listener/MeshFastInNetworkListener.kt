/*
 * Callbacks of fast provisioning: one per device by MAC address, then a final result with the
 * nodes added.
 */
package com.base.mesh.api.listener

import com.base.mesh.api.bean.NodeAndScanRecord

interface MeshFastInNetworkListener {
    fun onDeviceSetSuccess(macAddress: String)
    fun onDeviceSetFail(macAddress: String)
    fun onInNetworkComplete(isSuccess: Boolean, resultList: MutableList<NodeAndScanRecord>)
}
