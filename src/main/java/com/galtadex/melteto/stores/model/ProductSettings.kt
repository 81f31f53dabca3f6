/*
 * Carries nine optional quantity and weight settings, all held as nullable strings, and moves them
 * through an Android Parcel. writeToParcel writes the fields in declaration order, and CREATOR
 * reads them back in that same order. Nothing in the parcel marks which value is which, so the
 * write sequence and the read sequence must change together whenever a field is added, removed or
 * moved.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable

data class ProductSettings(
    val quantityInitial: String?,
    val quantityStep: String?,
    val quantityMin: String?,
    val quantityMax: String?,
    val weightInitial: String?,
    val weightMin: String?,
    val weightMax: String?,
    val weightStep: String?,
    val approxWeight: String?
) : Parcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductSettings> = object : Parcelable.Creator<ProductSettings> {
            override fun createFromParcel(parcel: Parcel): ProductSettings {
                // Kotlin evaluates arguments left to right, so the first readString fills
                // quantityInitial and the ninth fills approxWeight, matching the order written in
                // writeToParcel.
                return ProductSettings(
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<ProductSettings?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quantityInitial)
        parcel.writeString(quantityStep)
        parcel.writeString(quantityMin)
        parcel.writeString(quantityMax)
        parcel.writeString(weightInitial)
        parcel.writeString(weightMin)
        parcel.writeString(weightMax)
        parcel.writeString(weightStep)
        parcel.writeString(approxWeight)
    }
}
