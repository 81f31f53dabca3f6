/*
 * Holds a store's appearance sections and currency for Gson mapping. Each appearance section
 * defaults to null, while currencySymbol and currency have no defaults and must be passed when
 * built in Kotlin.
 */
package com.galtadex.melteto.data.data_source.store.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Being Serializable lets it travel through Java serialization, which also needs every nested type
 * to be serializable.
 */
data class StoreSettings(
    @SerializedName("appearanceHeader")
    val appearanceHeader: AppearanceHeader? = null,
    @SerializedName("appearanceTheme")
    val appearanceTheme: AppearanceTheme? = null,
    @SerializedName("appearanceTodaysDeals")
    val appearanceTodaysDeals: AppearanceTodaysDeals? = null,
    @SerializedName("storeBanner")
    val storeBanner: StoreBanner? = null,
    @SerializedName("appearancePageLinks")
    val appearancePageLinks: AppearancePageLinks? = null,
    @SerializedName("appearanceMenus")
    val appearanceMenus: AppearanceMenus? = null,
    @SerializedName("appearanceSocialLinks")
    val appearanceSocialLinks: AppearanceSocialLinks? = null,
    val currencySymbol: String?,
    val currency: String?
):Serializable
