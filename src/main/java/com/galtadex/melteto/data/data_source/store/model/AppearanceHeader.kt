/*
 * Holds a header color string that can travel both as a Java Serializable and as an Android
 * Parcelable.
 */
package com.galtadex.melteto.data.data_source.store.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppearanceHeader(
    @SerializedName("color")
    val color: String? = null
) : Serializable, Parcelable {

    /**
     * Writes only color, so createFromParcel must read the same fields in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for Android to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AppearanceHeader> {
        override fun createFromParcel(parcel: Parcel): AppearanceHeader {
            return AppearanceHeader(parcel.readString())
        }

        override fun newArray(size: Int): Array<AppearanceHeader?> {
            return arrayOfNulls(size)
        }
    }

}
