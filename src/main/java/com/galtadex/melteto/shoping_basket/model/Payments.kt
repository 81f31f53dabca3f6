package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

/**
 * Which payment methods a mode accepts; the same keys as data_source.shipping.model.Payment, kept
 * Serializable like the models that hold it here.
 */
data class Payments(
    val digital: Enabled? = null,
    val ebt: Enabled? = null,
    val paypal: Enabled? = null,
    val cash: Enabled? = null,
    val card: Enabled? = null
) : Serializable
