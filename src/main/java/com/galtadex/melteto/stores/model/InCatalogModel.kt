/*
 * Holds one catalog product as a data class that can travel both as a Java Serializable and as an
 * Android Parcelable. Two derived properties read salePrice, so callers get a usable price and a
 * flag that says whether a real sale price exists. Parcel support is split between the secondary
 * constructor, which reads, and writeToParcel, which writes. Both walk the fields in the same
 * fixed order, and each nullable primitive, nested parcelable or list is preceded by an int flag:
 * 0 for null and 1 for present. The CREATOR companion hands that reading constructor to the
 * framework.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.math.BigDecimal

data class InCatalogModel(
    val id: String?,
    val sku: String?,
    val title: String?,
    val exist: Int?,
    val image: String?,
    val priceUnits: String?,
    val price: String?,
    val volume: String?,
    val volumeUnits: String?,
    val salePrice: String?,
    val additionalImage1: String?,
    val additionalImage2: String?,
    val additionalImage3: String?,
    val description: String?,
    val inStock: Int?,
    val discount: DiscountModel?,
    var quantityInCart: BigDecimal?,
    var quantityFullInCart: Double?,
    var quantityInPack: Double?,
    var modifications: List<ModificationModel?>?,
    var hasModifications: Boolean = false,
    var settings: ProductSettings? = null,
    var brand: Brand? = null,
) : Serializable, Parcelable {
    /**
     * Falls back to price when salePrice is null, empty or not above zero; e.g. salePrice "0"
     * yields price. A non-numeric salePrice counts as no sale.
     */
    val realSalePrice: String?
        get() = if ((salePrice.isNullOrEmpty())) price else if (((salePrice.toDoubleOrNull() ?: 0.0) <= 0)) price else salePrice


    /**
     * True exactly when realSalePrice returns salePrice rather than price, so the two stay
     * consistent; for example "12.50" gives true, while "abc", "0" or "-1" give false.
     */
    val isSalePriceDefined: Boolean
        get() = if ((salePrice.isNullOrEmpty())) false else (salePrice.toDoubleOrNull() ?: 0.0) > 0


    /**
     * Reads fields in the same order writeToParcel wrote them; reordering or adding a field on one
     * side without the other shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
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
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else DiscountModel.createFromParcel(parcel),
        parcel.readSerializable() as BigDecimal?,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) {
            null
        } else {
            (1..parcel.readInt()).map {
                // The count read just before this drives the range 1..n, so a count of 0 gives an
                // empty list rather than null; each element then carries its own 0/1 null flag.
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ModificationModel.CREATOR.createFromParcel(parcel)
                }
            }.toMutableList()
        },
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ProductSettings.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as Brand?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(sku)
        parcel.writeString(title)
        // Writes the flag before the value so the reader can tell null from a real 0.
        if (exist == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(exist)
        }
        parcel.writeString(image)
        parcel.writeString(priceUnits)
        parcel.writeString(price)
        parcel.writeString(volume)
        parcel.writeString(volumeUnits)
        parcel.writeString(salePrice)
        parcel.writeString(additionalImage1)
        parcel.writeString(additionalImage2)
        parcel.writeString(additionalImage3)
        parcel.writeString(description)
        if (inStock == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(inStock)
        }
        if (discount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            discount.writeToParcel(parcel, flags)
        }
        // writeSerializable records null by itself, so quantityInCart and brand need no separate
        // flag and are read back with readSerializable.
        parcel.writeSerializable(quantityInCart)
        if (quantityFullInCart == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(quantityFullInCart!!)
        }
        if (quantityInPack == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(quantityInPack!!)
        }
        if (modifications == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(modifications!!.size)
            modifications!!.forEach { item ->
                if (item == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        // Stored as 1 or 0 and restored by comparing the read int to 0.
        parcel.writeInt(if (hasModifications) 1 else 0)
        if (settings == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            settings!!.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(brand)
    }

    override fun describeContents(): Int = 0


    /**
     * Parcelable requires a static field named CREATOR; the companion object fills that role and
     * builds instances through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<InCatalogModel> {
        override fun createFromParcel(parcel: Parcel): InCatalogModel = InCatalogModel(parcel)
        override fun newArray(size: Int): Array<InCatalogModel?> = arrayOfNulls(size)
    }
}
