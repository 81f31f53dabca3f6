/*
 * Builds the request parameters for suggested products at the cart position and turns them into a
 * Pager flow. The flow is cached in viewModelScope, and each PagingData is posted to LiveData for
 * the fragment. PagingDataSource receives the parameter map, the addSuggested LiveData and the
 * service call. As the adapter's StateProcessor, switchState decides which request states reach
 * mMainRequestLiveData.
 */
package com.galtadex.melteto.ui.activities.home.ui.productsPaging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cartModels.FrequentlyOrderedResponseModel
import com.galtadex.melteto.presentation.base.BaseViewModel
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.dataSource.PagingDataSource
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.ui.base.BasePagingAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProductsPagingViewModel : BaseViewModel(),
    BasePagingAdapter.StateProcessor{

    private val _service: UserService by UserServiceProvider

    private val _frequentlyOrderedLiveData = MutableLiveData<PagingData<RecognizeProductModel>>()
    private val _addSuggestedLiveData = MutableLiveData<FrequentlyOrderedResponseModel>()
    val frequentlyOrderedLiveData: LiveData<PagingData<RecognizeProductModel>>
        get() = _frequentlyOrderedLiveData
    val addSuggestedLiveData: LiveData<FrequentlyOrderedResponseModel>
        get() = _addSuggestedLiveData

    fun getFrequentlyOrdered(mode: StoreMode?, storeId: String?) {
        launch {
            // perPage 20 matches pageSize and initialLoadSize in getData, so the server page and
            // the pager page are the same size.
            val map = mutableMapOf<String, Any?>(
                "action" to "get-suggested-products",
                "sequence" to "get-suggested-products",
                "params[confines][page]" to 1,
                "params[confines][perPage]" to 20,
                "params[position]" to "cart",
                "params[token]" to MelteToPrefs.accessToken,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )
            // Optional keys are added only when a value exists. A null mode or store id leaves the
            // key out instead of sending a null.
            mode?.value?.let { map["params[mode]"] = it }
            storeId?.let { map["params[storeId]"] = it }
            val data: Flow<PagingData<RecognizeProductModel>> =
                getData(map) { reqMap ->
                    _service.getFrequentlyOrdered(reqMap, mRequestLiveData)
                }
            // collectLatest keeps running while the coroutine lives and posts every new
            // PagingData, for example after a refresh. postValue allows this from a background
            // thread.
            data.collectLatest {
                _frequentlyOrderedLiveData.postValue(it)
            }
        }
    }

    fun getData(
        reqMap: MutableMap<String, Any?>,
        methodSync: suspend (Map<String, Any?>) -> FrequentlyOrderedResponseModel?
    ): Flow<PagingData<RecognizeProductModel>> {
        // pagingSourceFactory makes a new PagingDataSource on each invalidation, and every one
        // shares the same reqMap instance. cachedIn keeps the loaded pages in viewModelScope, so a
        // recreated view can resubmit them without reloading.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 5,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = {
                PagingDataSource(
                    reqMap,
                    _addSuggestedLiveData,
                    methodSync
                )
            }
        ).flow.cachedIn(viewModelScope)
    }

    override fun switchState(state: RequestState) {
        // Once any response has reached addSuggestedLiveData, later state changes such as page
        // loads no longer drive the main state layout, but for SUCCESS: the first page's response
        // reaches it before the first page's SUCCESS, which would otherwise leave the loading view.
        if (addSuggestedLiveData.value == null || state == RequestState.SUCCESS) {
            mMainRequestLiveData.postValue(state)
        }
    }
}
