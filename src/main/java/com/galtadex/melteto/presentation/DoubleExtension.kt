/*
 * Rounds doubles by scaling with a power of ten, rounding to an integer and scaling back.
 */
package com.galtadex.melteto.presentation

import kotlin.math.pow
import kotlin.math.roundToInt

object DoubleExtension {

    @Suppress("TooGenericExceptionCaught")
    fun Double.roundOffDecimal(): Double {
        var d = this
        // roundToInt throws on NaN, so NaN comes back unchanged.
        try {
            d = round(d, 2)
        } catch (e: Exception) {
            // keep the unrounded value
        }
        return d
    }

    fun round(value: Double, places: Int): Double {
        require(places >= 0)
        val tenPowered = 10.0.pow(places.toDouble()).toLong()
        // 3.14159 at 2 places: 314.159 rounds to 314, then 314 / 100.0 gives 3.14.
        return (value * tenPowered).roundToInt() / tenPowered.toDouble()
    }
}
