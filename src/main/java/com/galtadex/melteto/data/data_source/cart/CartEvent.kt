/*
 * Models the closed set of cart notifications: a refresh request, a failed add or removal of a
 * product, and a new, possibly null, cart snapshot.
 */
package com.galtadex.melteto.data.data_source.cart

import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.RecognizeProductModel

sealed class CartEvent {

    object RequiredUpdateData : CartEvent()

    data class ProductNotAdded(
        val product: RecognizeProductModel,
        val productFromAnotherStore: Boolean = false
    ) : CartEvent()

    data class ProductNotRemoved(val product: RecognizeProductModel) : CartEvent()

    data class CartInfoChanged(val cartInfo: CartInfo?) : CartEvent()

}
