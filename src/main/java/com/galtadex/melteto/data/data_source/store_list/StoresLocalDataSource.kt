/*
 * Keeps the last store data in memory; it is null until setStoreData runs.
 */
package com.galtadex.melteto.data.data_source.store_list

import com.galtadex.melteto.stores.model.StoreData

class StoresLocalDataSource {
    private var storeData: StoreData? = null

    fun setStoreData(storeData: StoreData) {
        this.storeData = storeData
    }

    fun getStoreData(): StoreData? {
        return storeData
    }
}
