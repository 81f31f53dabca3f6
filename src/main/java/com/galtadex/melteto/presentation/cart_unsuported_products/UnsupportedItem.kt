/*
 * Lets a list of products be passed through a Parcel. writeToParcel writes the count and then each
 * product in list order. createFromParcel reads the count and rebuilds exactly that many products
 * with RecognizeProductModel's creator, so the two layouts must stay in step.
 */
package com.galtadex.melteto.presentation.cart_unsuported_products

import android.os.Parcel
import android.os.Parcelable
import com.galtadex.melteto.stores.model.RecognizeProductModel

data class UnsupportedItem(
   val productList:ArrayList<RecognizeProductModel>,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UnsupportedItem> {
        override fun createFromParcel(parcel: Parcel): UnsupportedItem {
            val size = parcel.readInt()
            // The list is presized to the count read, and a count of 0 yields an empty list.
            val list = ArrayList<RecognizeProductModel>(size)
            repeat(size) {
                list.add(RecognizeProductModel.CREATOR.createFromParcel(parcel))
            }

            return UnsupportedItem(list)
        }

        override fun newArray(size: Int): Array<UnsupportedItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productList.size)

        for(i in productList){
            i.writeToParcel(parcel,flags)
        }

    }
}
