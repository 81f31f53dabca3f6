/*
 * Holds two nullable strings, data and signature, as a Parcelable that writes and reads them in
 * the same order.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable

data class LiqPayModel(val data: String?,
                val signature: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(data)
        dest.writeString(signature)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LiqPayModel> = object : Parcelable.Creator<LiqPayModel> {
            override fun createFromParcel(parcel: Parcel): LiqPayModel {
                // Reading data then signature mirrors writeToParcel; because both are nullable, a
                // null written comes back as null rather than failing.
                return LiqPayModel(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<LiqPayModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
