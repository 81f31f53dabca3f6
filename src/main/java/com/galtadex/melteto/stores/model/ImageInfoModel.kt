/*
 * Holds a large and a small image string and can be sent through a Parcel or Java serialization.
 * The parcel holds just the two strings in order.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ImageInfoModel(
    val large: String?,
    val small: String?
) : Serializable, Parcelable {

    companion object CREATOR : Parcelable.Creator<ImageInfoModel> {
        override fun createFromParcel(parcel: Parcel): ImageInfoModel {
            return ImageInfoModel(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ImageInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Write order must match createFromParcel, with large first and then small.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(large)
        parcel.writeString(small)
    }

    override fun describeContents(): Int {
        return 0
    }
}
