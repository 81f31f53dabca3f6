/*
 * Holds store theme settings that Gson reads from JSON, each key mapped by its @SerializedName;
 * the values stay raw nullable strings, so reading colors or loading images is left to the code
 * that uses them.
 */
package com.galtadex.melteto.data.data_source.store.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppearanceTheme(

    @SerializedName("link_color")
    val linkColor: String? = null,

    @SerializedName("main_color")
    val mainColor: String? = null,

    @SerializedName("dark_header")
    val darkHeader: String? = null,

    @SerializedName("header_color")
    val headerColor: String? = null,

    @SerializedName("favicon")
    val favicon: String? = null,

    @SerializedName("destination_charge_hint")
    val destinationChargeHint: String? = null,

    @SerializedName("left_menu_link_color")
    val leftMenuLinkColor: String? = null,

    @SerializedName("logo")
    val logo: String? = null,

    @SerializedName("left_menu_color")
    val leftMenuColor: String? = null,

    @SerializedName("destination_charge_title")
    val destinationChargeTitle: String? = null,

    val curbsidePickupCustomText: String?

) : Serializable
