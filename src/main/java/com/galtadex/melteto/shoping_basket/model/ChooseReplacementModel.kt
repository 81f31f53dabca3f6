/*
 * Serializable product candidate offered as a replacement, with every field nullable;
 * selectedOptions is declared outside the primary constructor, so data-class equality, hashCode
 * and copy ignore it.
 */
package com.galtadex.melteto.shoping_basket.model

import com.galtadex.melteto.stores.model.DiscountModel
import java.io.Serializable

data class ChooseReplacementModel(
val title: String?,
val exist: Int?,
val id: String?,
val sku: String?,
val image: String?,
val additionalImage1: String?,
val additionalImage2: String?,
val additionalImage3: String?,
val description: String?,
val priceUnits: String?,
val price: String?,
val salePrice: String?,
val volume: String?,
val volumeUnits: String?,
val inStock: Int?,
val discount: DiscountModel?,
val quantityInCart: Int?
): Serializable {
    var selectedOptions: Int? = null

    /**
     * A replacement known only by title, id and image, as built from a recognised product.
     */
    constructor(title: String?, selectedOptions: Int?, id: String?, image: String?) :
        this(title, null, id, null, image, null, null, null, null, null, null, null, null, null, null, null, null) {
        this.selectedOptions = selectedOptions
    }

    /**
     * Falls back to price when salePrice is empty, unparsable or not above zero; for example,
     * salePrice "0" with price "5.99" yields "5.99".
     */
    val realSalePrice: String? get(){
        return if(!salePrice.isNullOrEmpty() && !((salePrice.toDoubleOrNull() ?: 0.0) <= 0.0))
                salePrice
            else price
    }

    /**
     * Uses the same test as realSalePrice, so it is true exactly when realSalePrice returns
     * salePrice.
     */
    val isSalePriceDefined get() = !salePrice.isNullOrEmpty() && (salePrice.toDoubleOrNull() ?: 0.0) > 0.0
}
