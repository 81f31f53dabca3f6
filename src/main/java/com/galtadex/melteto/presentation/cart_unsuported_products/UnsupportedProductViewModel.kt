/*
 * Removes the cart's unsupported products through the shared CartRepository and reports the
 * outcome as LiveData that a screen observes. Each call to removeUnsupportedProducts first posts a
 * loading state and then posts either data true or an error message, so observers see loading
 * before the result.
 */
package com.galtadex.melteto.presentation.cart_unsuported_products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.launch

class UnsupportedProductViewModel : ViewModel() {

    private val cartRepository = CartRepository

    private val dataState = MutableLiveData<DataState<Boolean>>()
    fun subscribeToDataState(): MutableLiveData<DataState<Boolean>> = dataState

    fun removeUnsupportedProducts() {

        viewModelScope.launch {

            dataState.postValue(DataState.loading(true))

            try {
                // A failure message comes from the first entry of errors, then from error, then
                // from a fixed fallback. A thrown exception is turned into the same fallback
                // message.
                val result = cartRepository.removeUnsupportedProducts()
                if (result is ResultOf.Success) {
                    dataState.postValue(DataState.data(data = true))
                } else if (result is ResultOf.Failure) {
                    dataState.postValue(
                        DataState.error(
                            result.errors?.getOrNull(0) ?: result.error ?: "Unknown error"
                        )
                    )
                }
            } catch (e: Exception) {
                dataState.postValue(DataState.error("Unknown error"))
            }
        }
    }
}
