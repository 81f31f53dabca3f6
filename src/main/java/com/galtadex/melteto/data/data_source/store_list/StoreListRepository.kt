package com.galtadex.melteto.data.data_source.store_list

import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.stores.model.StoreData

/**
 * Holds one cached page for the whole process; the last request's arguments decide whether the
 * cache can answer the next call.
 */
object StoreListRepository {
    private val remoteDataSource = StoreRemoteDataSource()
    private val localeDataSource = StoresLocalDataSource()

    private var latitude: Double? = null
    private var longitude: Double? = null
    private var params: HashMap<String, Any>? = null
    private var page: Int? = null
    private var pageSize: Int? = null

    /**
     * Params is compared with map equality, so a new map with the same entries counts as
     * unchanged; any other differing argument forces a network call.
     */
    private fun isRequestChanged(
        latitude: Double?,
        longitude: Double?,
        params: HashMap<String, Any>?,
        page: Int,
        pageSize: Int
    ): Boolean {
        return (this.latitude != latitude
                || this.longitude != longitude
                || this.params != params
                || this.page != page
                || this.pageSize != pageSize)
    }

    suspend fun getStoreData(
        latitude: Double?,
        longitude: Double?,
        params: HashMap<String, Any>? = null,
        page: Int,
        pageSize: Int
    ): ResultOf<StoreData> {
        // Even for an unchanged request the remote source is hit when nothing was cached yet, such
        // as after a failed first call.
        if (!isRequestChanged(latitude, longitude, params, page, pageSize)) {//Same Request
            val cached: StoreData? = localeDataSource.getStoreData()
            if (cached != null) {
                return ResultOf.Success(cached)
            }
        }
        // The request is recorded before the fetch; after a failure the page is cleared below,
        // so a repeat of the same request fetches again.
        this.latitude = latitude
        this.longitude = longitude
        this.params = params
        this.page = page
        this.pageSize = pageSize
        val result = remoteDataSource.getStoreData(latitude, longitude, params, page, pageSize)
        if (result is ResultOf.Success) {
            // Only a successful result replaces the cache. A failure forgets the recorded page,
            // so the previous request's cache can't answer a repeat of the failed one.
            this.localeDataSource.setStoreData(result.value)
        } else this.page = null
        return result

    }
}
