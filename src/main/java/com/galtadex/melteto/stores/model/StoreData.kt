/*
 * Pairs a list of stores with a list of available mode strings.
 */
package com.galtadex.melteto.stores.model

import java.util.ArrayList

data class StoreData(
    val stores: ArrayList<StoreModel>,
    val availableModes: ArrayList<String>
)
