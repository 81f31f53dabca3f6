/*
 * Parcels one selectable option of a modification, with its default flag, prices and image, so
 * that ModificationModel can write and read a list of them inline. The field order in
 * writeToParcel and createFromParcel must match exactly.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ModificationModelItemModel(
    val id: String?,
    val title: String?,
    val is_default: Boolean?,
    val price: Double?,
    val price_change: Double?,
    val image: String?
): Serializable, Parcelable {

    override fun describeContents() = 0

    /**
     * For writing serializable to Parcel object
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // Nullable Boolean and Double fields get a leading 0/1 presence flag; a price of 2.5
        // writes 1 and then the double, while null writes just 0.
        if (is_default == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (is_default) 1 else 0)
        }
        if (price == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        if (price_change == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(price_change)
        }
        // Strings need no flag because Parcel.writeString accepts null and readString returns it.
        dest.writeString(image)
    }

    /**
     * For restoring serialized Parcel object
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModificationModelItemModel> {
            override fun createFromParcel(parcel: Parcel): ModificationModelItemModel {
                return ModificationModelItemModel(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<ModificationModelItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
