/*
 * Bundles a product list, a discount list and a total string so they can travel through a Parcel.
 * Each list is written as its size followed by each item's own parcel data, and the total comes
 * last. createFromParcel reads the same layout back in that order.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable

data class ProductsResponseModel(
    val products: List<RecognizeProductModel>,
    val discounts: List<RecognizeProductModel>,
    val total: String
): Parcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductsResponseModel> = object : Parcelable.Creator<ProductsResponseModel> {
            // The total is non-null in this model, so the string read last is asserted non-null,
            // and a null total in the parcel throws.
            override fun createFromParcel(parcel: Parcel): ProductsResponseModel {
                return ProductsResponseModel(
                    arrayListOf<RecognizeProductModel>().apply {
                        // The count is read once when the range is built, then that many items are
                        // read. For example, a count of 2 consumes two RecognizeProductModel
                        // records before the discount count is read.
                        for (i in 0 until parcel.readInt()) add(RecognizeProductModel.CREATOR.createFromParcel(parcel))
                    },
                    arrayListOf<RecognizeProductModel>().apply {
                        for (i in 0 until parcel.readInt()) add(RecognizeProductModel.CREATOR.createFromParcel(parcel))
                    },
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ProductsResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size must come before the items because the reader has no other way to tell where
        // the product list ends and the discount list begins.
        parcel.writeInt(products.size)
        products.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(discounts.size)
        discounts.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(total)
    }
}
