/*
 * Groups a CardModel, an optional SessionResponseModel and a LiqPayModel, parcelling each inline
 * through its own writeToParcel and reading it back through its CREATOR. No lengths or markers
 * separate the parts, so each nested model must read exactly what it wrote or every later field
 * shifts.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GatWaysModel(val card: CardModel,
                        val ebt: SessionResponseModel?,
                        @SerializedName("liqpay") val liqPay: LiqPayModel
): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        card.writeToParcel(dest, flags)
        // Only ebt gets a presence flag; card and liqPay are non-null types, so they are always
        // written with no flag.
        if (ebt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ebt.writeToParcel(dest, flags)
        }
        liqPay.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GatWaysModel> = object : Parcelable.Creator<GatWaysModel> {
            override fun createFromParcel(source: Parcel): GatWaysModel {
                return GatWaysModel(
                    CardModel.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else  SessionResponseModel.CREATOR.createFromParcel(source),
                    LiqPayModel.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<GatWaysModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
