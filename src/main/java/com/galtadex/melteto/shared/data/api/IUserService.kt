/*
 * Declares the Retrofit calls the app makes to its backend. Every method is a suspend function
 * that sends the caller's map as form-encoded fields in a POST. All methods except postEbt go to
 * the same relative path "api", so these requests differ only in the fields posted. Each call
 * returns the raw Retrofit Response, and callers check the HTTP status and unwrap the body, which
 * for most calls is a ResponseModel around a typed payload. The interface holds no state, so the
 * calls can run in any order.
 */
package com.galtadex.melteto.shared.data.api

import com.galtadex.melteto.data.data_source.shipping.model.ResponseGetCartReceipt
import com.galtadex.melteto.data.data_source.store.model.StoreSettings
import com.galtadex.melteto.model.baseModel.ResponseModel
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.cartModels.ChangeCartItemCountResponseModel
import com.galtadex.melteto.model.cartModels.FrequentlyOrderedResponseModel
import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.model.createOrderModels.OrderPaymentDataState
import com.galtadex.melteto.model.createOrderModels.PlaceOrderData
import com.galtadex.melteto.model.createOrderModels.SecureCheckBalanceResponseModel
import com.galtadex.melteto.model.createOrderModels.SessionResponseModel
import com.galtadex.melteto.model.createOrderModels.SpinnerData
import com.galtadex.melteto.presentation.store_home.data.model.WidgetData
import com.galtadex.melteto.stores.model.AppearanceThemeModel
import com.galtadex.melteto.stores.model.BannerResponseModel
import com.galtadex.melteto.stores.model.DepartmentResponseModel
import com.galtadex.melteto.stores.model.ProductsResponseModel
import com.galtadex.melteto.stores.model.StoreModel

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Stops Kotlin from emitting wildcard types such as Map<String, ? extends Object> for the map
 * parameters. Retrofit rejects wildcard parameter types, so removing this breaks creation of the
 * service.
 */
@JvmSuppressWildcards
interface IUserService {
    @FormUrlEncoded
    @POST("api")
    suspend fun getDepartment(@FieldMap map: Map<String, Any>): Response<ResponseModel<DepartmentResponseModel>>
    @FormUrlEncoded
    @POST("api")
    suspend fun getDepartmentProducts(@FieldMap map: Map<String, Any>): Response<ResponseModel<ProductsResponseModel>>

    @FormUrlEncoded
    @POST("api")
    suspend fun getStore(@FieldMap map: Map<String, Any>): Response<ResponseModel<StoreModel>>

    @FormUrlEncoded
    @POST("api")
    suspend fun getStoreSettings(@FieldMap map: Map<String, Any>): Response<ResponseModel<StoreSettings>>

    @FormUrlEncoded
    @POST("api")
    suspend fun getPartnerSettings(@FieldMap map: Map<String, Any>): Response<ResponseModel<AppearanceThemeModel>>

    /**
     * Unlike the other calls, this one posts to the URL the caller passes. Retrofit resolves a
     * relative URL against the base URL and uses an absolute URL as it is. The body is still the
     * form-encoded map.
     */
    @FormUrlEncoded
    @POST
    suspend fun postEbt(@Url url:String, @FieldMap map: Map<String, Any>): Response<ResponseModel<SessionResponseModel>>

    @FormUrlEncoded
    @POST("api")
    suspend fun changeCartItemCount(@FieldMap map: Map<String, Any>): Response<ResponseModel<ChangeCartItemCountResponseModel>>

    /**
     * The payload is nested two levels deep as a list of lists of SpinnerData, not a flat list.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun getCountries(@FieldMap map: Map<String, Any>): Response<ResponseModel<List<List<SpinnerData>>>>

    /**
     * Returns the body as a plain map rather than a ResponseModel, so the caller must read and
     * cast each field itself, and any value may be null.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun getSavedCards(@FieldMap map: Map<String, Any>): Response<Map<String, Any?>>

    @FormUrlEncoded
    @POST("api")
    suspend fun placeOrderShipping(@FieldMap map: Map<String, Any>): Response<ResponseModel<PlaceOrderData>>

    @FormUrlEncoded
    @POST("api")
    suspend fun getCart(@FieldMap map: Map<String, Any>): Response<ResponseModel<CartInfo>>

    @FormUrlEncoded
    @POST("api")
    suspend fun generateSession(@FieldMap map: Map<String, Any>): Response<ResponseModel<SessionResponseModel>>

    /**
     * This call and the four after it, and also cancelPendingOrder, type the payload as Any, so
     * callers get no typed payload, only the ResponseModel wrapper.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun deleteCard(@FieldMap map: Map<String, Any>): Response<ResponseModel<Any>>
    @FormUrlEncoded
    @POST("api")
    suspend fun createSetCardTips(@FieldMap map: Map<String, Any>): Response<ResponseModel<Any>>

    @FormUrlEncoded
    @POST("api")
    suspend fun createCheckCardPayment(@FieldMap map: Map<String, Any>): Response<ResponseModel<Any>>

    @FormUrlEncoded
    @POST("api")
    suspend fun setCardCoupon(@FieldMap map: Map<String, Any>): Response<ResponseModel<Any>>

    @FormUrlEncoded
    @POST("api")
    suspend fun setMemberShipId(@FieldMap map: Map<String, Any>): Response<ResponseModel<Any>>

    @FormUrlEncoded
    @POST("api")
    suspend fun getWidgets(@FieldMap map: Map<String, Any>): Response<ResponseModel<WidgetData>>

    @FormUrlEncoded
    @POST("api")
    suspend fun getReceipt(@FieldMap map: Map<String, Any>): Response<ResponseModel<ResponseGetCartReceipt>>

    @FormUrlEncoded
    @POST("api")
    suspend fun checkBalanceResultSuccess(@FieldMap map: Map<String, Any>): Response<ResponseModel<SecureCheckBalanceResponseModel>>

    @FormUrlEncoded
    @POST("api")
    suspend fun createPendingOrder(@FieldMap map: Map<String, Any>): Response<ResponseModel<CreateOrderResponseModel>>

    @FormUrlEncoded
    @POST("api")
    suspend fun cancelPendingOrder(@FieldMap map: Map<String, Any>): Response<ResponseModel<Any>>

    @FormUrlEncoded
    @POST("api")
    suspend fun paySecureInitiate(@FieldMap map: Map<String, Any>): Response<ResponseModel<OrderPaymentDataState>>

    @FormUrlEncoded
    @POST("api")
    suspend fun createPaySecurePayment(@FieldMap map: Map<String, Any>): Response<ResponseModel<OrderPaymentDataState>>

    /**
     * Returns the same payload type as changeCartItemCount, so callers can read both results with
     * one model.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun removeCartItem(@FieldMap map: Map<String, Any>): Response<ResponseModel<ChangeCartItemCountResponseModel>>


    @FormUrlEncoded
    @POST("api")
    suspend fun getFrequentlyOrdered(@FieldMap map: Map<String, Any>): Response<ResponseModel<FrequentlyOrderedResponseModel>>

    @FormUrlEncoded
    @POST("api")
    suspend fun getBanner(@FieldMap map: Map<String, Any>): Response<ResponseModel<BannerResponseModel>>

    /**
     * placeOrderShipping, placeOrderDelivery and placeOrderPickup all return PlaceOrderData and
     * post to the same path, so only the fields in the map tell the requests apart.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun placeOrderDelivery(@FieldMap map: Map<String, Any>): Response<ResponseModel<PlaceOrderData>>

    @FormUrlEncoded
    @POST("api")
    suspend fun placeOrderPickup(@FieldMap map: Map<String, Any>): Response<ResponseModel<PlaceOrderData>>



}
