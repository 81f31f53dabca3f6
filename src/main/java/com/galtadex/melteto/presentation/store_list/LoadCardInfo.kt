package com.galtadex.melteto.presentation.store_list

import com.galtadex.melteto.data.data_source.cart.CartRepository

/**
 * Loads the signed-in user's cart; CartRepository stores it and tells its listeners, which
 * updates the cart badge.
 */
suspend fun loadCardInfo() {
    // Suspends, so it must be called from a coroutine or another suspend function.
    CartRepository.getCart()
}
