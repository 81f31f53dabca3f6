/*
 * Sends the cart's shipping details and the chosen shipping rate to the API, each as a map of
 * bracketed parameter keys. Both methods build the map, call the service, treat result 1 as
 * success and parse the data as a JsonElement. Server errors or any thrown exception become a
 * failure. Only the rate call adds the stored access token.
 */
package com.galtadex.melteto.data.data_source.shipping

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.base.ResultOf

class ShippingRemoteDataSource {
    private val gson: Gson = MelteToApplication.gson

    /**
     * Set order shipping Info
     *
     * @param customerPhoneNumber
     * @param customerEmail
     * @param customerLastName
     * @param customerFirstName
     * @param deliveryAddressLatitude
     * @param deliveryAddressLongitude
     * @param deliveryAddressFirstLine
     * @param deliveryAddressSecondLine
     * @param deliveryInstructions
     * @param notificationMethods
     * @return ResultOf<JsonElement>
     */
    suspend fun setCartOrderShippingInfo(
        customerPhoneNumber: String?,
        customerEmail: String?,
        customerLastName: String?,
        customerFirstName: String?,
        deliveryAddressLatitude: String?,
        deliveryAddressLongitude: String?,
        deliveryAddressFirstLine: String?,
        deliveryAddressSecondLine: String?,
        deliveryInstructions: String?,
        notificationMethods: List<String>?,
    ): ResultOf<JsonElement> {
        return try {
            // Every key is put even when its value is null, so the map always holds these ten
            // entries.
            val parameteres = mutableMapOf<String, Any?>()
            parameteres["params[phone]"] = customerPhoneNumber
            parameteres["params[email]"] = customerEmail
            parameteres["params[lastName]"] = customerLastName
            parameteres["params[firstName]"] = customerFirstName
            parameteres["params[latitude]"] = deliveryAddressLatitude
            parameteres["params[longitude]"] = deliveryAddressLongitude
            parameteres["params[firstLine]"] = deliveryAddressFirstLine
            parameteres["params[secondLine]"] = deliveryAddressSecondLine
            parameteres["params[deliveryInstructions]"] = deliveryInstructions
            // The notification methods go in as one list value under a single key, not one indexed
            // key per item.
            parameteres["params[notificationMethods]"] = notificationMethods

            val response = MelteToApiServices.Factory.setCartOrderShippingInfo(parameteres)

            // Result 1 is the only success code; the data is serialized and parsed back as a
            // JsonElement, giving callers a generic tree rather than a typed model.
            if (response.result == 1)
                ResultOf.Success(
                    gson.fromJson(
                        gson.toJson(response.data),
                        object : TypeToken<JsonElement>() {}.type
                    )
                )
            else ResultOf.Failure(
                errors = response.errors
            )
        } catch (e: Exception) {
            // Exceptions from the request or parsing become a failure with no server errors, so
            // callers get a result instead of an exception.
            ResultOf.Failure(
                errors = null,
                exception = e
            )
        }
    }

    /**
     *  set cart shipping rateId
     */
    suspend fun setCartShippingRate(shippingRateId: String?): ResultOf<JsonElement> {
        val parameteres = mutableMapOf<String, Any?>()
        // The token is read from preferences on each call, so the current stored token is sent.
        parameteres["params[token]"] = MelteToPrefs.getAccessToken()
        parameteres["params[shippingRateId]"] = shippingRateId
        return try {
            val response = MelteToApiServices.Factory.setCartShippingRate(parameteres)

            if (response.result == 1)
                ResultOf.Success(
                    gson.fromJson(
                        gson.toJson(response.data),
                        object : TypeToken<JsonElement>() {}.type
                    )
                )
            else ResultOf.Failure(
                errors = response.errors
            )
        } catch (e: Exception) {
            // As in the shipping info call, exceptions come back as a failure holding the
            // exception and no server errors.
            ResultOf.Failure(
                errors = null,
                exception = e
            )
        }

    }

}
