// Stand-in for the Bluetooth mesh SDK: a device found by scanning, handed between screens (Parcelable and Serializable).
package com.telink.ble.mesh.entity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AdvertisingDevice implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    /** serialised as its address */
    public transient BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;
    /** whether binding follows provisioning */
    public boolean isNeedBind = true;
    /** unicast address carried in the advertisement, -1 when none */
    public int allocationAddress = -1;

    public AdvertisingDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    protected AdvertisingDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
        scanRecord = in.createByteArray();
        isNeedBind = in.readInt() != 0;
        allocationAddress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        dest.writeByteArray(scanRecord);
        dest.writeInt(isNeedBind ? 1 : 0);
        dest.writeInt(allocationAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdvertisingDevice> CREATOR = new Creator<AdvertisingDevice>() {
        @Override
        public AdvertisingDevice createFromParcel(Parcel in) {
            return new AdvertisingDevice(in);
        }

        @Override
        public AdvertisingDevice[] newArray(int size) {
            return new AdvertisingDevice[size];
        }
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(device == null ? null : device.getAddress());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String address = (String) in.readObject();
        device = address == null ? null : BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }
}
