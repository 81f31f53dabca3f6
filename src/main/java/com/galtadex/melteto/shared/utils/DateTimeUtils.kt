/*
 * Parses date text with a given pattern under the US locale, returning null instead of throwing
 * when the text does not fit.
 */
package com.galtadex.melteto.shared.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtils {
    const val DATE_PATTERN_YEAR_MONTH_DAY = "yyyy-MM-dd"

    /** Null when the text does not match the pattern. */
    fun convertStringToDate(str: String, pattern: String): Date? {
        return try {
            SimpleDateFormat(pattern, Locale.US).parse(str)
        } catch (e: ParseException) {
            null
        }
    }
}
