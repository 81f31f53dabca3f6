/*
 * Formats money amounts as text with comma grouping and a dot decimal point, whatever the device
 * locale is. It can also append a currency symbol, which may be coloured, and returns the result
 * as a SpannableString. The formatters are DecimalFormat instances built with fixed symbols the
 * first time they are used, and then shared across calls.
 */
package com.galtadex.melteto.base.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object NumberUtils {

    private const val SUM_GROUPING_SIZE = 3
    private const val SUM_FRACTION_DIGITS = 2
    private const val PERCENT_MAX_FRACTION_DIGITS = 2
    const val PERCENT_MIN_FRACTION_DIGITS = 1

    private val sumFormatter by lazy { initSumFormatter() }
    private val percentFormatter by lazy { initPercentFormatter() }

    private fun initSumFormatter(): DecimalFormat = DecimalFormat().apply {
        decimalFormatSymbols = DecimalFormatSymbols().apply {
            decimalSeparator = '.'
            groupingSeparator = ','
        }
        groupingSize = SUM_GROUPING_SIZE
        isGroupingUsed = true
        minimumFractionDigits = SUM_FRACTION_DIGITS
        maximumFractionDigits = SUM_FRACTION_DIGITS
    }

    private fun initPercentFormatter(): DecimalFormat = DecimalFormat().apply {
        decimalFormatSymbols = DecimalFormatSymbols().apply {
            decimalSeparator = '.'
            groupingSeparator = ','
        }
        roundingMode = RoundingMode.DOWN
        maximumFractionDigits = PERCENT_MAX_FRACTION_DIGITS
    }

    fun getFormattedSum(value: BigDecimal?, scale: Int = SUM_FRACTION_DIGITS): String {
        // A null value counts as zero and is rounded half-up to the scale before formatting. For
        // example, 1234.565 becomes 1234.57 and prints as "1,234.57", and null prints as "0.00".
        // The formatter always shows exactly two fraction digits, whatever scale is passed.
        val roundedValue = (value ?: BigDecimal.ZERO).setScale(scale, BigDecimal.ROUND_HALF_UP)
        return sumFormatter.format(roundedValue?.toDouble())
    }

    fun getFormattedAmount(value: BigDecimal?, currencySymbol: String?, currencyColor: Int? = null) =
        if (currencySymbol == null) {
            SpannableString(getFormattedSum(value))
        } else {
            // The colour span runs from the first place the symbol appears to the end of the text.
            // For "12.00 $" it covers index 6 up to the length, 7.
            SpannableString(getFormattedSum(value) + " " + currencySymbol).apply {
                if (currencyColor != null) {
                    setSpan(
                        ForegroundColorSpan(currencyColor),
                        indexOf(currencySymbol),
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
}
