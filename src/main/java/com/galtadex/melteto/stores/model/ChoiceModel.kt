/*
 * Holds an optional min and max and writes them to a Parcel, each nullable Int as a presence int
 * followed by the value when present.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class ChoiceModel(
    val min: Int?,
    val max: Int?,
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null writes only the 0 marker, so the reader must not read a value after it; min=null,
        // max=3 writes 0, 1, 3.
        if (min == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(min)
        }
        if (max == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(max)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChoiceModel> {
        override fun createFromParcel(parcel: Parcel): ChoiceModel {
            // Kotlin evaluates the arguments left to right, so min's marker and value are read
            // before max's.
            return ChoiceModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        override fun newArray(size: Int): Array<ChoiceModel?> {
            return arrayOfNulls(size)
        }
    }
}
