/*
 * Fetches a store's departments for a mode and publishes loading, data or error states through the
 * LiveData from subscribeToData. An entry given to addTodayDeals before a fetch succeeds is placed
 * first in the list. setData refetches only when the list is empty or the mode changed; each fetch
 * clears the list and calls the repository in viewModelScope with the fixed arguments 1 and 100.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.departments.DepartmentRepository
import com.galtadex.melteto.data.data_source.departments.DepartmentsRemoteDataSource
import com.galtadex.melteto.firebace.CrushAnalytics
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.launch

/**
 *
 * Department View Model
 *
 */
class DepartmentViewModel : ViewModel() {
    private val departmentRepository = DepartmentRepository(DepartmentsRemoteDataSource())
    private val dataState = MutableLiveData<DataState<ArrayList<DepartmentModel>>>()
    /**
     * The same list instance is cleared and reposted on each fetch, so observers holding it see
     * later changes.
     */
    private var departmentList = ArrayList<DepartmentModel>()
    private var todayDeals: DepartmentModel? = null
    private var selectedMode: String? = null


    /**
     * Public handlers
     */
    fun addTodayDeals(todayDeals: DepartmentModel?) {
        this.todayDeals = todayDeals
    }

    fun subscribeToData() = dataState

    fun setData(storeModel: StoreModel, mode: String) {
        // Avoid reloading data that is already loaded for the same mode
        if (departmentList.isNotEmpty() && selectedMode == mode) return

        // Save current mode
        selectedMode = mode

        // Load data
        val storeId = storeModel.id
        // A null store id becomes an empty string instead of skipping the request.
        getData(storeId ?: "", mode)
    }

    /**
     * Internal handlers
     */
    private fun getData(storeId: String, mode: String) {
        departmentList.clear()
        dataState.postValue(DataState.loading(true))

        viewModelScope.launch {
            try {
                val response = departmentRepository.getDepartmentsList(storeId, mode, 1, 100)

                if (response is ResultOf.Success) {
                    // The deals entry is added first and is not filtered by quantity.
                    todayDeals?.let { departmentList.add(it) }

                    response.value?.forEach { depatment ->
                        if ((depatment.productQuantity ?: -1) > 0) {
                            departmentList.add(depatment)
                        }

                    }

                    dataState.postValue(DataState.data(data = departmentList))
                } else if (response is ResultOf.Failure) {
                    // Only the first error is shown; a null or empty list falls back to "Unknown
                    // error".
                    val message = response.errors?.getOrNull(0) ?: "Unknown error"
                    dataState.postValue(DataState.error(message))
                }

            } catch (x: Exception) {
                // Thrown exceptions are reported, then surfaced as an error state.
                CrushAnalytics.onExceptonCatched("get-departments", x)
                dataState.postValue(DataState.error(x.toString()))
            }
        }
    }

}
