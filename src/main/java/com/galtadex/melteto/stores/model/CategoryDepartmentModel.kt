/*
 * Carries a category tied to its department, plus a mutable slug and selection flag, and can
 * travel as a Parcelable or Serializable. writeToParcel and createFromParcel must keep the same
 * field order.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CategoryDepartmentModel(
    val id: String?,
    val departmentId: String? = null,
    val departmentTitle: String? = null,
    val title: String? = null,
    var slug: String? = null,
    var isSelected: Boolean = false
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(departmentId)
        parcel.writeString(departmentTitle)
        parcel.writeString(title)
        parcel.writeString(slug)
        // The boolean is written as 1 or 0, and createFromParcel turns any nonzero int back into
        // true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryDepartmentModel> {
        override fun createFromParcel(parcel: Parcel): CategoryDepartmentModel {
            // Reads the five strings in the order writeToParcel wrote them, then the flag int;
            // changing the order on either side shifts every field.
            return CategoryDepartmentModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CategoryDepartmentModel?> {
            return arrayOfNulls(size)
        }
    }
}
