/*
 * Receives cart events from a flow; for CartInfoChanged it refreshes the activity's basket badge
 * with the new cart info, and all other events are ignored.
 */
package com.galtadex.melteto.presentation.product_details

import com.galtadex.melteto.data.data_source.cart.CartEvent
import kotlinx.coroutines.flow.FlowCollector

class CartEventCollector(
    private val activity: ProductDetailsActivity
) : FlowCollector<CartEvent> {
    override suspend fun emit(event: CartEvent) {
        when (event) {
            is CartEvent.CartInfoChanged -> {
                activity.setupShopingBasketBadge(event.cartInfo)
            }
            else -> {}
        }
    }
}
