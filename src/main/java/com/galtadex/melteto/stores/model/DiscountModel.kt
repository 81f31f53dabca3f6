/*
 * Carries one discount's fields and optional settings, and can travel through Java serialization
 * or a Parcel. writeToParcel lays out the fields in a fixed order, and the CREATOR reads them back
 * in exactly that order. Nested DiscountSettings are written inline in the same parcel.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DiscountModel(
    val exist: Int?,
    val title: String?,
    val type: String?,
    val start: String?,
    val finish: String?,
    val id: Long?,
    val value: String?,
    val settings: DiscountSettings?

) : Serializable, Parcelable {

    companion object CREATOR : Parcelable.Creator<DiscountModel> {
        override fun createFromParcel(parcel: Parcel): DiscountModel {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order.
            // For exist null and id 5, the stream holds 0, the four strings, then 1 and 5L, then
            // value and the settings flag.
            return DiscountModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) DiscountSettings.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<DiscountModel?> {
            return arrayOfNulls(size)
        }
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (exist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(exist)
        }
        // writeString records a null string itself, so title through finish need no flag.
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(start)
        parcel.writeString(finish)
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(value)
        // Settings go into this same parcel rather than as a separate Parcelable, so their fields
        // must be read right after the flag.
        if (settings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            settings.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
