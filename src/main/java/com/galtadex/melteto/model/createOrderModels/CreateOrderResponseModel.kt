/*
 * Holds the result of creating an order: its id, optional gateway settings, an optional test-mode
 * flag and three keys, parcelled for passing between Android components. Each nullable field is
 * written behind an int presence flag so the reader knows whether a value follows. The CREATOR
 * consumes every value in exactly the write order, including the nested gateway data written
 * inline.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreateOrderResponseModel(val orderId: String,
                                    @SerializedName("gateways") val geteways: GatWaysModel?,
                                    val testMode: Boolean?,
                                    val apiKey: String,
                                    val clientKey: String,
                                    val clientToken: String
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        // A 0 flag alone stands for null; a 1 flag is followed by the nested gateway fields,
        // written by GatWaysModel itself.
        if (geteways == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            geteways.writeToParcel(dest, flags)
        }
        // A Boolean? takes up to two ints: null writes only 0, false writes 1 then 0, and true
        // writes 1 then 1.
        if (testMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (testMode) 1 else 0)
        }
        dest.writeString(apiKey)
        dest.writeString(clientKey)
        dest.writeString(clientToken)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CreateOrderResponseModel> = object : Parcelable.Creator<CreateOrderResponseModel> {
            override fun createFromParcel(source: Parcel): CreateOrderResponseModel {
                return CreateOrderResponseModel(
                    source.readString()!!,
                    if (source.readInt() == 0) null else  GatWaysModel.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else  source.readInt() != 0, source.readString()!!, source.readString()!!, source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CreateOrderResponseModel?> {
                return arrayOfNulls(size)
            }
            }
    }

}
