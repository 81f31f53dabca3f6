/*
 * Wraps the cart calls of CartRemoteDataSource and keeps the app's cart in step with them. After a
 * successful fetch, count change or removal, and on setCart, the returned CartInfo is written to
 * MelteToPrefs and published as CartInfoChanged on the shared events flow. A failed removal
 * publishes ProductNotRemoved and a failed changeProductCount publishes ProductNotAdded. The
 * receipt, unsupported-product removal and mode-switch methods only pass the call through,
 * touching neither prefs nor events. Each method hands the caller the same ResultOf it received.
 */
package com.galtadex.melteto.data.data_source.cart

import com.google.gson.JsonElement
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.base.ResultOf.Failure
import com.galtadex.melteto.data.data_source.base.ResultOf.Success
import com.galtadex.melteto.data.data_source.shipping.model.ResponseGetCartReceipt
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.shared.enums.PriceUnitType
import com.galtadex.melteto.stores.model.RecognizeProductModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Process-wide cart holder: successful responses are written to MelteToPrefs.cartInfo and
 * published on a single StateFlow, so every listener sees only the latest event.
 */
object CartRepository {

    private val remoteDataSource = CartRemoteDataSource()

    /**
     * A StateFlow only emits when the new value differs by equals from the current one, so
     * publishing an event equal to the last one does not reach collectors again.
     */
    private val events = MutableStateFlow<CartEvent?>(null)
    /**
     * Every cart event from now on, starting with the latest one if there is one.
     */
    fun listenChanges(): Flow<CartEvent> = events.filterNotNull()


    suspend fun getCart(): ResultOf<CartInfo> {
        val response = remoteDataSource.getCart()
        when (response) {
            is Success -> {
                MelteToPrefs.cartInfo = response.value
                events.value = CartEvent.CartInfoChanged(response.value)

            }
            is Failure -> {

            }
        }

        return response
    }

    @Deprecated("Created for screens without architecture")
    fun setCart(cartInfo: CartInfo) {
        MelteToPrefs.cartInfo = cartInfo
        events.value = CartEvent.CartInfoChanged(cartInfo)
    }

    suspend fun removeItemFromCart(
        product: RecognizeProductModel
    ): ResultOf<CartInfo> {
        val response = remoteDataSource.removeProductFromCart(product)

        when (response) {
            is Success -> {
                events.value = CartEvent.CartInfoChanged(response.value)
                MelteToPrefs.cartInfo = response.value
            }
            is Failure -> {
                // The failed product is sent along so listeners know which item is still in the
                // cart.
                events.value = CartEvent.ProductNotRemoved(product)
            }
            else -> Unit
        }
        return response
    }

    suspend fun changeProductCount(
        product: RecognizeProductModel,
        replaceStore: Boolean,
        unitMode: String?,
        mode: String? = null
    ): ResultOf<CartInfo> {

        // The remote method takes mode before unitMode, so the two are swapped here relative to
        // this method's own parameter order.
        val response = remoteDataSource.changeItemCountFromCart(product, replaceStore, mode, unitMode)

        when (response) {
            is Success -> {
                // Any exception from publishing or saving is swallowed; if the prefs write throws,
                // the event has already gone out.
                try {
                    events.value = CartEvent.CartInfoChanged(response.value)
                    MelteToPrefs.cartInfo = response.value
                } catch (e: Exception) {
                }
            }
            is Failure -> {
                // For example, a Failure with code 0 and error "Product-From-Another-Store"
                // matches because case is ignored, giving ProductNotAdded(product, true); any
                // other code or text gives ProductNotAdded(product).
                if(response.code== 0 && response.error.equals("product-from-another-store", true)){
                    events.value = CartEvent.ProductNotAdded(product, true)
                } else {
                    events.value = CartEvent.ProductNotAdded(product)
                }
            }
            else -> Unit
        }
        return response
    }

    suspend fun changeItemCountFromCart(
        item: RecognizeProductModel,
        replaceStore: Boolean,
    ): ResultOf<CartInfo> {

        // If selectedPriceUnits maps to PriceUnitType.LB, "weight" is sent; any other unit, or
        // none, sends "each". mode is always passed as null.
        var unitMode = "each"
        if (PriceUnitType.findByValue(item.selectedPriceUnits) == PriceUnitType.LB) {
            unitMode = "weight"
        }
        val response = remoteDataSource.changeItemCountFromCart(item, replaceStore,null, unitMode)

        // Unlike changeProductCount, a failure here publishes no event.
        when (response) {
            is Success -> {
                events.value = CartEvent.CartInfoChanged(response.value)
                MelteToPrefs.cartInfo = response.value

            }
            else -> Unit
        }
        return response

    }

    suspend fun getCartReceipt(mode: String?): ResultOf<ResponseGetCartReceipt> {
        return remoteDataSource.getCartReceipt(mode)
    }

    suspend fun removeUnsupportedProducts(): ResultOf<JsonElement> {
        return remoteDataSource.removeUnsupportedProducts()
    }

    /**
     * Uses OrderModeRemoteDataSource rather than the cart remote source, and neither caches nor
     * publishes the result.
     */
    suspend fun canCartSwitchToMode(storeId: String?, mode: String?, latitude: Double?, longitude: Double?, addressLine: String?): ResultOf<UnsupportedData> {
        return OrderModeRemoteDataSource.canCartSwitchToMode(storeId, mode, latitude, longitude, addressLine)
    }

    fun removeCartData() {
        // Only publishes a null cart; MelteToPrefs.cartInfo keeps its last value.
        events.value = CartEvent.CartInfoChanged(null)

    }

    /**
     * Publishes RequiredUpdateData without a network call or a prefs write.
     */
    fun productNotAdded() {
        events.value = CartEvent.RequiredUpdateData
    }

}
