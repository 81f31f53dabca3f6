/*
 * Backs a cart screen by building form-style request maps for the user service and exposing the
 * replies as LiveData. Each public method runs inside launch and sends an action and sequence
 * pair, the stored access token and the application key, then posts any non-null reply. Item count
 * changes and removals also save the returned cart to MelteToPrefs before posting it. Suggested
 * products go through a Paging 3 Pager whose sources reuse a copy of the request map. getCart and
 * getStore can report progress to either request-state LiveData; item edits and suggestions always
 * use mRequestLiveData.
 */
package com.galtadex.melteto.ui.activities.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.cartModels.FrequentlyOrderedResponseModel
import com.galtadex.melteto.presentation.base.BaseViewModel
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.dataSource.PagingDataSource
import com.galtadex.melteto.shared.enums.PriceUnitType
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.ui.base.BasePagingAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CartViewModel : BaseViewModel(), BasePagingAdapter.StateProcessor {

    /**
     * Delegated from UserServiceProvider; every network call in this class goes through it.
     */
    private val _service by UserServiceProvider

    private val _storeLiveData = MutableLiveData<StoreModel>()
    private val _cartLiveData = MutableLiveData<CartInfo>()
    private val _frequentlyOrderedLiveData = MutableLiveData<PagingData<RecognizeProductModel>>()
    /**
     * Not posted to directly here; it is handed to each PagingDataSource built in getData.
     */
    private val _addSuggestedLiveData = MutableLiveData<FrequentlyOrderedResponseModel>()


    val storeLiveData: LiveData<StoreModel>
        get() = _storeLiveData

    val cartLiveData: LiveData<CartInfo>
        get() = _cartLiveData

    val frequentlyOrderedLiveData: LiveData<PagingData<RecognizeProductModel>>
        get() = _frequentlyOrderedLiveData

    val addSuggestedLiveData: LiveData<FrequentlyOrderedResponseModel>
        get() = _addSuggestedLiveData


    /**
     * isMainRequest picks mMainRequestLiveData or mRequestLiveData for progress reporting; a null
     * reply leaves cartLiveData unchanged, and unlike item edits the cart is not saved to prefs.
     */
    fun getCart(isMainRequest: Boolean = true) {
        launch {

            val reqMap = mapOf(
                    "action" to "get-cart",
                    "sequence" to "get-cart",
                    "params[singleOrder]" to "1",
                    "params[token]" to MelteToPrefs.accessToken,
                    "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY)

            _service.getCart(reqMap, if (isMainRequest) mMainRequestLiveData else mRequestLiveData)?.let {

                _cartLiveData.postValue(it)
            }
        }
    }


    /**
     * Requests a single store's listing with up to 200 entries on the first page, filtered by the
     * given statuses.
     */
    fun getStore(storeId: String, isMainRequest: Boolean = true) {
        launch {

            val accessToken = MelteToPrefs.accessToken
            val reqMap = mutableMapOf<String, Any>(
                    "action" to "get-store",
                    "sequence" to "get-store",
                    "params[confines][page]" to 1,
                    "params[confines][perPage]" to 200,
                    "params[status][0]" to "active",
                    "params[status][2]" to "coming_soon",
                    "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
                    "params[storeId]" to storeId)

            // The unlisted-on-marketplace flag is sent only when the build is not the base app,
            // and the token only when one is stored.
            if (!ConfigResourcesManager.IS_BASE_APP) reqMap["params[showUnlistedOnMarketplace]"] = 1
            if (accessToken != null) reqMap["params[token]"] = accessToken

            _service.getStore(reqMap, if (isMainRequest) mMainRequestLiveData else mRequestLiveData)?.let {

                _storeLiveData.postValue(it)
            }
        }
    }


    /**
     * Sends the product's current quantityInCart, so the new count must already be set on the
     * model before this call.
     */
    fun changeItemCount(product: RecognizeProductModel, mode: StoreMode?) {
        launch {

            // Only LB maps to weight; every other unit, including one findByValue does not
            // recognise, is sent as each.
            val unitMode = if (PriceUnitType.findByValue(product.selectedPriceUnits) == PriceUnitType.LB) "weight" else "each"
            val quantity = product.quantityInCart
            val storeProductId = product.id
            val modificationId = product.modification?.id

            val reqMap = mutableMapOf<String, Any?>(
                "action" to "set-product-to-cart",
                "sequence" to "set-product-to-cart",
                "params[storeProductId]" to storeProductId,
                "params[quantity]" to quantity,
                "params[unit_mode]" to unitMode,
                "params[force]" to 0,
                "params[token]" to MelteToPrefs.accessToken,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            // The modification id is added only when it is neither null nor empty, so products
            // without a variant send no such key.
            if (!modificationId.isNullOrEmpty()) reqMap["params[modificationId]"] = modificationId
            // A null mode omits the key entirely.
            mode?.also {
                reqMap["params[mode]"] = it.value
            }

            val model = _service.changeCartItemCount(reqMap, mRequestLiveData)
            model?.let {
                // The cart is saved to prefs before it is posted, so anything reading prefs after
                // the LiveData update sees the same cart.
                MelteToPrefs.cartInfo = it.cart
                _cartLiveData.postValue(it.cart)

            }
        }
    }


    /**
     * Removes every unit of the product, identified by its store product id and, when present, its
     * modification id.
     */
    fun removeItem(item: RecognizeProductModel) {
        launch {

            val storeProductId = item.id
            val modificationId = item.modification?.id

            val reqMap = mutableMapOf<String, Any?>(
                "action" to "remove-product-from-cart",
                "sequence" to "remove-product-from-cart",
                "params[storeProductId]" to storeProductId,
                "params[token]" to MelteToPrefs.accessToken,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )
            if (!modificationId.isNullOrEmpty()) reqMap["params[modificationId]"] = modificationId

            val model = _service.removeCartItem(reqMap, mRequestLiveData)

            model?.let {
                MelteToPrefs.cartInfo = it.cart
                _cartLiveData.postValue(it.cart)
            }
        }
    }


    /**
     * Requests 20 cart-position suggestions per page; mode and store filters are added only when
     * their values are non-null.
     */
    fun getFrequentlyOrdered(mode: StoreMode?, storeId: String?) {
        launch {

            val reqMap = mutableMapOf<String, Any?>(
                    "action" to "get-suggested-products",
                    "sequence" to "get-suggested-products",
                    "params[page]" to 1,
                    "params[perPage]" to 20,
                    "params[position]" to "cart",
                    "params[withSettings]" to "1",
                    "params[token]" to MelteToPrefs.accessToken,
                    "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY)

            mode?.value?.let { reqMap["params[mode]"] = it }
            storeId?.let { reqMap["params[storeId]"] = it }

            // Wraps the service call so each paging source can call it with its own map for each
            // page it loads.
            val functionSync: suspend (Map<String, Any?>) -> FrequentlyOrderedResponseModel? = {
                _service.getFrequentlyOrdered(it, mRequestLiveData)
            }

            // Each PagingData the flow emits replaces the value in frequentlyOrderedLiveData.
            getData(reqMap, functionSync).collectLatest {
                _frequentlyOrderedLiveData.postValue(it)
            }
        }
    }

    fun getData(reqMap: Map<String, Any?>,
                methodSync: suspend (Map<String, Any?>) -> FrequentlyOrderedResponseModel?
    ): Flow<PagingData<RecognizeProductModel>> {

        // pageSize and initialLoadSize of 20 match the perPage sent in the request, and a new page
        // is requested once the list is within 5 items of its end; cachedIn keeps loaded pages for
        // the life of viewModelScope.
        return Pager(
                config = PagingConfig(
                        pageSize = 20,
                        prefetchDistance = 5,
                        enablePlaceholders = false,
                        initialLoadSize = 20),
                pagingSourceFactory = { PagingDataSource(reqMap.toMutableMap(), _addSuggestedLiveData, methodSync) }
        ).flow.cachedIn(viewModelScope)
    }


    /**
     * Request states reported by the paging adapter are ignored.
     */
    override fun switchState(state: RequestState) = Unit
}
