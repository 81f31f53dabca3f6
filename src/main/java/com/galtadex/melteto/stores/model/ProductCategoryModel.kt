/*
 * Parcels a product category with an optional department, and redefines equality so categories are
 * compared by id alone. The department is written inline after a presence flag, and the read order
 * mirrors the write order.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ProductCategoryModel(
    val id: String?,
    val title: String?,
    val department: DepartmentModel?
) : Serializable, Parcelable {
    /**
     * Only id is compared, so two categories with the same id but different titles or departments
     * are equal, and two categories whose ids are both null are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProductCategoryModel

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only id to stay consistent with equals; a null id hashes to 0.
        return id?.hashCode() ?: 0
    }

    override fun describeContents() = 0

    /**
     * Lists all three fields even though equality uses only id.
     */
    override fun toString(): String {
        return "ProductCategoryModel(id=$id, title=$title, department=$department)"
    }

    /**
     * For writing serializable to Parcel object
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // The department is preceded by a 0/1 flag so that createFromParcel knows whether to read
        // a nested department record.
        if (department == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            department.writeToParcel(dest, flags)
        }
    }

    /**
     * For restoring serialized Parcel object
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductCategoryModel> {
            override fun createFromParcel(parcel: Parcel): ProductCategoryModel {
                return ProductCategoryModel(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else DepartmentModel.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ProductCategoryModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
