/*
 * Holds a single Boolean flag as the shipping screen's state.
 */
package com.galtadex.melteto.presentation.order_shipping

data class ShippingDataState (
    val flag: Boolean
)
