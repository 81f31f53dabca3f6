/*
 * Gson maps a JSON settings object onto nine optional String fields through their SerializedName
 * keys, and any key missing from the JSON leaves its field null. Yes-or-no flags such as
 * enableMemberships are typed as strings, so callers must interpret them themselves. @Keep keeps
 * code shrinking from removing or renaming the class.
 */
package com.galtadex.melteto.data.parnter_settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdminSettings (
    @SerializedName("useNewCheckout") val useNewCheckout: String? = null,
    @SerializedName("autoapplyRegularSync") val autoapplyRegularSync: String? = null,
    @SerializedName("androidAppText") val androidAppText: String? = null,
    @SerializedName("iosBundleId") val iosBundleId : String? = null,
    @SerializedName("autoapplyInitialSync") val autoapplyInitialSync : String? = null,
    @SerializedName("iosAppText") val iosAppText : String? = null,
    @SerializedName("isIosAppTextEnabled") val isIosAppTextEnabled : String? = null,
    @SerializedName("enableMemberships") val enableMemberships : String? = null,
    @SerializedName("isAndroidAppTextEnabled") val isAndroidAppTextEnabled : String? = null,
    )
