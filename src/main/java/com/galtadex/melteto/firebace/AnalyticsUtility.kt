/*
 * Turns the app's store, product and cart models into Firebase Analytics events for viewing a
 * product, adding and removing cart items, viewing the cart, checkout, payment and purchase. Each
 * public method builds one Android Bundle per item with every value stored as a string, then
 * passes the array to logEvents, which wraps it under a single "items" parameter and sends it
 * through the injected FirebaseAnalytics instance. The only state held is that FirebaseAnalytics
 * reference, so the methods have no required call order.
 */
package com.galtadex.melteto.firebace

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.cartModels.TemporaryProductModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel

class AnalyticsUtility(private val firebaseAnalytics: FirebaseAnalytics) {

    // Metot Tanımlamaları

    private fun logEvents(eventName : String, params: Array<Bundle>) {
        // Every bundle a caller passes ends up inside the one "items" array, so entries such as
        // payment_type, coupon, value or currency become elements of that array rather than
        // top-level event parameters.
        val builder =  ParametersBuilder()
        builder.param("items", params)

        firebaseAnalytics.logEvent(eventName, builder.bundle)
    }

    fun viewedContent(currentStore: StoreModel, product : TemporaryProductModel, currency : String) {
        // The sale price wins only when it parses to a number above zero. For example, salePrice
        // "19.90" parses to 19.9 and the string "19.90" is sent. A salePrice of "0.00", null or
        // non-numeric gives 0.0, so price is sent instead.
        val productSalePrice = product.salePrice?.toDoubleOrNull() ?: 0.0
        val price = if(productSalePrice > 0.0) product.salePrice else product.price

        val bundle = Bundle()
        bundle.putString("item_id", product.id.toString())
        bundle.putString("item_name", product.productTitle.toString())
        bundle.putString("item_brand", product.brandTitle.toString())
        // When category is null, the safe call yields null and toString() on it gives the literal
        // text "null", so the key is still written.
        bundle.putString("item_category", product.category?.title.toString())
        bundle.putString("price", price)
        bundle.putString("campaign", currentStore.title.toString())
        logEvents("view_item", arrayOf(bundle))
    }

    fun addProduct(product: RecognizeProductModel, cartInfo: CartInfo, quantity: Double, currency : String) {
        val productSalePrice = product.salePrice?.toDoubleOrNull() ?: 0.0
        val price = if(productSalePrice > 0.0) product.salePrice else product.price

        val bundle = Bundle()
        bundle.putString("item_id", product.id.toString())
        bundle.putString("item_name", product.title.toString())
        bundle.putString("item_brand", product.brandTitle.toString())
        bundle.putString("item_category", product.category?.title.toString())
        bundle.putString("price", price)
        bundle.putString("campaign", cartInfo.storeTitle.toString())
        // The Double is written in Kotlin's default form, so a quantity of 2 is sent as "2.0".
        bundle.putString("quantity", quantity.toString())
        bundle.putString("currency", currency)
        logEvents("add_to_cart", arrayOf(bundle))
    }

    fun removeProduct(product: RecognizeProductModel, cartInfo: CartInfo) {
        val productSalePrice = product.salePrice?.toDoubleOrNull() ?: 0.0
        val price = if(productSalePrice > 0.0) product.salePrice else product.price

        val bundle = Bundle()
        bundle.putString("item_id", product.id.toString())
        bundle.putString("item_name", product.title.toString())
        bundle.putString("item_brand", product.brandTitle.toString())
        bundle.putString("item_category", product.category?.title.toString())
        bundle.putString("price", price)
        bundle.putString("campaign", cartInfo.storeTitle.toString())
        logEvents("remove_from_cart", arrayOf(bundle))
    }

    fun viewCart(cartInfo: CartInfo?) {
        // A null cart logs nothing, while a cart with no products still logs an event with an
        // empty items array.
        if(cartInfo == null) return

        val bundles = arrayListOf<Bundle>()

        cartInfo.temporaryProducts?.forEach {
            // Unlike the single-product methods, the sale price here is used whenever it is
            // non-null, with no numeric check. A salePrice of "0" is therefore sent as the price.
            val price = it.salePrice ?: it.price

            val bundle = Bundle()
            bundle.putString("item_id", it.id.toString())
            bundle.putString("item_name", it.productTitle.toString())
            bundle.putString("item_brand", it.brandTitle.toString())
            bundle.putString("item_category", it.category?.title.toString())
            bundle.putString("price", price)
            // The store title comes from the cart, so every item in one event carries the same
            // campaign value.
            bundle.putString("campaign", cartInfo.storeTitle.toString())
            bundles.add(bundle)
        }

        logEvents("remove_from_cart", bundles.toTypedArray())
    }

    fun initiateCheckout(cartInfo: CartInfo) {
        // This method has no null guard, unlike viewCart, because its parameter type is non-null.
        val bundles = arrayListOf<Bundle>()

        cartInfo.temporaryProducts?.forEach {
            val price = it.salePrice ?: it.price

            val bundle = Bundle()
            bundle.putString("item_id", it.id.toString())
            bundle.putString("item_name", it.productTitle.toString())
            bundle.putString("item_brand", it.brandTitle.toString())
            bundle.putString("item_category", it.category?.title.toString())
            bundle.putString("price", price)
            bundle.putString("campaign", cartInfo.storeTitle.toString())
            bundles.add(bundle)
        }

        logEvents("begin_checkout", bundles.toTypedArray())
    }

    fun addPaymentInfo(cartInfo: CartInfo, paymentType: String, coupon : String?, currency: String) {
        // The array is built in a fixed order: payment_type first, then the optional coupon, then
        // value, currency and one bundle per product. Each of the first bundles holds a single
        // key.
        val bundles = arrayListOf<Bundle>()

        val bundle = Bundle()
        bundle.putString("payment_type", paymentType)
        bundles.add(bundle)

        // Only a null coupon is skipped. An empty string is still added as its own bundle.
        if(coupon != null) {
            val bundle = Bundle()
            bundle.putString("coupon", coupon.toString())
            bundles.add(bundle)
        }

        val valueBundle = Bundle()
        // The cart total is stringified as is, with no formatting or rounding applied.
        valueBundle.putString("value", cartInfo.totalPrice.toString())
        bundles.add(valueBundle)

        val currencyBundle = Bundle()
        currencyBundle.putString("currency", currency)
        bundles.add(currencyBundle)

        cartInfo.temporaryProducts?.forEach {
            val price = it.salePrice ?: it.price

            val bundle = Bundle()
            bundle.putString("item_id", it.id.toString())
            bundle.putString("item_name", it.productTitle.toString())
            bundle.putString("item_brand", it.brandTitle.toString())
            bundle.putString("item_category", it.category?.title.toString())
            bundle.putString("price", price)
            bundle.putString("campaign", cartInfo.storeTitle.toString())
            bundles.add(bundle)
        }

        logEvents("begin_checkout", bundles.toTypedArray())
    }

    fun purchased(cartInfo: CartInfo, paymentType: String, coupon : String?, currency: String) {
        // The bundle list is assembled exactly as in addPaymentInfo, so both methods send the same
        // structure and item fields for the same cart.
        val bundles = arrayListOf<Bundle>()

        val bundle = Bundle()
        bundle.putString("payment_type", paymentType)
        bundles.add(bundle)

        if(coupon != null) {
            val bundle = Bundle()
            bundle.putString("coupon", coupon.toString())
            bundles.add(bundle)
        }

        val valueBundle = Bundle()
        valueBundle.putString("value", cartInfo.totalPrice.toString())
        bundles.add(valueBundle)

        val currencyBundle = Bundle()
        currencyBundle.putString("currency", currency)
        bundles.add(currencyBundle)

        // Each cart product contributes one bundle, and a null product list adds none after the
        // payment, value and currency entries.
        cartInfo.temporaryProducts?.forEach {
            val price = it.salePrice ?: it.price

            val bundle = Bundle()
            bundle.putString("item_id", it.id.toString())
            bundle.putString("item_name", it.productTitle.toString())
            bundle.putString("item_brand", it.brandTitle.toString())
            bundle.putString("item_category", it.category?.title.toString())
            bundle.putString("price", price)
            bundle.putString("campaign", cartInfo.storeTitle.toString())
            bundles.add(bundle)
        }

        logEvents("begin_checkout", bundles.toTypedArray())
    }

}
