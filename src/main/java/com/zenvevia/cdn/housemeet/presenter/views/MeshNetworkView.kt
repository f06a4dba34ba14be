/*
 * Callback contract for the mesh networking flow: nodes joining or leaving the network, device
 * scanning, per-node join results and scan timeout. Every method has an empty default body, so an
 * implementer overrides only the events it cares about. Join and leave success each come in a list
 * overload and a single-item or no-argument overload.
 */
package com.zenvevia.cdn.housemeet.presenter.views

import com.base.mesh.api.model.NodeInfo
import com.zenvevia.cdn.housemeet.presenter.bean.DeviceNetworkBean
import com.zenvevia.cdn.housemeet.presenter.bean.DeviceRecordData
import com.telink.ble.mesh.entity.AdvertisingDevice

interface MeshNetworkView : BaseView {
    fun onInNetworkSuccess(deviceNetworkBeanList: List<DeviceNetworkBean>) {
    }

    fun onInNetworkSuccess(deviceNetworkBean: DeviceNetworkBean) {
    }

    fun onInNetworkFail() {
    }

    fun onOutNetworkSuccess(nodeInfoList: List<NodeInfo>) {
    }

    fun onOutNetworkSuccess() {
    }

    fun onOutNetworkFail() {
    }

    fun onScanDevice(advertisingDevice: AdvertisingDevice, data: DeviceRecordData) {
    }

    fun onScanDeviceFail() {
    }

    fun onNodeInNetworkEnd(isSuccess: Boolean, meshAddress: Int) {
    }

    fun onScanTimeOut() {
    }
}
