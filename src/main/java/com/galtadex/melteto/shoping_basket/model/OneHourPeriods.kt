package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

/**
 * One delivery or pickup slot of a day; times are "HH:mm" text.
 */
data class OneHourPeriods(
    val startTime: String? = null,
    val endTime: String? = null
) : Serializable
