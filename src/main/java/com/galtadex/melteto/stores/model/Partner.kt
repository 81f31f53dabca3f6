/*
 * Parcels a partner as two strings, id then name, and rebuilds it through CREATOR.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Partner(
    val id: String?,
    val name: String?
) : Serializable, Parcelable {

    override fun describeContents() = 0

    /**
     * For writing serializable to Parcel object
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads in this same order, so swapping these two lines would swap id and
        // name on restore.
        dest.writeString(id)
        dest.writeString(name)
    }

    /**
     * For restoring serialized Parcel object
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Partner> {
            override fun createFromParcel(parcel: Parcel): Partner {
                return Partner(
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<Partner?> {
                return arrayOfNulls(size)
            }
        }
    }
}
