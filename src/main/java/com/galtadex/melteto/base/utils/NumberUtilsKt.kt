package com.galtadex.melteto.base.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Calculates the percent that the receiver is out of given total
 * @param value the total number
 * @return the BigDecimal object representing the percentage
 */
fun BigDecimal.percentOf(value: BigDecimal): BigDecimal {
    // Result keeps two decimals, truncated, e.g. 1 of 3 gives 33.33; a zero total throws
    // ArithmeticException.
    return (this * BigDecimal.valueOf(100)).divide(value, 2, RoundingMode.DOWN)
}

/**
 * Checks whether receiver is strictly less than value
 */
inline infix fun BigDecimal.isLessThan(value: BigDecimal): Boolean =
    this.compareTo(value) < 0

/**
 * Rounds a number to specified decimal places
 * @param scale the number of decimal places to round the number to
 * @param roundUp true if rounding up; otherwise down
 */
fun BigDecimal?.round(scale: Int, roundUp: Boolean = true): BigDecimal =
    this?.setScale(scale, if (roundUp) BigDecimal.ROUND_UP else BigDecimal.ROUND_DOWN)
        ?: BigDecimal.ZERO
