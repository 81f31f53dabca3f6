/*
 * Describes a department with its title, two icons and an optional product count, written to a
 * Parcel as four strings followed by the count.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class DepartmentModel(
    val id: String?,
    val title: String? = null,
    val icon: String? = null,
    val appIcon: String? = null,
    var productQuantity: Int? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(appIcon)
        // The count uses a presence marker: null writes 0, otherwise 1 then the value, so 12
        // becomes 1, 12.
        if (productQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because productQuantity is a var, and a mutable property cannot be
            // smart cast after the null check.
            parcel.writeInt(productQuantity!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DepartmentModel> {
        override fun createFromParcel(parcel: Parcel): DepartmentModel {
            // Fields are read back in the order they were written; the final marker decides
            // whether a second int is read.
            return DepartmentModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DepartmentModel?> {
            return arrayOfNulls(size)
        }
    }
}
