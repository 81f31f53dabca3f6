package com.galtadex.melteto.shoping_basket.model

/**
 * Status of one product of a placed order, as the server spells it.
 */
enum class OrderProductStatusEnum(val value: String) {
    /**
     * Match OrderProductModel.status against value, not the enum name.
     */
    NEW("new"),
    PARTIALLY_SKIPPED("partially_skipped"),
    REPLACED("replaced"),
    SKIPPED("skipped")
}
