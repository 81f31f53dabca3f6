/*
 * Holds theme colours and title strings that Gson fills from snake_case JSON keys. The object can
 * move between Android components as a Parcelable or as a Java Serializable. writeToParcel writes
 * the eleven nullable strings in constructor order, and CREATOR reads them back by position in
 * that same order, so the two lists must stay aligned.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppearanceThemeModel(
    @SerializedName("main_color")
    var mainColor: String?,
    @SerializedName("color")
    var color: String?,
    @SerializedName("destination_charge_title")
    var destinationChargeTitle: String?,
    @SerializedName("delivery_fee_title")
    var deliveryFeeTitle: String?,
    @SerializedName("delivery_collecting_title")
    var deliveryCollectingTitle: String?,
    @SerializedName("delivery_collecting_charge_title")
    var deliveryCollectingChargeTitle: String?,
    @SerializedName("delivery_collecting_distance_title")
    var deliveryCollectingDistanceTitle: String?,
    @SerializedName("pickup_collecting_title")
    var pickupCollectingTitle: String?,
    @SerializedName("pickup_collecting_charge_title")
    var pickupCollectingChargeTitle: String?,
    @SerializedName("link_color")
    var linkColor: String?,
    @SerializedName(value = "curbside_pickup_custom_text")
    var curbsidePickupCustomText: String?
) : Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<AppearanceThemeModel> {
        /**
         * Each readString call takes the next string that writeToParcel wrote. Values are matched
         * only by position, so adding, removing or reordering a property must be done in both
         * places, or values will shift into the wrong properties.
         */
        override fun createFromParcel(parcel: Parcel) = AppearanceThemeModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<AppearanceThemeModel?> = arrayOfNulls(size)
    }

    /**
     * Nullable strings can be written directly because Parcel.writeString accepts null and
     * readString returns it as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(mainColor)
            writeString(color)
            writeString(destinationChargeTitle)
            writeString(deliveryFeeTitle)
            writeString(deliveryCollectingTitle)
            writeString(deliveryCollectingChargeTitle)
            writeString(deliveryCollectingDistanceTitle)
            writeString(pickupCollectingTitle)
            writeString(pickupCollectingChargeTitle)
            writeString(linkColor)
            writeString(curbsidePickupCustomText)
        }
    }

    override fun describeContents() = 0
}
