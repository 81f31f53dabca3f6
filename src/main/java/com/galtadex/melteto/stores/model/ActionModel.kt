/*
 * Holds an action described by a type, an optional link, optional department, category or tag ids
 * and a search text. Gson reads the ids from snake_case keys, and the class can be passed on as
 * either Serializable or Parcelable. writeToParcel and createFromParcel must keep the same field
 * order for a parcel round trip to work.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActionModel(
    val type: String? = null,
    val link: String? = null,
    @SerializedName("department_id")
    val departmentId: Long? = null,
    @SerializedName("category_id")
    val categoryId: Long? = null,
    @SerializedName("tag_id")
    val tagId: Long? = null,
    val search: String? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(link)
        // A nullable Long has no direct parcel form, so a presence flag of 0 or 1 comes first and
        // the value follows only after a 1; a null departmentId and a categoryId of 7 write 0,
        // then 1 and 7.
        if (departmentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(departmentId)
        }
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(categoryId)
        }
        if (tagId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(tagId)
        }
        parcel.writeString(search)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<ActionModel> {
        override fun createFromParcel(parcel: Parcel): ActionModel {
            // Reads back in the exact order writeToParcel wrote: two strings, then three
            // flag-guarded Longs, then search; a flag of 0 yields null without reading a Long.
            return ActionModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        }

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ActionModel?> {
            return arrayOfNulls(size)
        }
    }

}
