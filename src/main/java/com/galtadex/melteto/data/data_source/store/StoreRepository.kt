/*
 * Passes store and settings requests straight to the one StoreRemoteDataSource it owns, without
 * caching or mapping.
 */
package com.galtadex.melteto.data.data_source.store

import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.store.model.StoreSettings
import com.galtadex.melteto.stores.model.StoreModel

class StoreRepository {

    private val storeRemoteDataSource = StoreRemoteDataSource()

    /**
     * Mode and coordinates default to null, so a store can be requested by id alone.
     */
    suspend fun getStore(
        storeId: String?,
        mode: String? = null,
        latitude: Double? = null,
        longitude: Double? = null
    ): ResultOf<StoreModel> = storeRemoteDataSource.getStore(storeId, mode, latitude, longitude)

    suspend fun getStoreSettings(storeId: String?, isBaseApp: Boolean): ResultOf<StoreSettings> =
        storeRemoteDataSource.getStoreSettings(storeId, isBaseApp)

}
