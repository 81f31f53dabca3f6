/*
 * Holds one category's product list together with its paging and scroll state, and lets Android
 * write it to a Parcel and rebuild it from one. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. Adding, removing or moving a field in one of them needs the
 * same change in the other, or every later read gets the wrong value. The CREATOR companion hands
 * the Parcel constructor to Android.
 */
package com.galtadex.melteto.presentation.store_home.data.model

import android.os.Parcel
import android.os.Parcelable
import com.galtadex.melteto.stores.model.CategoryModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import java.io.Serializable

data class ItemCategory(
    var categoryID: String,
    var departmentId: String,
    var category:CategoryModel,
    var productList: ArrayList<RecognizeProductModel>?,
    var loadingInProgress: Boolean,
    var hasLoadedAllItems: Boolean,
    var page: Int,
    var lastVisibleItemPosition: Int = 0,
    var isListAdded:Boolean = false,
    var availableMode: String,
    val storeId: String
):Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable()as CategoryModel,
        // A leading 0 marks a missing product list, otherwise the size and items follow
        if (parcel.readInt() == 0) {
            null
        } else {
            val numberOfItems = parcel.readInt()
            ArrayList<RecognizeProductModel>().apply {
                for (i in 0 until numberOfItems) run {
                    // Each product is rebuilt by RecognizeProductModel's own creator, which
                    // mirrors the per-item writeToParcel calls below.
                    add(RecognizeProductModel.createFromParcel(parcel))
                }
            }
        }
        ,
        parcel.readInt() != 0,
        parcel.readInt() != 0,

        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryID)
        parcel.writeString(departmentId)
        // Stored with writeSerializable so that the constructor can read it back with
        // readSerializable.
        parcel.writeSerializable(category as Serializable)
        // For a list of three products the output is 1, then 3, then three product records. A null
        // list writes only 0.
        if (productList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productList!!.size)
            productList!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // Booleans are written as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if(loadingInProgress) 1 else 0)
        parcel.writeInt(if(hasLoadedAllItems) 1 else 0)
        parcel.writeInt(page)
        parcel.writeInt(lastVisibleItemPosition)
        parcel.writeInt(if(isListAdded) 1 else 0)
        parcel.writeString(availableMode)
        parcel.writeString(storeId)
    }

    /**
     * Returning 0 reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemCategory> {
        override fun createFromParcel(parcel: Parcel): ItemCategory {
            return ItemCategory(parcel)
        }

        override fun newArray(size: Int): Array<ItemCategory?> {
            return arrayOfNulls(size)
        }
    }
}
