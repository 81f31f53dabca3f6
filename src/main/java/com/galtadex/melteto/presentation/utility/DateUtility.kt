/*
 * Turns a "yyyy-MM-dd" string into an ItemDate: the title becomes the abbreviated weekday, the
 * description becomes "dd MMM", and isToday is set when the string equals today's date in that
 * pattern. If parsing fails, all three fields keep the raw string.
 */
package com.galtadex.melteto.presentation.utility

import com.galtadex.melteto.presentation.order_delivery.ItemDate

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtility {

    fun changeDateToItemDate(date: String, locale: Locale): ItemDate {
        // All three fields start as the raw string, so a failed parse still yields a filled
        // ItemDate.
        val localDate = ItemDate(date, date, date)

        val formatter = SimpleDateFormat("yyyy-MM-dd", locale)
        val format = SimpleDateFormat("dd MMM", locale)
        val formatDay = SimpleDateFormat("EEE", locale)

        val today = formatter.format(Date())

        // A plain string comparison, so the today flag is set even when the later parse fails.
        if (today == date) {
            localDate.isToday = true
        }
        try {
            formatter.parse(date)?.let {

                val formattedDateTime = format.format(it)
                val weekday = formatDay.format(it)

                localDate.apply {
                    title = weekday
                    description = formattedDateTime
                }
            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return localDate
    }
}
