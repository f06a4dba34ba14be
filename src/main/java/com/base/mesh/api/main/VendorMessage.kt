/*
 * Status message type that keeps its parameter bytes unparsed for listeners such as MeshTakeMsg.
 * Its Parcel form carries only a placeholder int, so params do not survive parceling.
 */
package com.base.mesh.api.main

import android.os.Parcel
import android.os.Parcelable
import com.telink.ble.mesh.core.message.StatusMessage

/**
 * Vendor status message keeping the raw params
 */
open class VendorMessage : StatusMessage(), Parcelable {

    var params = ByteArray(0)

    /**
     * Stores the given array itself rather than a copy.
     */
    override fun parse(params: ByteArray) {
        this.params = params
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VendorMessage> = object : Parcelable.Creator<VendorMessage> {
            override fun createFromParcel(source: Parcel): VendorMessage {
                // The placeholder int is read and discarded, and the returned message has empty
                // params.
                source.readInt()
                return VendorMessage()
            }
            override fun newArray(size: Int): Array<VendorMessage?> = arrayOfNulls(size)
        }
    }

}
