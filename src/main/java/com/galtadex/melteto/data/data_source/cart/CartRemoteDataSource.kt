/*
 * Wraps the cart HTTP calls from MelteToApiServices, and most of them send the stored access
 * token. Each call turns the response into a ResultOf. A response whose result equals 1 counts as
 * success: its data, or the nested "cart" entry for the set and remove calls, is written back to
 * JSON with the shared Gson and parsed into the target type. Any other result becomes a Failure
 * carrying the server's errors. Only getCart, getCartReceipt and removeUnsupportedProducts catch
 * exceptions; the change and remove calls let them reach the caller.
 */
package com.galtadex.melteto.data.data_source.cart

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.shipping.model.ResponseGetCartReceipt
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.RecognizeProductModel

class CartRemoteDataSource {
    private val gson: Gson = MelteToApplication.gson

    suspend fun getCart(): ResultOf<CartInfo> {
        // A failed request is reported as a failure without result code
        val apiResult = try {
            MelteToApiServices.Factory.createGetCartApiSuspend(
                mutableMapOf("params[token]" to MelteToPrefs.accessToken)
            )
        } catch (e: Exception) {
            // A null apiResult fails the check below, so the Failure gets null for both result and
            // errors.
            null
        }

        return if (apiResult?.result == 1) {
            // Writing the loosely typed data back to JSON and reading it again maps it onto
            // CartInfo's fields through Gson.
            val json = gson.toJson(apiResult.data)
            val cartInfo = gson.fromJson<CartInfo>(json, object : TypeToken<CartInfo>() {}.type)
            ResultOf.Success(cartInfo)
        } else {
            ResultOf.Failure(
                result = apiResult?.result,
                errors = apiResult?.errors,
            )
        }
    }

    /**
     * Delegates unchanged, so both method names send the same remove request.
     */
    suspend fun removeItemFromCart(item: RecognizeProductModel): ResultOf<CartInfo> {
        return removeProductFromCart(item)
    }

    suspend fun changeItemCountFromCart(
        product: RecognizeProductModel,
        replaceStore: Boolean,
        mode: String? = null,
        unitMode: String?
    ): ResultOf<CartInfo> {
        val quantity = product.quantityInCart
        val productId = product.id
        // Null when the product has no modification.
        val modificationId = product.modification?.id.takeIf { product.modification != null }

        // Sends the product's current quantityInCart as the quantity, and replaceStore as force 1
        // or 0.
        val apiParams = hashMapOf<String, Any?>(
            "params[token]" to MelteToPrefs.accessToken,
            "params[storeProductId]" to productId,
            "params[quantity]" to quantity,
            "params[unit_mode]" to unitMode,
            "params[force]" to if (replaceStore) 1 else 0
        )
        // The key is added only for a non-null, non-empty id, so a product without a modification
        // sends no modificationId.
        if (!modificationId.isNullOrEmpty()) {
            apiParams["params[modificationId]"] = modificationId
        }
        // A null mode leaves the key out of the request entirely.
        if (mode != null) {
            apiParams["params[mode]"] = mode
        }

        // No try here: a network or parsing exception propagates to the caller instead of becoming
        // a Failure.
        val apiResult = MelteToApiServices.Factory.createSetProductToCartApiSuspend(apiParams)

        return if (apiResult.result == 1) {
            // Only the "cart" entry of data is parsed; any other entries in the response are
            // ignored.
            val json = gson.toJson(apiResult.data["cart"])
            val cartInfo = gson.fromJson<CartInfo>(json, object : TypeToken<CartInfo>() {}.type)
            ResultOf.Success(cartInfo)
        } else {
            // Unlike the other failures in this class, this one also forwards the single error
            // field.
            ResultOf.Failure(
                result = apiResult.result,
                errors = apiResult.errors,
                error = apiResult.error
            )
        }
    }

    /**
     * Removes the line identified by the store product id plus the optional modification id, and
     * returns the updated cart.
     */
    suspend fun removeProductFromCart(item: RecognizeProductModel): ResultOf<CartInfo> {
        val productId = item.id
        val modificationId = item.modification?.id.takeIf { item.modification != null }

        val apiParams = hashMapOf<String, Any?>(
            "params[token]" to MelteToPrefs.accessToken,
            "params[storeProductId]" to productId
        )
        if (!modificationId.isNullOrEmpty()) {
            apiParams["params[modificationId]"] = modificationId
        }

        val apiResult = MelteToApiServices.Factory.removeProductFromCartApiSuspend(apiParams)

        return if (apiResult.result == 1) {
            val json = gson.toJson(apiResult.data["cart"])
            val cartInfo = gson.fromJson<CartInfo>(json, object : TypeToken<CartInfo>() {}.type)
            ResultOf.Success(cartInfo)
        } else {
            ResultOf.Failure(
                result = apiResult.result,
                errors = apiResult.errors
            )
        }
    }

    suspend fun getCartReceipt(mode: String?): ResultOf<ResponseGetCartReceipt> {
        // The map keeps insertion order; newFormat is always 1, while mode is passed as given,
        // even when null.
        val params = linkedMapOf<String, Any?>(
            "params[token]" to MelteToPrefs.accessToken,
            "params[newFormat]" to 1,
            "params[mode]" to mode
        )
        return try {
            val apiResult = MelteToApiServices.Factory.getCardReceipt(params)
            if (apiResult.result == 1) {
                val json = gson.toJson(apiResult.data)
                val receipt: ResponseGetCartReceipt = gson.fromJson(
                    json,
                    object : TypeToken<ResponseGetCartReceipt>() {}.type
                )
                ResultOf.Success(receipt)
            } else {
                // This Failure keeps only errors; the server's result code is not passed on.
                ResultOf.Failure(errors = apiResult.errors)
            }
        } catch (e: Exception) {
            // Network or parsing exceptions become a Failure holding the exception, with no
            // errors.
            ResultOf.Failure(errors = null, exception = e)
        }
    }

    /**
     * Takes no parameters, so unlike the other calls here it sends no token.
     */
    suspend fun removeUnsupportedProducts(): ResultOf<JsonElement> {
        return try {
            val apiResult = MelteToApiServices.Factory.removeUnsupportedProducts()
            if (apiResult.result == 1) {
                val json = gson.toJson(apiResult.data)
                // Parsing into JsonElement hands the caller the data untyped, without a fixed
                // model class.
                val data: JsonElement = gson.fromJson(
                    json,
                    object : TypeToken<JsonElement>() {}.type
                )
                ResultOf.Success(data)
            } else {
                ResultOf.Failure(errors = apiResult.errors)
            }
        } catch (e: Exception) {
            ResultOf.Failure(errors = null, exception = e)
        }
    }

}
