/*
 * Holds one weekday with start and end times as nullable strings, and can be passed as
 * Serializable or through a Parcel. The Parcel constructor reads the three strings in the same
 * order writeToParcel writes them.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class WorkPeriod(
    val weekday: String?,
    val startTime: String?,
    val endTime: String?
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The order must stay weekday, start, end to match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(weekday)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkPeriod> {
        override fun createFromParcel(parcel: Parcel): WorkPeriod {
            return WorkPeriod(parcel)
        }

        override fun newArray(size: Int): Array<WorkPeriod?> {
            return arrayOfNulls(size)
        }
    }
}
