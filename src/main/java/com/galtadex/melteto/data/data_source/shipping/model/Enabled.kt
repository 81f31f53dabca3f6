package com.galtadex.melteto.data.data_source.shipping.model

import com.google.gson.annotations.SerializedName

data class Enabled(
    @SerializedName("enabled")
    val enabledString: Any? = null,
    @SerializedName("provider")
    val provider: String? = null,
    @SerializedName("partnerEmail")
    val partnerEmail: String? = null,
    @SerializedName("googlePay")
    val googlePay: GooglePay? = null
){
    /**
     * Anything other than the values "1", "1.0", 1.0, 1 and true reads as false, including null. Gson
     * stores JSON numbers in an Any field as Double, so a JSON 1 arrives as 1.0.
     */
    val enabled: Boolean
        get() = when (enabledString) {

            is String -> enabledString == "1" || enabledString == "1.0"

            is Double -> enabledString == 1.0

            is Int -> enabledString == 1

            is Boolean -> enabledString
            else -> false
        }
}
