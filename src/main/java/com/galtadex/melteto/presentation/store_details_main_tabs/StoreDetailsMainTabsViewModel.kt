/*
 * Loads a store and its settings for a chosen mode and the saved address, derives the screen's
 * main and link colors, and publishes the outcome through LiveData streams that the screen
 * observes. It also checks whether the cart can move to the requested mode, relays cart repository
 * events, and adds or removes products. The fields storeId, selectedMode and the persisted
 * lastSelectedMode preference are shared across these flows. A store id must first reach
 * getStoreData, and an address change reloads only after a mode switch has succeeded, because that
 * is the only place selectedMode is set.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.store.StoreRepository
import com.galtadex.melteto.presentation.store_details_main_tabs.state.StoreTabDataState
import com.galtadex.melteto.presentation.store_details_main_tabs.state.UnsupportedProductsState
import com.galtadex.melteto.presentation.store_details_main_tabs.utility.ColorUtility
import com.galtadex.melteto.shared.enums.PriceUnitType
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.math.BigDecimal

class StoreDetailsMainTabsViewModel : ViewModel() {
    /**
     * Last store id given to getStoreData; it stays null until a non-null id is passed, and later
     * calls with a null id reuse it.
     */
    private var storeId: String? = null
    private val preferences = MelteToPrefs
    /**
     * Set only when canCartSwitchToMode confirms a switch. It is sent with cart changes and makes
     * setAddress reload the store.
     */
    internal var selectedMode: String? = null
    /**
     * Receives repository events relayed by listenCartChanges and the results of
     * addOrDeleteProduct, so observers see both through one stream.
     */
    internal val cartEventLiveData = MutableLiveData<CartEvent>()
    private val storeRepository = StoreRepository()
    private val addressRepository = AddressRepository
    internal val cartRepository = CartRepository

    /**
     * Call this once per ViewModel. Each call launches another collector, so every event would be
     * relayed once per call. Collection stops when viewModelScope is cancelled.
     */
    fun listenCartChanges() {
        viewModelScope.launch {
            cartRepository.listenChanges().collect {
                cartEventLiveData.postValue(it)
                when (it) {
                    is CartEvent.CartInfoChanged -> {
                        // The total count goes both to the application-wide cart badge and to this
                        // screen's own count. A null cartInfo posts null to both.
                        MelteToApplication.instance?.cartCountLiveData?.postValue(it.cartInfo?.totalCount)
                        mutableCartItemCount.postValue(it.cartInfo?.totalCount)
                    }

                    is CartEvent.ProductNotAdded -> {
                        it.productFromAnotherStore
                    }

                    is CartEvent.ProductNotRemoved -> {

                    }
                    else -> {}
                }

            }
        }
    }

    /**
     * Returns the mutable instance itself rather than a read-only view.
     */
    fun subscribeToCartEvent(): MutableLiveData<CartEvent> {
        return cartEventLiveData
    }

    /**
     * A plain IO-dispatcher scope, not tied to viewModelScope. getStoreData runs on it, which is
     * why its results are sent with postValue.
     */
    val job = CoroutineScope(Dispatchers.IO)
    private val mutableStoreDataState = MutableLiveData<DataState<StoreModel>>()
    private val mutableDataState = MutableLiveData<DataState<StoreTabDataState>>()
    private val unsupportedProductsDataState = MutableLiveData<DataState<UnsupportedProductsState>>()
    internal val mutableCartItemCount = MutableLiveData<Int>()

    /**
     * Only reloads the store for the new mode. The mode is saved only if the cart check that
     * follows succeeds.
     */
    fun changeMode(storeId: String?, mode: String) {
        getStoreData(storeId, mode)
    }

    /**
     * The address is stored before reloading, so getStoreData reads the new coordinates. If
     * selectedMode is still null, no reload happens.
     */
    fun setAddress(address: ItemAddress) {
        addressRepository.setLocalAddress(
            latitude = address.latitude,
            longitude = address.longitude,
            addressLine = address.addressLine
        )
        selectedMode?.let { getStoreData(storeId, it, true) }
    }

    /**
     * Does nothing when neither the argument nor the remembered id is set. The guard and
     * assignment below leave this.storeId non-null, which the !! uses rely on.
     */
    fun getStoreData(storeId: String?, mode: String, ignoreSameMode: Boolean = false) {
        if (this.storeId != null || storeId != null) {
            // Keep the previously loaded store when no new one is given
            this.storeId = storeId ?: this.storeId
            job.launch {
                try {
                    // The address is fetched once and reused for the store query and for the
                    // emitted StoreTabDataState.
                    val resultAddress = addressRepository.getAddress()

                    val result = storeRepository.getStore(
                        this@StoreDetailsMainTabsViewModel.storeId!!,
                        mode,
                        resultAddress?.latitude,
                        resultAddress?.longitude
                    )
                    val settings =
                        storeRepository.getStoreSettings(
                            this@StoreDetailsMainTabsViewModel.storeId!!,
                            ConfigResourcesManager.IS_BASE_APP
                        )
                    // Data is emitted only when both the store and its settings load. Either
                    // failure updates only the store stream, with an error message, and leaves the
                    // tab state untouched.
                    when (result) {
                        is ResultOf.Success -> {
                            when (settings) {
                                is ResultOf.Success -> {
                                    // The settings are attached to the store model, so observers
                                    // of either stream see them.
                                    result.value.storeSettings = settings.value

                                    var actionBarTextColor = (result.value.storeSettings?.appearanceTheme?.mainColor
                                        ?: "")

                                    // When the theme has no color or it cannot be parsed into a
                                    // color, black is used, and the same applies to the link
                                    // color.
                                    var mainAppearanceColor = ColorUtility.getColorOrNull(
                                        actionBarTextColor) ?: Color.BLACK

                                    var linkColor = (result.value.storeSettings?.appearanceTheme?.linkColor
                                        ?: "")

                                    var linkAppearanceColor = ColorUtility.getColorOrNull(
                                        linkColor) ?: Color.BLACK

                                    // Keep the link color readable against the main color
                                    if (ColorUtility.isColorDark(mainAppearanceColor) == ColorUtility.isColorDark(
                                            linkAppearanceColor)
                                    ) linkAppearanceColor =
                                        if (ColorUtility.isColorDark(mainAppearanceColor)) Color.WHITE else Color.BLACK


                                    // Example: with nothing saved and modes [A, B], A is saved.
                                    // With A saved and modes [B, C], it resets to B. An empty or
                                    // null list saves null.
                                    if (preferences.lastSelectedMode.isNullOrEmpty()) {
                                        preferences.lastSelectedMode = result.value.availableModes?.getOrNull(0)
                                    } else {
                                        if (result.value.availableModes?.contains(preferences.lastSelectedMode) != true) {
                                            preferences.lastSelectedMode =
                                                result.value.availableModes?.getOrNull(0)
                                        }
                                    }
                                    
                                    // Uses the storeId argument, so a reload with a null argument
                                    // skips the cart check. The check runs on viewModelScope
                                    // concurrently with the posts below, and this code does not
                                    // fix which observers are notified first.
                                    canCartSwitchToMode(mode, storeId)
                                    // The requested mode is emitted whether or not the cart check
                                    // later accepts it.
                                    mutableDataState.postValue(
                                        DataState.data(
                                            data = StoreTabDataState(
                                                result.value,
                                                mode,
                                                resultAddress,
                                                mainAppearanceColor,
                                                linkAppearanceColor,
                                            )
                                        )
                                    )
                                    mutableStoreDataState.postValue(DataState.data(data = result.value))
                                }

                                is ResultOf.Failure -> {
                                    // The message is the first entry of errors, then error, then a
                                    // fixed fallback.
                                    mutableStoreDataState.postValue(DataState.error(
                                        settings.errors?.getOrNull(0)
                                            ?: settings.error
                                            ?: "Unknown error"))
                                }
                            }
                        }

                        is ResultOf.Failure -> {
                            mutableStoreDataState.postValue(DataState.error(result.errors?.getOrNull(0) ?: result.error
                                ?: "Unknown error"))
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, including a failed repository call, becomes the generic error
                    // on the store stream.
                    mutableStoreDataState.postValue(DataState.error("Unknown error"))
                }
            }
        }
    }

    /**
     * Returns without doing anything if mode or store id is null.
     */
    fun canCartSwitchToMode(mode: String?, _storeId: String?) {
        if (mode == null) return
        if (_storeId == null) return
        viewModelScope.launch {
            try {
                val address = addressRepository.getAddress()
                when (val result = cartRepository.canCartSwitchToMode(_storeId,
                    mode,
                    latitude = address?.latitude,
                    longitude = address?.longitude,
                    addressLine = address?.addressLine)) {
                    is ResultOf.Failure -> {
                        // On failure or exception the preference is left unchanged. The state
                        // carries no product list, the previously saved mode and the requested
                        // one.
                        unsupportedProductsDataState.postValue(DataState.data(data = UnsupportedProductsState(
                            null,
                            preferences.lastSelectedMode,
                            mode)))
                    }

                    is ResultOf.Success -> {
                        // canSwitch is compared as the double 1.0. Only then are the preference
                        // and selectedMode updated, so the state reports the same mode twice.
                        if (result.value.canSwitch == 1.0) {
                            preferences.lastSelectedMode = mode
                            selectedMode = mode
                            unsupportedProductsDataState.postValue(DataState.data(data = UnsupportedProductsState(
                                null,
                                preferences.lastSelectedMode,
                                mode)))
                        } else {
                            // Otherwise the products blocking the switch are sent with the old
                            // saved mode, and nothing is persisted.
                            unsupportedProductsDataState.postValue(DataState.data(data = UnsupportedProductsState(
                                result.value.unsupportedProducts,
                                preferences.lastSelectedMode,
                                mode)))
                        }
                    }
                }
            } catch (e: Exception) {
                unsupportedProductsDataState.postValue(DataState.data(data = UnsupportedProductsState(
                    null,
                    preferences.lastSelectedMode,
                    mode)))
            }
        }
    }

    fun subscribeToUnsupportedProducts(): MutableLiveData<DataState<UnsupportedProductsState>> {
        return unsupportedProductsDataState
    }

    fun subscribeToStoreData(): MutableLiveData<DataState<StoreModel>> {
        return mutableStoreDataState
    }

    fun subscribeToStoreDataState(): MutableLiveData<DataState<StoreTabDataState>> {
        return mutableDataState
    }


    /**
     * A positive count updates the cart and emits the result. A zero or negative count removes the
     * product and emits nothing here. Exceptions are swallowed without an event.
     */
    fun addOrDeleteProduct(count: BigDecimal, product: RecognizeProductModel, replaceStore: Boolean) {
        viewModelScope.launch {
            try {
                if (count > BigDecimal.ZERO) {
                    // Example: a product whose selected unit maps to LB is sent as weight, and any
                    // other unit, or none, as each.
                    val measurement =
                        if (PriceUnitType.findByValue(product.selectedPriceUnits) == PriceUnitType.LB) "weight" else "each"
                    // The current selectedMode is sent along, and it may be null if no switch has
                    // succeeded yet.
                    when (val result = cartRepository.changeProductCount(
                        product, replaceStore, measurement, selectedMode
                    )) {
                        is ResultOf.Failure -> {
                            // A failed change is reported as ProductNotAdded with the flag set to
                            // true.
                            cartEventLiveData.postValue(CartEvent.ProductNotAdded(product, true))
                        }

                        is ResultOf.Success -> {
                            cartEventLiveData.postValue(CartEvent.CartInfoChanged(result.value))
                        }
                    }
                } else {
                    cartRepository.removeItemFromCart(product)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Delegates directly to the cart repository and emits no event here.
     */
    fun productNotAdded() {
        cartRepository.productNotAdded()
    }
}
