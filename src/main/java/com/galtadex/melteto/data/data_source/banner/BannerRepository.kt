/*
 * Thin wrapper that creates its own BannerDataSource and returns its banner result for the given
 * store unchanged.
 */
package com.galtadex.melteto.data.data_source.banner

import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.stores.model.BannerModel

class BannerRepository {

    private val dataSource = BannerDataSource()

    suspend fun getDepartmentsList(storeId: String): ResultOf<BannerModel> {
        return dataSource.getBanner(storeId)
    }
}
