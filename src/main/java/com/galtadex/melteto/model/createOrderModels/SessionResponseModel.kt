/*
 * Holds a session id and tokenize URL that Gson maps from JSON, and implements Parcelable by hand
 * so the pair can be written to and rebuilt from a Parcel.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SessionResponseModel(
    @SerializedName("session_id") var sessionId: String?,
    @SerializedName("tokenize_url") var tokenizeUrl: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(tokenizeUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionResponseModel> {
        override fun createFromParcel(parcel: Parcel): SessionResponseModel {
            // Reads the strings in the same order writeToParcel wrote them; swapping either side
            // would put the URL into sessionId.
            return SessionResponseModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SessionResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
