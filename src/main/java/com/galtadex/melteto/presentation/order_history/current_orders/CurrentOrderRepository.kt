package com.galtadex.melteto.presentation.order_history.current_orders

import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices

class CurrentOrderRepository {
    /**
     * Links the user's cart to a placed order, so the products added next go into that order.
     */
    suspend fun setCartRelatedOrderID(orderId: String): BaseResponse =
        MelteToApiServices.Factory.setCartRelatedOrder(mapOf("params[orderId]" to orderId))
}
