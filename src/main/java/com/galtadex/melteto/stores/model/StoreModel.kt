/*
 * Holds one store's data and lets it travel between Android components as a Parcel. The Gson
 * annotation ties appearanceHeader to its JSON key. writeToParcel and CREATOR.createFromParcel
 * convert the constructor fields to and from a Parcel. The two must handle the same fields in the
 * same order. Each nullable object or number is preceded by an int flag that tells the reader
 * whether a value follows.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galtadex.melteto.data.data_source.store.model.AppearanceHeader
import com.galtadex.melteto.data.data_source.store.model.StoreSettings
import java.io.Serializable

/**
 * createFromParcel passes values to the constructor in this parameter order, so adding or moving a
 * parameter means changing both parcel methods together.
 */
data class StoreModel(
        @field:SerializedName("appearanceHeader")
        val appearanceHeader: AppearanceHeader? = null,
        val id: String?,
        val logo: String?,
        val mobileListLogo: String?,
        val mobileHeaderLogo: String?,
        val mobileHeaderBgImage: String?,
        val card_background: String?,
        val title: String?,
        val description: String?,
        var address: String?,
        var email: String?,
        var phones: List<String?>?,
        val latitude: String?,
        val longitude: String?,
        val status: String?,
        val availability: List<String?>?,
        val type: StoreType?,
        val deliveryInfo: String?,
        val hideStoreAddress: String?,
        val appearanceTheme: AppearanceThemeModel?,
        val minimumOrderTotalPrice: String?,
        val isPickupAvailable: Int,
        val isDeliveryAvailable: Int,
        val isShippingAvailable: Int,
        val workPeriods: List<WorkPeriod>? = null,
        val partner: Partner?,
        val currency: String?,
        val distance: Double?,
        val currencySymbol: String?,
        var adapterPosition: Int? = null,
        val availableModes: ArrayList<String?>?

) : Parcelable {
    /**
     * This property and the three flags below are declared outside the constructor and are not
     * written to the Parcel. An instance rebuilt by createFromParcel therefore has storeSettings
     * null and the flags reading false.
     */
    var storeSettings: StoreSettings? = null

    // Filled by deserialization only; missing values read as false
    var hasSale: Boolean? = null
        get() = field ?: false
        private set

    var hasFeatured: Boolean? = null
        get() = field ?: false
        private set

    var hasSeasonal: Boolean? = null
        get() = field ?: false
        private set

    /**
     * Writes every constructor field in declaration order. Strings and string lists are written
     * directly, because Parcel encodes their null itself. Nullable objects, the distance and the
     * adapter position get a leading 0 for null, or a 1 followed by the value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (appearanceHeader == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            appearanceHeader.writeToParcel(parcel, flags)
        }
        parcel.writeString(id)
        parcel.writeString(logo)
        parcel.writeString(mobileListLogo)
        parcel.writeString(mobileHeaderLogo)
        parcel.writeString(mobileHeaderBgImage)
        parcel.writeString(card_background)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(address)
        parcel.writeString(email)
        parcel.writeStringList(phones)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(status)
        parcel.writeStringList(availability)
        // The type travels through Java serialization, so the cast fails at runtime if StoreType
        // does not implement Serializable.
        parcel.writeSerializable(type as Serializable?)
        parcel.writeString(deliveryInfo)
        parcel.writeString(hideStoreAddress)
        if (appearanceTheme == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            appearanceTheme.writeToParcel(parcel, flags)
        }
        parcel.writeString(minimumOrderTotalPrice)
        parcel.writeInt(isPickupAvailable)
        parcel.writeInt(isDeliveryAvailable)
        parcel.writeInt(isShippingAvailable)
        // A list is written as a flag, a count, then each element. For two periods the stream
        // holds 1, 2, then the first period's fields and the second's.
        if (workPeriods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(workPeriods.size)
            for (period in workPeriods) {
                period.writeToParcel(parcel, flags)
            }
        }
        if (partner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            partner.writeToParcel(parcel, flags)
        }
        parcel.writeString(currency)
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(distance)
        }
        parcel.writeString(currencySymbol)
        if (adapterPosition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The non-null assertion is needed because adapterPosition is a var, which Kotlin will
            // not smart-cast after the null check.
            parcel.writeInt(adapterPosition!!)
        }
        parcel.writeStringList(availableModes)

    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling this class.
     */
    companion object CREATOR : Parcelable.Creator<StoreModel> {
        /**
         * Reads values back in exactly the order writeToParcel wrote them and passes them to the
         * constructor by position. A 0 flag yields null and consumes no further data for that
         * field.
         */
        override fun createFromParcel(parcel: Parcel): StoreModel {
            return StoreModel(
                    if (parcel.readInt() == 0) null else AppearanceHeader.CREATOR.createFromParcel(parcel),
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
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readSerializable() as StoreType?,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else AppearanceThemeModel.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else {
                        // The count read here sets the list's initial capacity. A zero count gives
                        // an empty list, not null.
                        val size = parcel.readInt()
                        val periods = ArrayList<WorkPeriod>(size)
                        repeat(size) {
                            periods.add(WorkPeriod.CREATOR.createFromParcel(parcel))
                        }
                        periods
                    },
                    if (parcel.readInt() == 0) null else Partner.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.createStringArrayList())
        }

        /**
         * Returns an array of the requested size with every slot null, for the platform to fill
         * when reading arrays of this type.
         */
        override fun newArray(size: Int): Array<StoreModel?> {
            return arrayOfNulls(size)
        }
    }


}
