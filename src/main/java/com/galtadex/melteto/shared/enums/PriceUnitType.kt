package com.galtadex.melteto.shared.enums

/**
 * How a product is priced and counted: per piece or per pound.
 */
enum class PriceUnitType(val value: String) {
    Each("each"),
    LB("lb");

    companion object {
        /**
         * Case-insensitive: "LB" matches LB; null or unknown text gives null.
         */
        fun findByValue(value: String?): PriceUnitType? =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
