/*
 * Wraps a nullable list of departments and writes it to a Parcel by hand: a presence marker, the
 * list size, then each department inline through DepartmentModel's own writeToParcel.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.util.ArrayList

data class DepartmentResponseModel(
    val departments: ArrayList<DepartmentModel>?,
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (departments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size prefix tells the reader how many department records follow; an empty list
            // writes 1, 0.
            parcel.writeInt(departments.size)
            departments.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DepartmentResponseModel> {
        override fun createFromParcel(parcel: Parcel): DepartmentResponseModel {
            val departments: ArrayList<DepartmentModel>?
            if (parcel.readInt() == 0) {
                // A 0 marker means the list was null, so no size or records follow.
                departments = null
            } else {
                val size = parcel.readInt()
                departments = ArrayList(size)
                for (i in 0 until size) {
                    // DepartmentModel.CREATOR reads exactly the fields its writeToParcel wrote,
                    // which leaves the parcel at the start of the next record.
                    departments.add(DepartmentModel.CREATOR.createFromParcel(parcel))
                }
            }
            return DepartmentResponseModel(departments)
        }

        override fun newArray(size: Int): Array<DepartmentResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
