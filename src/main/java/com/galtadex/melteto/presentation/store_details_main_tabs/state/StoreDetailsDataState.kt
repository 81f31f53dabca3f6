/*
 * Carries a store's id, a mode string, an address line and latitude/longitude; all fields are
 * read-only.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.state

class StoreDetailsDataState (
    val mode: String,
    val storeId: String,
    val addressLine: String,
    val latitude: Double,
    val longitude: Double
)
