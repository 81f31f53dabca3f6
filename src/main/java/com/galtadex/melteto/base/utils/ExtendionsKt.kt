/*
 * Small stateless helpers for layout sizing, image darkness, localized text, phone validation and
 * distance units. handleBitmap copies a bitmap's pixels and passes them to checkLuminance, which
 * counts dark pixels. toUnitSystem maps a country code to a unit system. Both distance helpers
 * read the network country and use that same mapping, so changing it affects both the converted
 * number and its label.
 */
package com.galtadex.melteto.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.telephony.TelephonyManager
import android.view.ViewGroup
import com.galtadex.melteto.R
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import io.michaelrocks.libphonenumber.android.Phonenumber
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * Width is a fraction of the screen in pixels, and the fraction is smaller on wider screens;
 * height wraps content. The context must be an Activity or the cast throws. Example: 1080 px at
 * density 2.625 is about 411 dp, which is under 600, so the width is 1080 / 2.5 = 432 px.
 */
fun createLayoutParamForScreenWidth(context: Context): ViewGroup.LayoutParams {
    val dispM = Helper.getDeviceDisplayMetrics(context as Activity)
    val dpWidth = dispM.widthPixels / dispM.density
    val width:Double = when {
        dpWidth < 600 ->  { //  < Smartphone « mdpi
            dispM.widthPixels/2.5
        }
        dpWidth < 900 ->  { //  mdpi < Tablet « hdp
            dispM.widthPixels/4.0
        }
        dpWidth < 1200 -> { // hdpi < 10” Tablet « tvdpi
            dispM.widthPixels/6.0
        }
        else -> { // tvdpi < TV « xxxhdpi
            // This branch returns an eighth of the screen width.
            dispM.widthPixels/8.00
        }
    }

    // The fraction is truncated, so 1000 / 6.0 = 166.67 becomes 166.
    return ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}

/*
 *   check if image contains more dark pixels than 45% of whole area
 */
suspend  fun handleBitmap(image: Bitmap): Boolean {
    val w = image.width
    val h = image.height
    val pixels = IntArray(w * h)
    val pixelsY = ByteArray(w * h)
    // Copies every pixel as a packed ARGB int, row by row, with the width as stride, so the array
    // holds width * height entries.
    image.getPixels(pixels, 0, w, 0, 0, w, h)
    return checkLuminance(pixels, w, h)
}

private fun checkLuminance(rgb: IntArray, width: Int, height: Int): Boolean {
    val size = width * height
    // The threshold is truncated. A 100 x 100 image gives 10000 * 0.45 = 4500, so at least 4501
    // dark pixels are needed.
    val threshold:Int = (size*0.45).toInt()
    var darkPointsCounter:Int = 0

    // An empty image skips the loop with a threshold of 0 and a counter of 0, so it returns false.
    if (size > 0) {
        for (pixelsCounterLuminance in 0 until size) {
            // Y component of the pixel in YUV
            val luminance: Float =
                    0.257f * Color.red(rgb[pixelsCounterLuminance]) + 0.504f * Color.green(rgb[pixelsCounterLuminance]) + 0.098f * Color
                            .blue(rgb[pixelsCounterLuminance]) + 16
            // Pure black scores 16 and counts as dark; pure white scores about 235 and does not.
            // Alpha is ignored.
            if (luminance.toInt() < 150) darkPointsCounter++
            if (darkPointsCounter > threshold) {
                // Stops once the count passes the threshold, so mostly dark images are not scanned
                // to the end.
                break
            }
        }
    }
    return darkPointsCounter > threshold
}

/**
 * Matches the trimmed string case-sensitively, so "KG" is not matched. An unknown unit is returned
 * unchanged and untrimmed.
 */
fun String?.toLocalizedUnit(context: Context): String {
    return when {
        this.isNullOrEmpty() -> ""
        else -> when(this.trim()){
            "ml"->   return context.getString(R.string.ml_value)
            "l"->   return context.getString(R.string.l_value)
            "kg"->  return context.getString(R.string.kg_value)
            "g"->  return context.getString(R.string.g_value)
            "lb"->  return context.getString(R.string.lb_value)
            "each"->  return context.getString(R.string.each_value)
            "pack"->  return context.getString(R.string.pack_value)

            else -> this
        }
    }

}

/**
 * Unlike toLocalizedUnit, matching ignores case, and an unknown status is returned trimmed but
 * keeps its original case.
 */
fun String?.toLocalizedStatus(context: Context): String {
    return when {
            this.isNullOrEmpty() -> ""
            else -> when(this.trim().lowercase()) {
                "new"->   return context.getString(R.string.newOrders)
                "assembling"-> return context.getString(R.string.assembling)
                "assembled"-> return context.getString(R.string.assembled)
                "delivering"-> return context.getString(R.string.delivering)
                "delivered"-> return context.getString(R.string.delivered)
                "ready for pickup"-> return context.getString(R.string.ready_for_pickup)
                "collected"->   return context.getString(R.string.collected)
                "arrived"-> return context.getString(R.string.arrived)
                "canceled"-> return context.getString(R.string.canceled)
                "signed"-> return context.getString(R.string.signed)
                "collecting" -> return context.getString(R.string.collecting)
                "expired" -> return context.getString(R.string.expired)
                "picked_up" -> return context.getString(R.string.picked_up)
                else -> this.trim()
            }
        }
}

fun String?.isStringValidPhoneNumber(): Boolean {
    // Null strings, empty strings and strings shorter than five characters are rejected before any
    // parsing.
    if(this.isNullOrEmpty() || this!!.length<5) return false
    var phonenumberObj: Phonenumber.PhoneNumber? = null
    runCatching {
        val phoneNumberStr: String = this@isStringValidPhoneNumber!!
        // A number without a leading + is read as a US number, because "US" is the default region.
        phonenumberObj = CallMeMaybe.getPhoneNumberUtil().parse(phoneNumberStr, "US")
    }.onFailure {
        // A parse exception makes the whole function return false instead of propagating.
        return false
    }

    return CallMeMaybe.getPhoneNumberUtil().isValidNumber(phonenumberObj)
}

fun toUnitSystem(countryCodeValue: String): UnitSystem {
    // Uppercasing lets lowercase country codes match. Every other code falls back to metric.
    return when (countryCodeValue.uppercase()) {
        "US" -> UnitSystem.IMPERIAL_US
        "LR", "GB",  "MM" -> UnitSystem.IMPERIAL
        else -> UnitSystem.METRIC
    }
}

fun BigDecimal.toLocalizedMeasureUnits(context: Context) : BigDecimal{
    val telephonyMan =  context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    var distance = this
    // The default locale's country is used only when the network value is null.
    val countryCodeValue = telephonyMan.networkCountryIso?: Locale.getDefault().country

    when (toUnitSystem(countryCodeValue)) {
        // Converts kilometres to miles and rounds to two places: 10 km gives 6.21371, which rounds
        // to 6.21. Metric values come back unchanged, scale included.
        UnitSystem.IMPERIAL -> distance = BigDecimal.valueOf(0.621371).multiply(this).setScale(2, RoundingMode.HALF_UP) // km to  miles tranformation
        UnitSystem.IMPERIAL_US ->  distance = BigDecimal.valueOf(0.621371).multiply(this).setScale(2, RoundingMode.HALF_UP)  // km to  miles tranformation
        else -> {}
    }
   return distance
}

/**
 * Only appends the km or miles label. The number is printed as given; toLocalizedMeasureUnits does
 * the conversion with the same country rule.
 */
fun BigDecimal.scaleToLocaleKmOrMiles(context: Context) : String{
    val telephonyMan =  context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    var distanceMeasure: String
    val countryCodeValue = telephonyMan.networkCountryIso?: Locale.getDefault().country

    when (toUnitSystem(countryCodeValue)) {
        UnitSystem.IMPERIAL -> distanceMeasure = this.toString() + " "+context.getString(R.string.miles ) // km to  miles tranformation
        UnitSystem.IMPERIAL_US  -> distanceMeasure = this.toString() + " "+context.getString(R.string.miles ) // km to  miles tranformation
        else -> {distanceMeasure =this.toString() + " " + context.getString(R.string.km)}
    }
    return distanceMeasure
}
