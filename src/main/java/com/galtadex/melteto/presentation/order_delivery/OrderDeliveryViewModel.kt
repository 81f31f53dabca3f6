/*
 * Backs a delivery-details screen by gathering the delivery address, contact details, notification
 * choices and a delivery date and hour slot into one mutable OrderDeliveryState, and publishing
 * that object through a LiveData whenever the view should refresh. setCardInfo fills the state
 * from the cart, from the last selected location (reverse geocoded), or from the customer's most
 * recent saved address. getDateDate loads the available delivery days and preselects one. The
 * selection methods then adjust the state, and some of them do not post. onApplyClicked sends the
 * state and form fields to the server, writes the address into the stored cart on success, and
 * reports progress through addressWasSaved and server errors through errorLiveData.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.location.Geocoder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.firebace.CrushAnalytics
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.order_delivery.state.OrderDeliveryState
import com.galtadex.melteto.presentation.utility.DateUtility
import com.galtadex.melteto.shoping_basket.model.AvailableDeliveryModel
import com.galtadex.melteto.shoping_basket.model.OneHourPeriods
import com.galtadex.melteto.shoping_basket.model.SavedAddressModel
import com.galtadex.melteto.utility.data.DataState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderDeliveryViewModel : ViewModel() {
    private val dataStateLiveData = MutableLiveData<OrderDeliveryState>()
    /**
     * Every post sends this one dataState instance, so observers always receive the same object
     * carrying its latest field values.
     */
    private val dataState = OrderDeliveryState()
    val errorLiveData = MutableLiveData<DataState<String>>()
    val addressWasSaved = MutableLiveData<DataState<Boolean>>()
    private val gson = Gson()
    /**
     * All network and geocoding work below runs on this IO-dispatcher scope, which is why results
     * are published with postValue rather than setValue.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    fun subscribeToDataState(): MutableLiveData<OrderDeliveryState> {
        return dataStateLiveData
    }

    /**
     * Used for a freshly picked location; only the first line and coordinates change, and the
     * contact and second-line fields keep their values.
     */
    fun selectAddress(address: String, latitude: Double, longitude: Double) {
        dataState.address1 = address
        dataState.latitude = latitude
        dataState.longitude = longitude
        dataStateLiveData.postValue(dataState)
    }

    /**
     * Copies every field of a saved address into the state; null strings become empty, and
     * coordinates that do not parse as numbers become null, so "abc" yields a null latitude.
     */
    fun selectAddress(addressModel: SavedAddressModel) {
        dataState.email = addressModel.email ?: ""
        dataState.phone = addressModel.phone ?: ""
        dataState.address1 = addressModel.firstLine ?: ""
        dataState.address2 = addressModel.secondLine ?: ""
        dataState.firstName = addressModel.firstName ?: ""
        dataState.lastName = addressModel.lastName ?: ""
        dataState.latitude = addressModel.latitude?.toDoubleOrNull()
        dataState.longitude = addressModel.longitude?.toDoubleOrNull()
        dataStateLiveData.postValue(dataState)
    }

    /**
     * These three toggles update the state without posting; onApplyClicked reads them later to
     * build the notification list.
     */
    fun setNotificationCallState(active: Boolean) {
        dataState.notificationMethodCallActive = active
    }

    fun setNotificationEmailState(active: Boolean) {
        dataState.notificationMethodEmailActive = active
    }


    fun setNotificationSmsState(active: Boolean) {
        dataState.notificationMethodSmsActive = active
    }

    /**
     * Chooses the address source in this order: with no cart, the last saved address; with a cart
     * that has a first line, the cart's own address; otherwise the last selected location, reverse
     * geocoded, with the saved address as fallback. Whenever a cart exists, the contact fields
     * come from it. Any failure, including network or geocoder errors, is logged and the state is
     * not posted.
     */
    fun setCardInfo(cartInfo: CartInfo?, geocoder: Geocoder) {
        coroutineScope.launch {
            try {
            if (cartInfo == null) {
                val savedAddress = getLastAddressData()
                // When the customer has no saved addresses, nothing is posted and the state stays
                // as it was.
                savedAddress?.let { addressModel ->
                    dataState.email = addressModel.email ?: ""
                    dataState.phone = addressModel.phone ?: ""
                    dataState.address1 = addressModel.firstLine ?: ""
                    dataState.address2 = addressModel.secondLine ?: ""
                    dataState.firstName = addressModel.firstName ?: ""
                    dataState.lastName = addressModel.lastName ?: ""
                    dataState.latitude = addressModel.latitude?.toDoubleOrNull()
                    dataState.longitude = addressModel.longitude?.toDoubleOrNull()
                    dataStateLiveData.postValue(dataState)
                }
            } else {
                if (!cartInfo.deliveryAddressFirstLine.isNullOrEmpty()) {
                    dataState.address1 = cartInfo.deliveryAddressFirstLine
                    dataState.latitude = cartInfo.deliveryAddressLatitude?.toDoubleOrNull()
                    dataState.longitude = cartInfo.deliveryAddressLongitude?.toDoubleOrNull()
                } else {
                    // Without a usable last selected location, fall back to the last saved address
                    val lastSelectedAddress = MelteToPrefs.getLastSelectedAddress()
                    // Only an exact 0.0 in either coordinate takes the saved-address route; a pair
                    // such as 51.5, -0.1 goes to the geocoder instead.
                    if (lastSelectedAddress?.latitude == 0.0 || lastSelectedAddress?.longitude == 0.0) {
                        val savedAddress = getLastAddressData()
                        savedAddress?.let { addressModel ->
                            dataState.address1 = addressModel.firstLine
                            dataState.latitude = addressModel.latitude?.toDoubleOrNull()
                            dataState.longitude = addressModel.longitude?.toDoubleOrNull()
                        }
                    } else {
                        // Asks for at most one result; the call blocks, which is acceptable here
                        // because the coroutine runs on the IO dispatcher.
                        val addresses = geocoder.getFromLocation(
                            lastSelectedAddress?.latitude ?: 0.0,
                            lastSelectedAddress?.longitude ?: 0.0, 1
                        )
                        // An empty geocoder result is handled like an unusable location and falls
                        // back to the last saved address.
                        if (addresses.size > 0) {
                            val addressLine = addresses[0].getAddressLine(0)
                            dataState.address1 = addressLine
                            dataState.latitude = lastSelectedAddress?.latitude
                            dataState.longitude = lastSelectedAddress?.longitude
                        } else {
                            val savedAddress = getLastAddressData()
                            savedAddress?.let { addressModel ->
                                dataState.address1 = addressModel.firstLine
                                dataState.latitude = addressModel.latitude?.toDoubleOrNull()
                                dataState.longitude = addressModel.longitude?.toDoubleOrNull()
                            }
                        }
                    }
                }
                // These cart fields overwrite whatever the address branches set, so a
                // saved-address fallback contributes only its first line and coordinates.
                dataState.address2 = cartInfo.deliveryAddressSecondLine ?: ""
                dataState.email = cartInfo.customerEmail ?: ""
                dataState.phone = cartInfo.customerPhoneNumber ?: ""
                dataState.firstName = cartInfo.customerFirstName ?: ""
                dataState.lastName = cartInfo.customerLastName ?: ""
                dataStateLiveData.postValue(dataState)



            }
            } catch (e: Exception) {
                CrushAnalytics.onExceptonCatched("", e)
            }

        }

    }

    /**
     * Fetches the customer's saved addresses and returns the last entry of the returned list, or
     * null when the list is empty.
     */
    suspend fun getLastAddressData(): SavedAddressModel? {
        val result = MelteToApiServices.createGetCustomerSavedAddressesApiSuspend(
            mapOf(
                "params[token]" to MelteToPrefs.getAccessToken()
            )
        )

        // The cast throws ClassCastException if the response is not a Map; callers on this path
        // must catch it.
        val submitData = gson.toJson((result as Map<*, *>)["data"])
        val type = object : TypeToken<ArrayList<SavedAddressModel>>() {}.type
        val addressList = gson.fromJson<ArrayList<SavedAddressModel>>(submitData, type)
        if (addressList.size > 0)
            // With three saved addresses, this returns the one at index 2.
            return addressList[addressList.size - 1]
        return null
    }

    /**
     * Requests delivery periods for the cart's store and delivery coordinates, and turns each
     * period date into an ItemDate for the picker. Only dates with hour slots are kept, and one
     * date is preselected so that its slots fill hourPeriodList.
     */
    fun getDateDate() {
        coroutineScope.launch {
            try {
                val result = MelteToApiServices.getAvailableDeliveryPeriods(
                    mapOf(
                        "params[token]" to MelteToPrefs.getAccessToken(),
                        "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
                        "params[location][latitude]" to MelteToPrefs.getCartInfo()?.deliveryAddressLatitude,
                        "params[location][longitude]" to MelteToPrefs.getCartInfo()?.deliveryAddressLongitude,
                        "params[newFormat]" to 1
                    )
                )
                val od = result.data

                var defaultDateWasSelected = false
                // Clearing first means the hour list holds only the slots of the date selected in
                // this pass.
                dataState.hourPeriodList.clear()

                // The result entry is round-tripped through JSON to map it onto
                // AvailableDeliveryModel.
                val submitData = gson.toJson(od["result"])
                val type = object : TypeToken<AvailableDeliveryModel>() {}.type

                gson.fromJson<AvailableDeliveryModel>(submitData, type).periods.map {
                    // Dates are converted using the device's default locale.
                    val itemDate = DateUtility.changeDateToItemDate(it.date, Locale.getDefault())
                    itemDate.oneHourPeriods = it.oneHourPeriods
                    // Today's date becomes the default selection, and its slots are added to the
                    // hour list straight away.
                    if (itemDate.isToday) {
                        itemDate.isSelected = true
                        dataState.selectedDate = itemDate
                        defaultDateWasSelected = true
                        itemDate.oneHourPeriods?.let {
                            dataState.hourPeriodList.addAll(it)
                        }
                    } else {
                        itemDate.isSelected = false
                    }

                    // Dates with no hour slots are left out of the picker list entirely.
                    if (!itemDate.oneHourPeriods.isNullOrEmpty())
                        dataState.dateItemList.add(itemDate)
                }
                // This is the fallback when no period was today: with dates for tomorrow and the
                // day after, tomorrow becomes selected and its slots fill the hour list.
                if (!defaultDateWasSelected && dataState.dateItemList.size > 0) {
                    dataState.dateItemList[0].isSelected = true
                    dataState.selectedDate = dataState.dateItemList[0]
                    dataState.dateItemList[0].oneHourPeriods?.let {
                        dataState.hourPeriodList.addAll(it)
                    }
                }

                dataStateLiveData.postValue(dataState)
            } catch (e: Exception) {
                CrushAnalytics.onExceptonCatched("", e)
            }

        }
    }

    /**
     * Marks as selected only the item equal to the clicked one, replaces the hour list with that
     * item's slots and preselects the first slot; if no item matches, both selections stay null.
     */
    fun onDateItemClicked(item: ItemDate) {
        dataState.hourPeriodList.clear()
        dataState.selectedHourPeriod = null
        dataState.selectedDate = null
        dataState.dateItemList.map {
            it.isSelected = item == it
            if (it.isSelected) {
                dataState.selectedDate = it
                it.oneHourPeriods?.let { selectedHourPeriodsList ->
                    dataState.hourPeriodList.addAll(selectedHourPeriodsList)
                    dataState.selectedHourPeriod = selectedHourPeriodsList[0]
                }
            }
        }
        dataStateLiveData.postValue(dataState)
    }

    /**
     * Stores the chosen slot without posting; onApplyClicked reads it when building the request.
     */
    fun onDateHourPeriodSelected(item: OneHourPeriods) {
        dataState.selectedHourPeriod = item
    }


    /**
     * Posts a loading signal, then sends the address, contact details, notification methods and
     * chosen slot to the server. A result of 0 reports the first server error, or else the
     * message, through errorLiveData and clears loading. Any other result copies the delivery
     * address into the stored cart info and posts true.
     */
    fun onApplyClicked(
        addressLine2: String,
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        instructionText: String?
    ) {
        addressWasSaved.postValue(DataState.loading(true))
        coroutineScope.launch {
            try {
                // The state is read into locals before the request; a missing first line or date
                // becomes an empty string, and so does a missing slot start or end time.
                val address1 = if (dataState.address1 == null) "" else dataState.address1
                val latitude = dataState.latitude
                val longitude = dataState.longitude
                val notificationMethodCallActive = dataState.notificationMethodCallActive
                val notificationMethodEmailActive = dataState.notificationMethodEmailActive
                val notificationMethodSmsActive = dataState.notificationMethodSmsActive
                val selectedDate = if (dataState.selectedDate?.date == null) "" else dataState.selectedDate?.date
                val selectedStartTime = dataState.selectedHourPeriod?.startTime ?: ""
                val selectedEndTime = dataState.selectedHourPeriod?.endTime ?: ""

                val result = setCartOrderDeliveryInfo(
                    address1!!,
                    addressLine2,
                    latitude,
                    longitude,
                    firstName,
                    lastName,
                    phone,
                    email,
                    notificationMethodCallActive,
                    notificationMethodSmsActive,
                    notificationMethodEmailActive,
                    instructionText,
                    selectedDate!!,
                    selectedStartTime,
                    selectedEndTime
                )
                // A null result counts as success; only an explicit 0 is treated as failure.
                if (result.result != null && result.result == 0) {
                    errorLiveData.postValue(DataState.error(result.errors?.getOrNull(0) ?: result.message ?: ""))
                    addressWasSaved.postValue(DataState.loading(false))
                    return@launch
                }

                // Only the address fields of the stored cart change, and the assignments are
                // skipped when no cart is stored.
                val cartInfo = MelteToPrefs.getCartInfo()



                cartInfo?.deliveryAddressLatitude = dataState.latitude.toString()
                cartInfo?.deliveryAddressLongitude = dataState.longitude.toString()
                cartInfo?.deliveryAddressFirstLine = dataState.address1 ?: ""
                cartInfo?.deliveryAddressSecondLine = addressLine2


                MelteToPrefs.setCartInfo(cartInfo)
                addressWasSaved.postValue(DataState.data(data = true))
            } catch (e: Exception) {
                // An exception only clears the loading state; no error message is posted.
                addressWasSaved.postValue(DataState.loading(false))
                addressWasSaved.postValue(DataState.loading(false))
            }
        }
    }

    /**
     * Builds the form parameters for the delivery-info request and returns the server's response.
     */
    private suspend fun setCartOrderDeliveryInfo(
        addressLine1: String,
        addressLine2: String,
        latitude: Double?,
        longitude: Double?,
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        notificationMethodCallActive: Boolean,
        notificationMethodSmsActive: Boolean,
        notificationMethodEmailActive: Boolean,
        instructionText: String?,
        deliveryDate: String,
        deliveryTimeStart: String,
        deliveryTimeEnd: String
    ): BaseResponse {
        // Methods are added in call, sms, email order; with call and email active the list is
        // [call, email], and with none active it is empty.
        val notificationMethods: MutableList<String> = ArrayList()
        if (notificationMethodCallActive) notificationMethods.add("call")
        if (notificationMethodSmsActive) notificationMethods.add("sms")
        if (notificationMethodEmailActive) notificationMethods.add("email")


        val params = HashMap<String, Any?>()
        params["params[phone]"] = phone
        params["params[email]"] = email
        params["params[firstName]"] = firstName
        params["params[lastName]"] = lastName
        // Coordinates are sent as text.
        params["params[latitude]"] = latitude.toString()
        params["params[longitude]"] = longitude.toString()
        params["params[firstLine]"] = addressLine1
        params["params[secondLine]"] = addressLine2
        // A null instruction leaves the key out entirely, while an empty string is still sent.
        if (instructionText != null) params["params[deliveryInstructions]"] = instructionText
        params["params[notificationMethods]"] = notificationMethods
        params["params[deliveryDate]"] = deliveryDate
        params["params[deliveryTimeStart]"] = deliveryTimeStart
        params["params[deliveryTimeEnd]"] = deliveryTimeEnd
        return MelteToApiServices.setCartOrderDeliveryInfo(
           params
        )
    }

}
