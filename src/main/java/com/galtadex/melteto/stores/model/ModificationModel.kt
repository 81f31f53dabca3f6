/*
 * Carries one product modification, with its choice settings, options and relationships, between
 * Android components by flattening it into a Parcel and rebuilding it through CREATOR.
 * writeToParcel and createFromParcel must visit the fields in the same order. Each nullable
 * non-string field is preceded by an int flag, 0 for null and 1 for present, so the reader knows
 * whether a value follows. Nested models write and read their own records inline within this one.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ModificationModel(
    val id: String?,
    val title: String?,
    val choice: ChoiceModel?,
    val show_images: Boolean?,
    val items: List<ModificationModelItemModel>?,
    val relationships: RelationshipModel?
): Serializable, Parcelable {

    override fun describeContents() = 0

    /**
     * For writing serializable to Parcel object
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // A null nested model writes only the 0 flag, so the reader must skip its nested read
        // entirely or every later field would shift.
        if (choice == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            choice.writeToParcel(dest, flags)
        }
        if (show_images == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            // A non-null Boolean takes two ints, the flag and then 1 or 0, so false writes 1, 0
            // while null writes just 0.
            dest.writeInt(if (show_images) 1 else 0)
        }
        if (items == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The count precedes the records so the reader knows how many to loop over; two items
            // write 1, 2, then two item records.
            dest.writeInt(items.size)
            for (modelItem in items)
                modelItem.writeToParcel(dest, flags)
        }
        if (relationships == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            relationships.writeToParcel(dest, flags)
        }
    }

    /**
     * For restoring serialized Parcel object
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModificationModel> {
            override fun createFromParcel(parcel: Parcel): ModificationModel {
                return ModificationModel(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ChoiceModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else ArrayList<ModificationModelItemModel>().also {
                            val size = parcel.readInt()
                            repeat(size) { _ ->
                                val item = ModificationModelItemModel.CREATOR.createFromParcel(parcel)
                                it.add(item)
                            }
                        },
                    if (parcel.readInt() == 0) null else RelationshipModel.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ModificationModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
