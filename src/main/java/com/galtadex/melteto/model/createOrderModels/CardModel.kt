/*
 * Holds a test-mode string and two keys as a Parcelable; writeToParcel and the CREATOR move the
 * three strings in the same fixed order.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable

data class CardModel(val testMode: String,
                val apiKey: String,
                val clientKey: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(testMode)
        dest.writeString(apiKey)
        dest.writeString(clientKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CardModel> = object : Parcelable.Creator<CardModel> {
            override fun createFromParcel(parcel: Parcel): CardModel {
                // Argument order must match the write order; each !! makes a null read for any
                // field throw NullPointerException instead of building the object.
                return CardModel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CardModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
