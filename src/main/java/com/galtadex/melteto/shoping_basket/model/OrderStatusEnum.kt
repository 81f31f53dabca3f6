package com.galtadex.melteto.shoping_basket.model

/**
 * Status of a live order; value is the number the order feed carries, in the order the steps
 * happen, so callers compare them with < and >=.
 */
enum class OrderStatusEnum(val value: Int) {
    new_(0),
    assembling(1),
    assembled(2),
    delivering(3),
    delivered(4),
    picked_up(5),
    /**
     * picked_up and canceled come after delivered, so >= delivered also matches them.
     */
    canceled(6)
}
