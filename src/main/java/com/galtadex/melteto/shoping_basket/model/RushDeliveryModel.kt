/*
 * Mutable, serializable pair of nullable strings holding a delivery date and time period.
 */
package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

data class RushDeliveryModel(

    var delivery_date:String? ,
    var delivery_time_period:String?

): Serializable
