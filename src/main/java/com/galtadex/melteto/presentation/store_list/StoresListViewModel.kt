/*
 * Fetches stores from the store-list repository using the current location, params and search
 * text, then splits the result into delivery, pickup and shipping lists exposed as LiveData,
 * alongside a loading flag and the set of available modes. setParams, setLocation and searchStore
 * each store their argument and call getStoreList, so every change triggers a new fetch rather
 * than filtering earlier results. listenCartChanges starts a separate coroutine that forwards cart
 * totals to mutableCartItemCount. All updates use postValue, so they can be made from the
 * coroutine rather than only from the main thread.
 */
package com.galtadex.melteto.presentation.store_list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.store_list.StoreListRepository
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class StoresListViewModel : ViewModel() {
    /**
     * Query inputs kept between calls; a null value is passed through to the repository unchanged.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var filterText: String? = null
    private var params: HashMap<String, Any>? = null

    private val cartRepository = CartRepository
    internal val mutableCartItemCount = MutableLiveData<Int>()

    private val repository = StoreListRepository
    /**
     * Every fetch asks for page 1 with a page size of 200, and no later page is ever requested.
     */
    private val page = 1
    private val pageSize = 200
    private val storeListShipping = MutableLiveData<DataState<ArrayList<StoreModel>?>>()
    private val storeListDelivery = MutableLiveData<DataState<ArrayList<StoreModel>?>>()
    private val storeListPickup = MutableLiveData<DataState<ArrayList<StoreModel>?>>()
    private val availableModes = MutableLiveData<DataState<ArrayList<String>?>>()
    private val loading = MutableLiveData<Boolean>()
    /**
     * Holds the modes most recently posted to availableModes; isModesChanged both reads and
     * overwrites it.
     */
    private val latestModes: ArrayList<String> = arrayListOf()

    /**
     * Each call launches its own collector in viewModelScope, which runs until the ViewModel is
     * cleared; cart events other than CartInfoChanged are ignored.
     */
    fun listenCartChanges() {
        // listen cart changes
        viewModelScope.launch {
            cartRepository.listenChanges().collect { event ->
                when (event) {
                    is CartEvent.CartInfoChanged -> {
                        // A null cartInfo or totalCount is posted as null.
                        mutableCartItemCount.postValue(event.cartInfo?.totalCount)
                    }
                    else -> {}
                }
            }
        }
    }

    fun subscribeToCartItemCount(): MutableLiveData<Int> {
        return mutableCartItemCount
    }

    fun showLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun subscribeToStoreListShipping(): MutableLiveData<DataState<ArrayList<StoreModel>?>> {
        return storeListShipping
    }

    fun subscribeToStoreListDelivery(): MutableLiveData<DataState<ArrayList<StoreModel>?>> {
        return storeListDelivery
    }

    fun subscribeToStoreListPickup(): MutableLiveData<DataState<ArrayList<StoreModel>?>> {
        return storeListPickup
    }

    fun subscribeToAvailableModes(): MutableLiveData<DataState<ArrayList<String>?>> {
        return availableModes
    }

    fun setParams(params: HashMap<String, Any>? = null) {
        this.params = params
        getStoreList()
    }

    fun setLocation(latitude: Double?, longitude: Double?) {
        this.latitude = latitude
        this.longitude = longitude
        getStoreList()
    }

    fun searchStore(filterText: String?) {
        this.filterText = filterText
        getStoreList()
    }

    /**
     * Loading states are posted before the coroutine starts, so observers see them even before the
     * repository call returns.
     */
    fun getStoreList() {
        storeListDelivery.postValue(DataState.loading(true))
        storeListPickup.postValue(DataState.loading(true))
        storeListShipping.postValue(DataState.loading(true))
        loading.postValue(true)
        viewModelScope.launch {
            try {
                val result = repository.getStoreData(
                    latitude = latitude,
                    longitude = longitude,
                    params = params,
                    page = page,
                    pageSize = pageSize
                )
                when (result) {
                    is ResultOf.Success -> {
                        // Search is case-insensitive and done locally on the fetched stores, e.g.
                        // filter "piz" keeps a store titled "Corner Pizza"; a blank or null filter
                        // keeps every store, and a null title never matches a non-blank filter.
                        val filteredStores = if (filterText.isNullOrBlank()) {
                            result.value.stores ?: listOf()
                        } else {
                            result.value.stores?.filter { store ->
                                (store.title ?: "").contains(filterText ?: "", true)
                            }
                        } ?: listOf()

                        // Modes are gathered in the fixed order Delivery, Pickup, Shipping
                        // whatever order the response uses, and any other mode strings are
                        // dropped.
                        val availableModesList = arrayListOf<String>()
                        if (result.value.availableModes.contains(StoreMode.Delivery.value))
                            availableModesList.add(StoreMode.Delivery.value)
                        if (result.value.availableModes.contains(StoreMode.Pickup.value))
                            availableModesList.add(StoreMode.Pickup.value)
                        if (result.value.availableModes.contains(StoreMode.Shipping.value))
                            availableModesList.add(StoreMode.Shipping.value)

                        // Posting only on change keeps observers of availableModes from firing
                        // again on each search or location update.
                        if (this@StoresListViewModel.isModesChanged(availableModesList)) {
                            this@StoresListViewModel.availableModes.postValue(
                                DataState.data(
                                    data = availableModesList
                                )
                            )
                        }
                        // A store offering several modes appears in each matching list, while a
                        // store whose availableModes is null appears in none.
                        storeListDelivery.postValue(DataState.data(
                            data = ArrayList(filteredStores.filter { it.availableModes?.contains(StoreMode.Delivery.value) == true })
                        ))
                        storeListPickup.postValue(DataState.data(
                            data = ArrayList(filteredStores.filter { it.availableModes?.contains(StoreMode.Pickup.value) == true })
                        ))
                        storeListShipping.postValue(DataState.data(
                            data = ArrayList(filteredStores.filter { it.availableModes?.contains(StoreMode.Shipping.value) == true })
                        ))
                        loading.postValue(false)
                    }
                    is ResultOf.Failure -> {
                        // On failure, each list receives a non-loading state carrying no stores,
                        // and availableModes is left untouched.
                        storeListDelivery.postValue(DataState.loading(false))
                        storeListPickup.postValue(DataState.loading(false))
                        storeListShipping.postValue(DataState.loading(false))
                        loading.postValue(false)
                    }
                }
            } catch (e: Exception) {
                // Only the shared loading flag is cleared here, so the three lists stay in the
                // loading state posted before the launch.
                loading.postValue(false)
            }
        }
    }

    /**
     * Compares as sets, first by size and then by membership, so [delivery, pickup] against a
     * stored [pickup, delivery] returns false. When it returns true, it also replaces latestModes
     * with the new list. An empty first result returns false because latestModes starts empty.
     */
    private fun isModesChanged(modes: ArrayList<String>): Boolean {
        if (latestModes.size != modes.size) {
            latestModes.clear()
            latestModes.addAll(modes)
            return true
        }
        modes.forEach {
            if (!latestModes.contains(it)) {
                this.latestModes.clear()
                this.latestModes.addAll(modes)
                return true
            }
        }
        return false
    }
}
