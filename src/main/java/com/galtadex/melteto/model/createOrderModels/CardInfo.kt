/*
 * Carries a card type and card number, filled by Gson from the named JSON keys and passed between
 * Android components as a Parcelable.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardInfo
constructor(@SerializedName("cardType") val cardType: String? = null,
            @SerializedName("cardNumber") val cardNumber: String? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardType)
        dest.writeString(cardNumber)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CardInfo> = object : Parcelable.Creator<CardInfo> {
            override fun createFromParcel(source: Parcel): CardInfo {
                // Reads the strings in the order writeToParcel wrote them, type before number, so
                // a null written for either comes back as null.
                return CardInfo(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<CardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
