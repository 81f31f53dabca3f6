/*
 * Describes one cart product line: its quantities, prices kept as strings, replacement choice,
 * discount, modification and settings. As a DifItem, list diffing matches items by id and compares
 * their content with data-class equality. selectedEtalon falls back on requestedItemsQuantity
 * until it is set, and an extension function sums modification price changes to cents.
 */
package com.galtadex.melteto.model.cartModels

import com.galtadex.melteto.presentation.custom_view.ProductEtalon
import com.galtadex.melteto.shared.utils.DifItem
import com.galtadex.melteto.shoping_basket.model.ChooseReplacementModel
import com.galtadex.melteto.stores.model.DiscountModel
import com.galtadex.melteto.stores.model.ModificationModel
import com.galtadex.melteto.stores.model.ProductCategoryModel
import com.galtadex.melteto.stores.model.ProductSettings

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

data class TemporaryProductModel (
       val id: String?,
       val replacementType: String?,
       val replacementId: String?,
       var quantityInCart: Double,
       var quantityInPack: Double,
       var subtotalInCart: Double,
       val note: String?,
       val productImage: String?,
       val productTitle: String?,
       val price: String?,
       var brandTitle: String? = null,
       val salePrice: String?,
       var priceUnits: String?,
       var volume: String?,
       val isFree: Boolean = false,
       val category: ProductCategoryModel? = null,
       val volumeUnits: String?,
       var chooseReplacementModel: ChooseReplacementModel?,
       var hasPossibleReplacement: Boolean?,
       var discount: DiscountModel?,
       val modification: ModificationModel?,
       var settings: ProductSettings?,
       var requestedItemsQuantity: Double = 0.0,
       var currencySymbol: String?,
       var currency: String?
) : Serializable, DifItem<TemporaryProductModel>
{
    /**
     * True only when salePrice parses to a positive number that differs from the parsed price:
     * salePrice "4.50" with price "5.00" gives true, while "5.00" with "5.00", "0" or non-numeric
     * text gives false.
     */
    fun isSalePriceDefined(): Boolean {
        return !salePrice.isNullOrEmpty() &&
               (salePrice.toDoubleOrNull() ?: 0.0) > 0.0 &&
               salePrice.toDoubleOrNull() != price?.toDoubleOrNull()
    }
    override fun areItemsTheSame(second: TemporaryProductModel): Boolean {
        return this.id == second.id
    }

    /**
     * Data-class equality covers only constructor properties, so a change to selectedEtalon alone
     * does not count as a content change.
     */
    override fun areContentsTheSame(second: TemporaryProductModel): Boolean {
        return this == second
    }


    private var selectedEtalonValue : ProductEtalon? = null
    // Without an explicit choice, items requested by count are sold per piece, the rest by weight
    var selectedEtalon: ProductEtalon?
        get() = selectedEtalonValue ?: if (requestedItemsQuantity > 0) ProductEtalon.Each else ProductEtalon.Weight
        set(value) { selectedEtalonValue = value }

    /**
     * Any priceUnits other than exactly "each", null included, counts as sold by weight.
     */
    val isWeight get() = priceUnits != "each"

}

fun TemporaryProductModel.modificationsPrice(): Double{
    val count = 0.0
    if (modification != null && modification.items != null) {

        // Building each BigDecimal from the Double's string keeps the decimal digits, so 0.1 plus
        // 0.2 rounds to 0.30 rather than carrying binary error; a null price_change adds zero.
        val components: BigDecimal = modification.items
            .map {
                BigDecimal(
                    (it.price_change ?: 0.0).toString()
                )
            }
            .fold(BigDecimal.ZERO, BigDecimal::add)
        return components.setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    // Reached when there is no modification or its items are null, giving 0.0.
    return count
}
