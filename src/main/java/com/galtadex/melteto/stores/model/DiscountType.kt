/*
 * Discount kinds, each carrying a string identical to its constant name.
 */
package com.galtadex.melteto.stores.model

enum class DiscountType(val value: String) {
    ONE_FREE("ONE_FREE"),
    FIXED_DISCOUNT("FIXED_DISCOUNT"),
    PERCENT("PERCENT"),
    QUANTITY("QUANTITY"),
    MIXED_ONE_FREE("MIXED_ONE_FREE"),

}
