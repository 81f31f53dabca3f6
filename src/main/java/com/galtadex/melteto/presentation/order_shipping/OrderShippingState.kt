package com.galtadex.melteto.presentation.order_shipping

/**
 * The shipping form: address with its coordinates as text, and the contact.
 */
class OrderShippingState {
    /**
     * All fields stay null until the form fills them; coordinates are kept as text.
     */
    var address1: String? = null
    var address2: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var email: String? = null
}
