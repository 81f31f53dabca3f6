/*
 * Passes each department page request straight to the remote data source, with no caching or
 * changes, so callers get exactly that source's success or failure.
 */
package com.galtadex.melteto.data.data_source.departments

import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.stores.model.DepartmentModel

class DepartmentRepository(private val departmentsRemoteDataSource: DepartmentsRemoteDataSource) {

    suspend fun getDepartmentsList(
        storeId: String?,
        mode: String?,
        page: Int,
        pageSize: Int
    ): ResultOf<List<DepartmentModel>?> {
        return departmentsRemoteDataSource.getDepartmentList(storeId, mode, page, pageSize)
    }

}
