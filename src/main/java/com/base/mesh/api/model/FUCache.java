/*
 * Serializable record of a device-distributed mesh OTA: distributor address, update policy, target
 * devices and firmware id, written out by FUCacheService.
 */
package com.base.mesh.api.model;

import com.telink.ble.mesh.core.access.fu.UpdatePolicy;
import com.telink.ble.mesh.entity.MeshUpdatingDevice;

import java.io.Serializable;
import java.util.List;

/**
 * A mesh OTA that a distributor node carries on: kept so the run can be found again later.
 */
public class FUCache implements Serializable {
    /**
     * Pinned so serialized records stay readable while the class stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private int distAddress;
    private UpdatePolicy updatePolicy;
    /**
     * Held by reference; the list and its elements must be serializable for FUCacheService.save to
     * succeed.
     */
    private List<MeshUpdatingDevice> updatingDeviceList;
    private byte[] firmwareId;

    public void setDistAddress(int distAddress) {
        this.distAddress = distAddress;
    }

    public void setUpdatePolicy(UpdatePolicy updatePolicy) {
        this.updatePolicy = updatePolicy;
    }

    public void setUpdatingDeviceList(List<MeshUpdatingDevice> updatingDeviceList) {
        this.updatingDeviceList = updatingDeviceList;
    }

    public void setFirmwareId(byte[] firmwareId) {
        this.firmwareId = firmwareId;
    }
}
