package com.galtadex.melteto.model.cartModels

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Sums price_change of every modification item, treating a null price as zero; returns 0.0 when
 * there is no modification or no item list.
 */
fun TemporaryProductModel.modificationsPrice(): Double{
    val count = 0.0
    if (modification != null && modification.items != null) {

        val components: BigDecimal = modification.items
            .map {
                // Going through the string form keeps the decimal as written, so 0.1 + 0.2 sums to
                // exactly 0.30 rather than a binary-float approximation.
                BigDecimal(
                    (it.price_change ?: 0.0).toString()
                )
            }
            .fold(BigDecimal.ZERO, BigDecimal::add)
        // Rounded half-up to two places only after summing, e.g. 1.005 + 2.0 gives 3.01.
        return components.setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    return count
}
