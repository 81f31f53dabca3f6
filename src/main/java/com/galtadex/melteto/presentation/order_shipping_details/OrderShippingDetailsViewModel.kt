/*
 * Loads the cart's shipping rates and saves the chosen one, publishing results as DataState values
 * through two LiveData streams. getData fetches the cart receipt, wraps each available rate as an
 * unselected ItemShippingRate in dataList and posts the list. onItemSelected flags one entry and
 * reposts the same list. onNextClicked sends the flagged entry's id to the shipping data source.
 * dataList is the shared state, so onNextClicked does nothing until a load has filled it and a row
 * has been selected.
 */
package com.galtadex.melteto.presentation.order_shipping_details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.shipping.ShippingRemoteDataSource
import com.galtadex.melteto.presentation.order_shipping_details.adapter.ItemShippingRate
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.launch

class OrderShippingDetailsViewModel: ViewModel() {
    private val repository = ShippingRemoteDataSource()
    private val cartRepository = CartRepository
    private val shippingDetailsLiveData = MutableLiveData<DataState<ArrayList<ItemShippingRate>>>()
    private val shippingNextEvent = MutableLiveData<DataState<Boolean>>()
    /**
     * Each successful load replaces the rates, so a screen recreated over this view model lists
     * them once.
     */
    private val dataList = arrayListOf<ItemShippingRate>()

    fun subscribeToData(): MutableLiveData<DataState<ArrayList<ItemShippingRate>>> {
        return shippingDetailsLiveData
    }

    fun subscribeToNextEvent(): MutableLiveData<DataState<Boolean>> {
        return shippingNextEvent
    }

    fun getData(mode: String) {
        viewModelScope.launch {
            // Post the loading state here
            shippingDetailsLiveData.postValue(DataState.loading(true))
            try {
                when (val cartResponse = cartRepository.getCartReceipt(mode)) {
                    is ResultOf.Success -> {
                        val rates = cartResponse.value.receipt?.availableShippingRates
                        dataList.clear()
                        if (!rates.isNullOrEmpty()) {
                            for (rate in rates) {
                                // Every rate starts unselected, and a rate without an id is stored
                                // with an empty id.
                                dataList.add(ItemShippingRate(
                                    false,
                                    rate.id ?: "",
                                    rate
                                ))
                            }
                            shippingDetailsLiveData.postValue(DataState.data(data = dataList))
                        } else {
                            // An empty list, rather than an error, tells the screen to show its
                            // empty layout.
                            shippingDetailsLiveData.postValue(DataState.data(data = arrayListOf()))
                        }

                    }
                    is ResultOf.Failure -> {
                        // Return error state here
                        shippingDetailsLiveData.postValue(DataState.error(cartResponse.errors?.getOrNull(0).toString()))
                    }
                }
            } catch (e: Exception) {
                // Any exception becomes an error message built from the exception's class and
                // text.
                shippingDetailsLiveData.postValue(DataState.error(e.toString()))
            }
        }
    }

    fun onItemSelected(id: String) {
        // Only entries whose id matches stay selected; with ids a and b, choosing b leaves a
        // unselected and b selected.
        for (item in dataList) {
            item.isSelected = item.id == id
        }
        // Reposting the same list lets the observer redraw the selection.
        shippingDetailsLiveData.postValue(DataState.data(data = dataList))
    }

    fun onNextClicked() {
        // Uses the first selected entry, and with none selected nothing is sent and no event is
        // posted.
        val item = dataList.firstOrNull { data -> data.isSelected } ?: return
        viewModelScope.launch {
            try {
                when (val cartResponse = repository.setCartShippingRate(item.id)) {
                    is ResultOf.Success -> {
                        // A true value is what the screen turns into opening the payment screen.
                        shippingNextEvent.postValue(DataState.data(data = true))
                    }
                    is ResultOf.Failure -> {
                        // The message falls back from the first listed error, to the single error,
                        // to "Unknown Error".
                        shippingNextEvent.postValue(DataState.error(cartResponse.errors?.getOrNull(0) ?: cartResponse.error ?: "Unknown Error" ))
                    }
                }
            } catch (e: Exception) {
                shippingNextEvent.postValue(DataState.error(e.message ?: "Unknown Error" ))
            }
        }
    }
}
