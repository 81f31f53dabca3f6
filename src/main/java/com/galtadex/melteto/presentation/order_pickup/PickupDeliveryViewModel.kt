package com.galtadex.melteto.presentation.order_pickup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.firebace.CrushAnalytics
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.order_delivery.ItemDate
import com.galtadex.melteto.presentation.order_delivery.state.OrderDeliveryState
import com.galtadex.melteto.presentation.utility.DateUtility
import com.galtadex.melteto.shoping_basket.model.AvailableDeliveryModel
import com.galtadex.melteto.shoping_basket.model.OneHourPeriods
import com.galtadex.melteto.utility.data.DataState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The pickup counterpart of OrderDeliveryViewModel: loads the store's pickup dates and hour
 * periods, keeps the user's choice, and saves the pickup info of the cart.
 */
class PickupDeliveryViewModel : ViewModel() {
    private val dataStateLiveData = MutableLiveData<OrderDeliveryState>()
    val dataState = OrderDeliveryState()
    val addressWasSaved = MutableLiveData<DataState<Boolean>>()
    private val gson = Gson()
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    fun subscribeToDataState(): MutableLiveData<OrderDeliveryState> {
        return dataStateLiveData
    }

    /**
     * Today is preselected when it has periods, otherwise the first listed date.
     */
    fun getDateDate() {
        coroutineScope.launch {
            try {
                val result = MelteToApiServices.createGetAvailablePickupPeriods(
                    mapOf(
                        "params[storeId]" to MelteToPrefs.getCartInfo()?.storeId,
                        "params[newFormat]" to 1
                    )
                )
                val submitData = gson.toJson(result.data["result"])
                val type = object : TypeToken<AvailableDeliveryModel>() {}.type
                val periods = gson.fromJson<AvailableDeliveryModel>(submitData, type).periods

                dataState.dateItemList.clear()
                dataState.hourPeriodList.clear()
                dataState.selectedDate = null
                dataState.selectedHourPeriod = null
                periods.forEach {
                    val itemDate = DateUtility.changeDateToItemDate(it.date, Locale.getDefault())
                    itemDate.oneHourPeriods = it.oneHourPeriods
                    itemDate.isSelected = false
                    if (!itemDate.oneHourPeriods.isNullOrEmpty()) dataState.dateItemList.add(itemDate)
                }
                val selected = dataState.dateItemList.firstOrNull { it.isToday } ?: dataState.dateItemList.firstOrNull()
                selected?.let {
                    it.isSelected = true
                    dataState.selectedDate = it
                    dataState.hourPeriodList.addAll(it.oneHourPeriods ?: listOf())
                    dataState.selectedHourPeriod = dataState.hourPeriodList.firstOrNull()
                }
                dataStateLiveData.postValue(dataState)
            } catch (e: Exception) {
                CrushAnalytics.onExceptonCatched("get-available-pickup-periods", e)
            }
        }
    }

    fun onDateItemClicked(item: ItemDate) {
        dataState.hourPeriodList.clear()
        dataState.selectedHourPeriod = null
        dataState.selectedDate = null
        dataState.dateItemList.forEach {
            it.isSelected = item == it
            if (it.isSelected) {
                dataState.selectedDate = it
                it.oneHourPeriods?.let { periods ->
                    dataState.hourPeriodList.addAll(periods)
                    dataState.selectedHourPeriod = periods.firstOrNull()
                }
            }
        }
        dataStateLiveData.postValue(dataState)
    }

    fun onDateHourPeriodSelected(item: OneHourPeriods) {
        dataState.selectedHourPeriod = item
    }

    /**
     * Saves the customer, the notification methods and the pickup period; addressWasSaved gets
     * true on success, or the server's error.
     */
    fun setCartOrderPickupInfo(
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        notificationMethodCallActive: Boolean,
        notificationMethodSmsActive: Boolean,
        notificationMethodEmailActive: Boolean,
        deliveryDate: String,
        deliveryTimeStart: String,
        deliveryTimeEnd: String
    ) {
        addressWasSaved.postValue(DataState.loading(true))
        coroutineScope.launch {
            try {
                val notificationMethods: MutableList<String> = ArrayList()
                if (notificationMethodCallActive) notificationMethods.add("call")
                if (notificationMethodSmsActive) notificationMethods.add("sms")
                if (notificationMethodEmailActive) notificationMethods.add("email")

                val params = HashMap<String, Any?>()
                params["params[firstName]"] = firstName
                params["params[lastName]"] = lastName
                params["params[phone]"] = phone
                params["params[email]"] = email
                params["params[notificationMethods]"] = notificationMethods
                params["params[deliveryDate]"] = deliveryDate
                params["params[deliveryTimeStart]"] = deliveryTimeStart
                params["params[deliveryTimeEnd]"] = deliveryTimeEnd
                val result = MelteToApiServices.setCartOrderPickupInfo(params)
                if (result.result != 1) {
                    addressWasSaved.postValue(DataState.error(result.errors?.getOrNull(0) ?: result.message ?: ""))
                    return@launch
                }
                result.data["cart"]?.let {
                    MelteToPrefs.setCartInfo(gson.fromJson(gson.toJson(it), CartInfo::class.java))
                }
                addressWasSaved.postValue(DataState.data(data = true))
            } catch (e: Exception) {
                CrushAnalytics.onExceptonCatched("set-cart-order-pickup-info", e)
                addressWasSaved.postValue(DataState.loading(false))
            }
        }
    }
}
