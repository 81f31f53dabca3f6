package com.galtadex.melteto.presentation.order_delivery.state

import com.galtadex.melteto.presentation.order_delivery.ItemDate
import com.galtadex.melteto.shoping_basket.model.OneHourPeriods

/**
 * The delivery (or pickup) form: address, contact, notification choices, and the dates and hour
 * periods to pick from with the current choice.
 */
class OrderDeliveryState {
    var address1: String? = null
    var address2: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var email: String? = null
    var notificationMethodCallActive: Boolean = false
    var notificationMethodSmsActive: Boolean = false
    var notificationMethodEmailActive: Boolean = false
    var selectedDate: ItemDate? = null
    var selectedHourPeriod: OneHourPeriods? = null
    val dateItemList: ArrayList<ItemDate> = ArrayList()
    val hourPeriodList: ArrayList<OneHourPeriods> = ArrayList()
}
