package com.galtadex.melteto.data.parnter_settings

import androidx.annotation.Keep
import com.galtadex.melteto.data.data_source.store.model.AppearancePageLinks
import com.galtadex.melteto.data.data_source.store.model.AppearanceTheme

@Keep
data class PartnerSettings(
    val appearanceTheme: AppearanceTheme? = null,
    val appearancePageLinks: AppearancePageLinks? = null,
    val enableMemberships: String? = null,
    val storeIds: List<String>? = null,
    val adminSettings: AdminSettings? = null
)
