/*
 * Carries one device's id, icon, MAC, type, name and room through an Android Parcel. writeToParcel
 * and CREATOR.createFromParcel must handle the seven fields in the same order.
 */
package com.lanmenex.smartlife.data.entity

import android.os.Parcel
import android.os.Parcelable

data class BatchModifyDevice(
    val deviceId: String,
    val icon: String,
    var mac: String = "",
    var deviceType: String? = "",
    var name: String? = "",
    var roomName: String? = null,
    var roomId: Int = -1
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(icon)
        parcel.writeString(mac)
        parcel.writeString(deviceType)
        parcel.writeString(name)
        parcel.writeString(roomName)
        parcel.writeInt(roomId)
    }

    companion object CREATOR : Parcelable.Creator<BatchModifyDevice> {
        override fun createFromParcel(parcel: Parcel): BatchModifyDevice {
            // Reads the fields back in exactly the order writeToParcel wrote them. The first three
            // use !!, so a null there throws, while deviceType, name and roomName may come back
            // null.
            return BatchModifyDevice(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BatchModifyDevice?> {
            return arrayOfNulls(size)
        }
    }

}
