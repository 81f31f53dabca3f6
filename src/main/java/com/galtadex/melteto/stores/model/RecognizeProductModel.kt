/*
 * Holds a product's catalog, pricing, cart and replacement data, mostly as raw strings, so it can
 * move between Android components as a Parcelable and be compared by list diffing through DifItem.
 * Computed properties derive the effective price, sale state, discount and unit type, giving
 * values from inCatalog precedence over the model's own. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order: each nullable nested
 * model is preceded by an int marker, 0 for null and 1 for present.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import com.galtadex.melteto.presentation.custom_view.ProductEtalon
import com.galtadex.melteto.shared.enums.PriceUnitType
import com.galtadex.melteto.shared.utils.DifItem
import com.galtadex.melteto.shoping_basket.model.ChooseReplacementModel
import java.math.BigDecimal

/**
 * createFromParcel passes its values by position, so the order of these constructor parameters
 * must stay in step with the reading order there; modification and hasPossibleReplacement have no
 * defaults and must always be passed.
 */
data class RecognizeProductModel(
    val id: String? = null,
    val upc: String? = null,
    val title: String? = null,
    val volume: String? = null,
    val image: String? = null,
    val price: String? = null,
    val salePrice: String? = null,
    var priceUnits: String? = null,
    var selectedPriceUnits: String? = null,
    val volumeUnits: String? = null,
    val description: String? = null,
    val ingredients: List<String>? = null,
    val replacementType: String? = null,
    val replacementId: String? = null,
    val category: ProductCategoryModel? = null,
    val department: DepartmentModel? = null,
    var discount: DiscountModel? = null,
    val inCatalog: InCatalogModel? = null,
    val additionalCategories: List<ProductCategoryModel>? = null,
    var chooseReplacementModel: ChooseReplacementModel? = null,
    var quantityInCart: BigDecimal? = BigDecimal.ZERO,
    var quantityFullInCart: Double = 0.0,
    val quantityInPack: Double = 0.0,
    var hasModifications: Boolean = false,
    var settings: ProductSettings? = null,
    var brandTitle: String? = null,
    var modification: ModificationModel?,
    var requestedItemsQuantity: Double = 0.0,
    val isFree: Boolean = false,

    val productImage: String? = null,
    val productTitle: String? = null,
    var currencySymbol: String? = null,
    val subtotalInCart: Double? = null,
    var currency: String? = null,

    var hasPossibleReplacement: Boolean?,
    var suggestTitle: String? = null,
    var suggestEnable: String? = null,

    private var selectedEtalon: ProductEtalon? = null
    ) : Parcelable, DifItem<RecognizeProductModel> {

    // Worked out from priceUnits on every call: Each is returned only when
    // PriceUnitType.findByValue yields Each, and any other result gives Weight.
    fun getSelectedEtalon(): ProductEtalon {
        return if (PriceUnitType.findByValue(priceUnits) != PriceUnitType.Each)
            ProductEtalon.Weight else ProductEtalon.Each
    }

    // The stored value is written as the last entry of the parcel and restored by
    // createFromParcel.
    fun setSelectedEtalon(value: ProductEtalon?) {
        selectedEtalon = value
    }

    // Exact, case-sensitive string comparison, so null, "kg" or "Each" all count as weight.
    fun isWeight() = priceUnits != "each"

    /**
     *@return salePrice if it is positive, price or in-catalog price otherwise
     */
    val realSalePrice: String? get() =
        if (salePrice.isNullOrEmpty() || (salePrice.toDoubleOrNull() ?: 0.0) <= 0.0) priceOrInCatalogPrice else salePrice

    // True only when salePrice parses to a positive number that differs numerically from
    // priceOrInCatalogPrice; for example "5.0" against a catalog price of "5" gives false, "4.5"
    // against "5" gives true, and null or "abc" give false.
    val isSalePriceDefined: Boolean get() = salePrice?.let {
        if (it.isNullOrEmpty() ||
            it.toDoubleOrNull() == null ||
            it.toDouble() <= 0 ||
            it.toDoubleOrNull() == priceOrInCatalogPrice?.toDoubleOrNull()){
            false
        } else {
            true
        }
    } ?: false


    // The model's own discount wins, and the in-catalog discount is used only when it is null.
    val discountModel get() = discount ?: inCatalog?.discount

    // The in-catalog price takes precedence whenever inCatalog and its price are non-null, and
    // price is the fallback.
    val priceOrInCatalogPrice get() = inCatalog?.price ?: price

    // Identity rests on id alone, so two models whose ids are both null count as the same item.
    override fun areItemsTheSame(second: RecognizeProductModel): Boolean = second.id == id

    // Only price and subtotalInCart are compared, so changes to other fields such as
    // quantityInCart or discount are not reported as a content change.
    override fun areContentsTheSame(second: RecognizeProductModel): Boolean =
        second.price == price && second.subtotalInCart == subtotalInCart

    override fun describeContents() = 0

    // The write order here defines the parcel layout, and every entry must be read back in exactly
    // this order by createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(upc)
        writeString(title)
        writeString(volume)
        writeString(image)
        writeString(price)
        writeString(salePrice)
        writeString(priceUnits)
        writeString(selectedPriceUnits)
        writeString(volumeUnits)
        writeString(description)
        writeStringList(ingredients)
        writeString(replacementType)
        writeString(replacementId)
        // A nullable nested Parcelable gets a presence int first; its own fields follow only when
        // the int is 1, and the reader checks the same int before calling the matching CREATOR.
        if (category == null) {
            writeInt(0)
        } else {
            writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        if (department == null) {
            writeInt(0)
        } else {
            writeInt(1)
            department.writeToParcel(parcel, flags)
        }
        if (discount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            discount!!.writeToParcel(parcel, flags)
        }
        if (inCatalog == null) {
            writeInt(0)
        } else {
            writeInt(1)
            inCatalog!!.writeToParcel(parcel, flags)
        }
        // Written as a presence int, then the size, then each element, which lets the reader
        // rebuild the list with MutableList(readInt()).
        if (additionalCategories == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(additionalCategories.size)
            for (item in additionalCategories) {
                item.writeToParcel(parcel, flags)
            }
        }
        // These three values go through Java serialization instead of Parcelable, and the reader
        // casts them back to nullable types.
        writeSerializable(chooseReplacementModel)
        writeSerializable(quantityInCart)
        writeDouble(quantityFullInCart)
        writeDouble(quantityInPack)
        // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        writeInt(if (hasModifications) 1 else 0)
        if (settings == null) {
            writeInt(0)
        } else {
            writeInt(1)
            settings!!.writeToParcel(parcel, flags)
        }
        writeString(brandTitle)
        if (modification == null) {
            writeInt(0)
        } else {
            writeInt(1)
            modification!!.writeToParcel(parcel, flags)
        }
        writeDouble(requestedItemsQuantity)
        writeInt(if (isFree) 1 else 0)
        writeString(productImage)
        writeString(productTitle)
        writeString(currencySymbol)
        // A nullable Double needs a presence int, because writeDouble alone cannot carry null.
        if (subtotalInCart == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(subtotalInCart)
        }
        writeString(currency)
        // A nullable Boolean takes two ints: a presence marker, then the value as 1 or 0.
        if (hasPossibleReplacement == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasPossibleReplacement!!) 1 else 0)
        }
        writeString(suggestTitle)
        writeString(suggestEnable)
        writeSerializable(selectedEtalon)
    }

    // The companion is named CREATOR, which exposes the static field that the Parcelable machinery
    // looks up to rebuild instances.
    companion object CREATOR : Parcelable.Creator<RecognizeProductModel> {
        /**
         * The read calls are evaluated in argument order, so they consume the parcel in the same
         * sequence that writeToParcel produced.
         */
        override fun createFromParcel(parcel: Parcel): RecognizeProductModel = with(parcel) {
            RecognizeProductModel(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                createStringArrayList(),
                readString(),
                readString(),
                if (readInt() === 0) null else ProductCategoryModel.CREATOR.createFromParcel(parcel),
                if (readInt() === 0) null else DepartmentModel.CREATOR.createFromParcel(parcel),
                if (readInt() === 0) null else DiscountModel.CREATOR.createFromParcel(parcel),
                if (readInt() === 0) null else InCatalogModel.CREATOR.createFromParcel(parcel),

                if (readInt() == 0) null else MutableList(readInt()) { ProductCategoryModel.CREATOR.createFromParcel(parcel) },

                readSerializable() as ChooseReplacementModel?,

                readSerializable() as BigDecimal?,
                readDouble(),
                readDouble(),
                readInt() != 0,

                if (readInt() === 0) null else ProductSettings.CREATOR.createFromParcel(parcel),
                readString(),
                if (readInt() === 0) null else ModificationModel.CREATOR.createFromParcel(parcel),
                readDouble(),
                readInt() != 0,
                readString(),
                readString(),
                readString(),
                if (readInt() === 0) null else readDouble(),
                readString(),
                if (readInt() === 0) null
                else readInt() != 0,

                readString(),
                readString(),
                readSerializable() as ProductEtalon?)
        }
        /**
         * Returns an array of the requested size with every slot set to null.
         */
        override fun newArray(size: Int): Array<RecognizeProductModel?> = arrayOfNulls(size)
    }

}
