/*
 * Wraps an optional top banner. In the parcel it is a 1/0 presence flag, followed by BannerModel's
 * own data only when the flag is 1.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BannerResponseModel(
        val top: BannerModel?
) : Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<BannerResponseModel> {
        override fun createFromParcel(parcel: Parcel): BannerResponseModel = parcel.run {
            BannerResponseModel(
                    top = if (readInt() == 0) null else BannerModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BannerResponseModel?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // When top is null, let is skipped and the elvis branch writes 0. createFromParcel
            // maps that 0 back to null without reading further.
            top?.let {
                writeInt(1)
                top.writeToParcel(this, flags)
            } ?: writeInt(0)
        }
    }

    override fun describeContents() = 0
}
