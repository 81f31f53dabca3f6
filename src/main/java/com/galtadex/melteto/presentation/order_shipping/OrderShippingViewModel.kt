/*
 * Loads and edits the shipping details for an order, keeping them in one shared
 * OrderShippingState. That state feeds a LiveData of screen state, and a separate LiveData carries
 * one-shot events. getData first tries the cart's delivery address, then the last selected
 * location turned into an address line by reverse geocoding, then the last saved address fetched
 * over the network, and finally copies the contact fields from the cart. setAddressData and
 * selectAddress change the address later. setCartOrderShippingInfo sends the address line and
 * coordinates held in the shared state with the form fields, so it relies on one of those having
 * run first. Remote work runs in viewModelScope and posts loading, then data or an error.
 */
package com.galtadex.melteto.presentation.order_shipping

import android.location.Geocoder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.shipping.ShippingRemoteDataSource
import com.galtadex.melteto.shoping_basket.model.SavedAddressModel
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderShippingViewModel : ViewModel() {
    private val shippingRepository = ShippingRemoteDataSource()
    private val cartRepository = CartRepository
    /**
     * One mutable state object is shared by every update and posted again by each one except an
     * address pick, which posts a state holding only the address.
     */
    private val dataState = OrderShippingState()
    private val gson = MelteToApplication.gson

    /**
     * Carries loading, error, and full or address-only shipping state to whoever subscribes
     * through subscribeToDataState.
     */
    private val shippingDataStateLiveData: MutableLiveData<DataState<OrderShippingState>> = MutableLiveData()
    /**
     * Carries only the outcome of saving shipping info, kept apart from the screen state so a save
     * result is not mixed with loaded form data.
     */
    private val shippingEvent: MutableLiveData<DataState<ShippingEvent>> = MutableLiveData()

    /**
     * Returns the mutable holder itself rather than a read-only LiveData, so observers could also
     * post to it.
     */
    fun subscribeToDataState(): MutableLiveData<DataState<OrderShippingState>> = shippingDataStateLiveData
    fun subscribeToEvent(): MutableLiveData<DataState<ShippingEvent>> = shippingEvent

    fun setAddressData(itemAddress: ItemAddress?) {
        // A null address is ignored and nothing is posted, leaving the current state as it was.
        if (itemAddress == null) return
        dataState.address1 = itemAddress.addressLine
        dataState.latitude = itemAddress.latitude.toString()
        dataState.longitude = itemAddress.longitude.toString()
        // Only the address is posted, so the contact fields keep what the user typed.
        shippingDataStateLiveData.postValue(DataState.data(OrderShippingState().also { it.address1 = dataState.address1 }))
    }

    fun getData(geocoder: Geocoder) {
        viewModelScope.launch {
            // Loading is posted before any remote call, so the screen shows progress until a data
            // or error state replaces it.
            shippingDataStateLiveData.postValue(DataState.loading(true))
            try {
                // On failure the message is the first entry of errors, then error, then "Unknown
                // error"; an empty errors list with error "Cart expired" posts "Cart expired".
                when (val resultCart = cartRepository.getCart()) {
                    is ResultOf.Success -> {
                        val data = resultCart.value
                        // A non-empty delivery address on the cart wins over every local source.
                        // Its coordinates arrive as text, are parsed to Double, and are stored as
                        // text again.
                        if (!data.deliveryAddressFirstLine.isNullOrEmpty()) {
                            dataState.address1 = data.deliveryAddressFirstLine
                            dataState.latitude = data.deliveryAddressLatitude?.toDoubleOrNull().toString()
                            dataState.longitude = data.deliveryAddressLongitude?.toDoubleOrNull().toString()
                        } else {
                            // No delivery address on the cart: try the last selected location, then the last saved address
                            val address = MelteToPrefs.lastSelectedAddress
                            if (address?.latitude != 0.0 && address?.longitude != 0.0) {
                                // The geocoder call runs on the IO dispatcher and may throw (for
                                // example an IOException). The catch below turns that into an
                                // error state. Only one result is requested, since just the first
                                // address line is used.
                                val addresses = withContext(Dispatchers.IO) { geocoder.getFromLocation(address?.latitude?: 0.0, address?.longitude?: 0.0, 1) }
                                // When the geocoder returns no match for the stored point, the
                                // last saved address from the server is used instead.
                                if (addresses.size > 0) {
                                    dataState.address1 = addresses[0].getAddressLine(0)
                                    dataState.latitude = address?.latitude.toString()
                                    dataState.longitude = address?.longitude.toString()
                                } else {
                                    getLastAddressData()?.also {
                                        applySavedAddress(it)
                                    }
                                }
                            } else {
                                getLastAddressData()?.let {
                                    applySavedAddress(it)
                                }
                            }
                        }
                        // The contact fields always come from the cart, whichever address source
                        // was used, and each missing value becomes an empty string.
                        dataState.address2 = data.deliveryAddressSecondLine ?: ""
                        dataState.email = data.customerEmail ?: ""
                        dataState.phone = data.customerPhoneNumber ?: ""
                        dataState.firstName = data.customerFirstName ?: ""
                        dataState.lastName = data.customerLastName ?: ""
                        shippingDataStateLiveData.postValue(DataState.data(dataState))
                    }
                    is ResultOf.Failure -> shippingDataStateLiveData.postValue(DataState.error(resultCart.errors?.getOrNull(0) ?: resultCart.error ?: "Unknown error"))
                }
            } catch (e: Exception) {
                // Any exception from the cart call, the geocoder or the saved-address request ends
                // up here as its toString text, for example "java.io.IOException: timeout".
                shippingDataStateLiveData.postValue(DataState.error(e.toString()))
            }
        }
    }

    /**
     * Used by both fallback branches of getData; it sets only the address and coordinates, and
     * getData fills the contact fields afterwards.
     */
    private fun applySavedAddress(model: SavedAddressModel) {
        dataState.address1 = model.firstLine
        dataState.latitude = model.latitude?.toDoubleOrNull().toString()
        dataState.longitude = model.longitude?.toDoubleOrNull().toString()
    }

    /**
     * Fetches the customer's saved addresses with the stored access token and returns the most
     * recent one. Any network or parsing exception reaches the catch in getData.
     */
    private suspend fun getLastAddressData(): SavedAddressModel? {
        val params = mapOf(
            "params[token]" to MelteToPrefs.accessToken,
        )
        val response = MelteToApiServices.Factory.createGetCustomerSavedAddressesApiSuspend(params)
        val savedAddressListType = object : TypeToken<ArrayList<SavedAddressModel>>() {}.type
        // The "data" entry of the untyped response is serialized back to JSON and parsed with the
        // list TypeToken, so each entry becomes a SavedAddressModel.
        val data = gson.fromJson<ArrayList<SavedAddressModel>>(
            gson.toJson((response as Map<*, *>)["data"]), savedAddressListType
        )

        // The last entry is taken, so with three saved addresses the one at index 2 is returned.
        // An empty list yields null, and getData then leaves the address fields unchanged.
        return if (data.size > 0) {
            data[data.size - 1]
        } else null
    }

    fun setCartOrderShippingInfo(
        customerPhoneNumber: String,
        customerEmail: String,
        customerLastName: String,
        customerFirstName: String,
        deliveryAddressSecondLine: String,
        deliveryInstructions: String,
        notificationMethods: List<String>
    ) {
        viewModelScope.launch {
            // Progress and errors go to the event channel here, not the state channel, so the
            // loaded form data stays on screen during the save.
            shippingEvent.postValue(DataState.loading(true))
            try {
                // Address line and coordinates are read from the shared state at call time, while
                // the contact and delivery fields come from the caller's arguments.
                when (val result = shippingRepository.setCartOrderShippingInfo(
                    customerPhoneNumber,
                    customerEmail,
                    customerLastName,
                    customerFirstName,
                    dataState.latitude.toString(),
                    dataState.longitude.toString(),
                    dataState.address1.toString(),
                    deliveryAddressSecondLine,
                    deliveryInstructions,
                    notificationMethods
                )) {
                    is ResultOf.Success -> {
                        result.value
                        // Only a successful save emits NavigateNext; the screen observing the
                        // event decides where that leads.
                        shippingEvent.postValue(DataState.data(ShippingEvent.NavigateNext))
                    }
                    is ResultOf.Failure -> shippingEvent.postValue(DataState.error(result.errors?.getOrNull(0) ?: result.error ?: "Unknown error"))
                }
            } catch (e: Exception) {
                shippingEvent.postValue(DataState.error(e.toString()))
            }
        }
    }

    /**
     * Unlike setAddressData, this replaces the contact fields too and posts the whole shared
     * state. Whatever the user typed is overwritten by the saved address's values.
     */
    fun selectAddress(addressModel: SavedAddressModel) {
        dataState.address1 = addressModel.firstLine
        dataState.longitude = addressModel.longitude
        dataState.latitude = addressModel.latitude
        dataState.address2 = addressModel.secondLine
        dataState.email = addressModel.email
        dataState.firstName = addressModel.firstName
        dataState.phone = addressModel.phone
        dataState.lastName = addressModel.lastName
        shippingDataStateLiveData.postValue(DataState.data(dataState))
    }
}
