/*
 * Holds two double sizes, each defaulting to 0.0, and passes them through a Parcel with large
 * written first and small second.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SizeInfo(
    val large: Double = 0.0,
    val small: Double = 0.0
): Serializable, Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SizeInfo> = object : Parcelable.Creator<SizeInfo> {
            override fun createFromParcel(parcel: Parcel): SizeInfo {
                // readDouble is positional, so if either the write order or the read order changes
                // alone, large and small are silently swapped.
                return SizeInfo(
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<SizeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(large)
        parcel.writeDouble(small)
    }

}
