/*
 * Builds tracking events for shopping actions and posts them through the app's API service.
 * initPixelId fetches a pixel id and stores it in MelteToPrefs; until one is stored, sendEvent
 * drops every event without a trace. Each public event method builds a parameter map and hands it
 * to sendEvent. sendEvent turns that map into string form fields next to the pixel id and event
 * name. Network calls run in GlobalScope coroutines, so callers never wait and never see failures.
 */
package com.galtadex.melteto.base.utils

import android.util.Log
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.model.cartModels.TemporaryProductModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object FacebookPixel {
    /**
     * Fetches only when no pixel id is stored yet. If one is stored, the call does nothing, so
     * sendCompleteRegistration takes effect only after a fresh fetch has saved the id.
     */
    fun initPixelId(sendCompleteRegistration: Boolean = false) {
        if (MelteToPrefs.pixelId.isNullOrEmpty())
            GlobalScope.launch {
                try {
                    val map = mapOf<String, Any>()
                    val response = MelteToApiServices.Factory.getPartnerMarketingIds(map)
                    if (response.result == 1) {
                        val ids = response.data?.get("fb_pixel_ids") as? List<*>
                        if (ids != null && ids.isNotEmpty()) {
                            // The last id in the list wins. A non-string entry throws
                            // ClassCastException, which the catch below only prints.
                            MelteToPrefs.pixelId = ids.last() as String
                            if (sendCompleteRegistration) completeRegistration()
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
    }

    fun completeRegistration() {
        sendEvent("CompleteRegistration", mapOf("status" to "ok"))
    }

    fun purchased(products: ArrayList<TemporaryProductModel>, isPickup: Boolean) {
        val facebookProducts = arrayListOf<Map<String, Any?>>()
        products.filterNotNull().forEach {
            val map = mutableMapOf<String, Any?>(
                "id" to (it.id ?: ""),
                "quantity" to it.quantityInCart.toString()
            )
            // item_price is added only when the product has a price. quantity is always sent as
            // text.
            it.price?.let { price -> map["item_price"] = price }
            facebookProducts.add(map)
        }
        // contents reaches sendEvent as a list of maps and is sent via toString, e.g. "[{id=7,
        // quantity=2}]".
        val map = mapOf<String, Any?>(
            "contents" to facebookProducts,
            "content_type" to "product_group",
            "is_pickup" to if (isPickup) "1" else "0"
        )
        sendEvent("Purchase", map)
    }

    private fun sendEvent(eventName: String, params: Map<String, Any?>) {
        MelteToPrefs.pixelId?.let { pixelId ->
            val map = mutableMapOf<String, String>(
                "id" to pixelId,
                "ev" to eventName
            )
            Log.i("{LE Event}", eventName)
            // Custom data parameters are sent as "cd[key]"; null values are skipped
            params.forEach {
                val key = it.key
                val value = it.value ?: return@forEach
                val prefixedKey = "cd[$key]"
                map[prefixedKey] = value.toString()
            }
            // Posting runs off the caller's thread with no result reported back; a failed post is
            // dropped.
            GlobalScope.launch {
                runCatching { MelteToApiServices.Factory.create().facebookEventCall(map) }
            }
        }
    }

    fun addedPaymentInfo() {
        sendEvent("AddPaymentInfo", mapOf())
    }

    fun initiatedCheckout(cartItemsCount: Int) {
        sendEvent("InitiateCheckout", mapOf("num_items" to cartItemsCount.toString()))
    }

    fun addedToCart(storeName: String?, product: RecognizeProductModel, currency: String?) {
        val inCatalog = product.inCatalog
        val productName = inCatalog?.title ?: product.title
        if (!productName.isNullOrEmpty() && !currency.isNullOrEmpty()) {
            val priceStr = inCatalog?.price ?: product.price
            // Prices arrive as strings, and unparsable ones become null. For example, price "20"
            // with salePrice "15" gives value 15.0, while salePrice "0" or missing falls back to
            // 20.0.
            val price = priceStr?.toBigDecimalOrNull()?.toDouble()
            val salePriceStr = inCatalog?.salePrice ?: product.salePrice
            val salePrice = salePriceStr?.toBigDecimalOrNull()?.toDouble() ?: 0.0
            // A sale price above zero wins and is sent as "value"; with neither price set,
            // the event is not sent at all.
            val value = if (salePrice > 0) salePrice else price
            value?.let {
                val categoryTitle = (product.category?.title ?: "")
                val eventParams = mapOf(
                    "value" to it,
                    "currency" to currency,
                    "content_name" to productName,
                    "content_category" to categoryTitle,
                    "content_ids" to product.id,
                    "content_type" to "product",
                    "store" to (storeName ?: ""),
                    "content_brand" to (product.brandTitle ?: "")
                )
                sendEvent("AddToCart", eventParams)
            }
        }
    }

    fun searched(value: String) {
        sendEvent("Search", mapOf("search_string" to value))
    }

    fun viewedContent(store: StoreModel?, product: RecognizeProductModel, currency: String) {
        val inCatalog = product.inCatalog
        // Unlike addedToCart, the string is used as-is without parsing. A non-null catalog sale
        // price wins even when it is "0".
        val price = inCatalog?.salePrice
            ?: inCatalog?.price
            ?: product.salePrice
            ?: product.price
        val productName = inCatalog?.title
            ?: product.title
        val categoryName = product.category?.title
        val storeName = store?.title
        val productId = inCatalog?.id ?: product.id
        // No event is sent unless all five values are non-empty; currency is not checked.
        if (!productName.isNullOrEmpty() && !categoryName.isNullOrEmpty() && !storeName.isNullOrEmpty() && !productId.isNullOrEmpty() && !price.isNullOrEmpty()) {
            val brandName = (product.brandTitle ?: "")
            val eventParams = mapOf(
                "value" to price,
                "currency" to currency,
                "content_name" to productName,
                "content_category" to categoryName,
                "content_ids" to listOf(productId),
                "content_type" to "product",
                "store" to storeName,
                "content_brand" to brandName
            )
            sendEvent("ViewContent", eventParams)
        }
    }
}
