package com.galtadex.melteto.shared.enums

/**
 * How an order reaches the customer; value is the mode string the server uses.
 */
enum class StoreMode(val value: String) {
    Pickup("pickup"),
    Delivery("delivery"),
    Shipping("shipping");

    companion object {
        /**
         * Case-sensitive: "Pickup" gives null, as do null and unknown text.
         */
        fun findByValue(value: String?): StoreMode? = values().firstOrNull { it.value == value }
    }
}
