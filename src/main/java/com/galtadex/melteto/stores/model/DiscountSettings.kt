/*
 * Holds a discount's conditions, optionally linked to one RecognizeProductModel and a list of
 * them, and converts to and from a Parcel. The writer emits four strings, then a flagged single
 * product, then a flagged, size-prefixed list. Because the values carry no names, the CREATOR must
 * consume the stream in that same order.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DiscountSettings(
    val minAmount: String?,
    val productAmount: String?,
    val storeProductId: String?,
    val amount: String?,
    val storeProduct: RecognizeProductModel?,
    val storeProducts: List<RecognizeProductModel>? = null
) : Serializable, Parcelable {

    companion object CREATOR : Parcelable.Creator<DiscountSettings> {
        override fun createFromParcel(parcel: Parcel): DiscountSettings {
            val minAmount = parcel.readString()
            val productAmount = parcel.readString()
            val storeProductId = parcel.readString()
            val amount = parcel.readString()
            // The nested product's bytes are read by RecognizeProductModel's own CREATOR, which
            // must stop exactly where its writer stopped for the later reads to line up.
            val storeProduct =
                if (parcel.readInt() == 0) null else RecognizeProductModel.CREATOR.createFromParcel(parcel)
            var storeProducts: ArrayList<RecognizeProductModel>? = null
            // A list of two products is stored as 1, 2, product, product. An empty list is stored
            // as 1, 0 and reads back as an empty list, not null.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<RecognizeProductModel>(size)
                for (i in 0 until size) {
                    list.add(RecognizeProductModel.CREATOR.createFromParcel(parcel))
                }
                storeProducts = list
            }
            return DiscountSettings(minAmount, productAmount, storeProductId, amount, storeProduct, storeProducts)
        }

        override fun newArray(size: Int): Array<DiscountSettings?> {
            return arrayOfNulls(size)
        }
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(minAmount)
        parcel.writeString(productAmount)
        parcel.writeString(storeProductId)
        parcel.writeString(amount)
        if (storeProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            storeProduct.writeToParcel(parcel, flags)
        }
        if (storeProducts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the items so the reader knows how many products to read.
            parcel.writeInt(storeProducts.size)
            for (model in storeProducts) {
                model.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
