/*
 * Carries a sale section's title, products, store id and paging state, and makes it Parcelable by
 * hand. writeToParcel writes the fields in a fixed order, and createFromParcel reads them back in
 * exactly that order. Any field that is added or moved must change in both places.
 */
package com.galtadex.melteto.presentation.store_home.data.model

import android.os.Parcel
import android.os.Parcelable
import com.galtadex.melteto.stores.model.RecognizeProductModel
import java.io.Serializable

data class ItemSale(
    var categoryID: String,
    var departmentId: String,
    var title: String,
    var productList: ArrayList<RecognizeProductModel>?,
    var loadingInProgress: Boolean,
    var hasLoadedAllItems: Boolean,
    var page: Int,
    var lastVisibleItemPosition: Int = 0,
    var isListAdded: Boolean = false,
    var availableMode: String,
    var storeId: String
) : Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<ItemSale> {
        override fun createFromParcel(parcel: Parcel): ItemSale {
            // Reads must follow the write order exactly: three strings, the optional product list,
            // two flags, page, last visible position, the added flag, then availableMode and
            // storeId.
            return ItemSale(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) ArrayList<RecognizeProductModel>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        this.add(RecognizeProductModel.CREATOR.createFromParcel(parcel))
                    }
                } else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ItemSale?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryID)
        dest.writeString(departmentId)
        dest.writeString(title)

        // A non-null list writes 1, its size, then each product; null writes only 0.
        productList.let { products ->
            if (products != null) {
                dest.writeInt(1)
                dest.writeInt(products.size)
                products.forEach { it.writeToParcel(dest, flags) }
            } else {
                dest.writeInt(0)
            }
        }

        // Booleans are written as 1 or 0 and read back as a nonzero check.
        dest.writeInt(if (loadingInProgress) 1 else 0)
        dest.writeInt(if (hasLoadedAllItems) 1 else 0)
        dest.writeInt(page)
        dest.writeInt(lastVisibleItemPosition)
        dest.writeInt(if (isListAdded) 1 else 0)
        dest.writeString(availableMode)
        dest.writeString(storeId)
    }


}
