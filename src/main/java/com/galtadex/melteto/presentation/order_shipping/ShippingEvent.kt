package com.galtadex.melteto.presentation.order_shipping

/**
 * Sealed, so a when over the events must handle every subtype.
 */
sealed class ShippingEvent {
    /** The shipping details were saved; go on to the next step. */
    object NavigateNext : ShippingEvent()
}
