/*
 * Wraps the IUserService endpoints for store, cart, order and payment data in suspend functions.
 * Each method takes request parameters as a map and a MutableLiveData<RequestState>, passes the
 * map through the private fields() extension, and hands the mService call to a BaseService helper
 * along with that LiveData. Single calls go through callAsync, callAsyncReturnResponseModel or
 * callAsyncReturnFullResponse. Combined calls go through callAsyncTwoRequest and
 * callAsyncTreeRequest, whose Pair or Triple slots follow the order of the lambdas passed. The
 * class keeps no state of its own beyond the injected mService.
 */
package com.galtadex.melteto.shared.data.services

import androidx.lifecycle.MutableLiveData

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
import com.galtadex.melteto.shared.data.api.IUserService
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.data.services.baseService.BaseService
import com.galtadex.melteto.stores.model.AppearanceThemeModel
import com.galtadex.melteto.stores.model.BannerResponseModel
import com.galtadex.melteto.stores.model.DepartmentResponseModel
import com.galtadex.melteto.stores.model.ProductsResponseModel
import com.galtadex.melteto.stores.model.StoreModel

/**
 * Every method delegates both the call and the requestHandler to BaseService, so reporting of
 * request progress to the LiveData lives in those helpers, not here.
 */
class UserService(private val mService: IUserService) :
    BaseService() {
    /**
     * The map may be null here, and fields() turns null into an empty map. For example, null gives
     * {}, and mapOf("id" to 5, "zip" to null) gives {"id" to 5}, because null values are dropped
     * before the request.
     */
    suspend fun getStore(
        map: Map<String, Any?>?,
        requestHandler: MutableLiveData<RequestState>
    ): StoreModel? = callAsync(requestHandler) {
        mService.getStore(
            map.fields()
        )
    }


    /**
     * The three lambdas map in order to the Triple. The first is countries from map1, the second
     * is the cart receipt from map2, and the third is the store from map3. Swapping lambdas or
     * maps changes which slot each result lands in.
     */
    suspend fun takeThreeRequest(
        map1: Map<String, Any?>,
        map2: Map<String, Any?>,
        map3: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): Triple<List<List<SpinnerData>>?, ResponseGetCartReceipt?, StoreModel?>? = callAsyncTreeRequest(
        requestHandler,
        {
            // The first slot is typed List<List<SpinnerData>>?, so callers receive the countries
            // as a nested list rather than a flat one.
            mService.getCountries(
                map1.fields()
            )
        },
        {
            mService.getReceipt(
                map2.fields()
            )
        }, {
            mService.getStore(
                map3.fields()
            )
        }
    )

    /**
     * Triple order is banner (map1), department (map2) and widgets (map3), matching the lambda
     * order below.
     */
    suspend fun getBannerDepartmentWidgets(
        map1: Map<String, Any?>,
        map2: Map<String, Any?>,
        map3: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): Triple<BannerResponseModel?, DepartmentResponseModel?, WidgetData?>? = callAsyncTreeRequest(
        requestHandler,
        {
            mService.getBanner(
                map1.fields()
            )
        },
        {
            mService.getDepartment(
                map2.fields()
            )
        }, {
            mService.getWidgets(
                map3.fields()
            )
        }
    )


    /**
     * Pair order is store from map1, then store settings from map2. The trailing comma after the
     * second lambda only ends the argument list.
     */
    suspend fun getStoreAndStoreSettings(
        map1: Map<String, Any?>,
        map2: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): Pair<StoreModel?, StoreSettings?>? = callAsyncTwoRequest(
        requestHandler,
        {
            mService.getStore(
                map1.fields()
            )
        },
        {
            mService.getStoreSettings(
                map2.fields()
            )
        },
    )

    /**
     * Shares the getStore endpoint with getStoreAndStoreSettings, but pairs the store from map1
     * with the cart from map2.
     */
    suspend fun getStoreAndCart(
        map1: Map<String, Any?>,
        map2: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): Pair<StoreModel?, CartInfo?>? = callAsyncTwoRequest(
        requestHandler,
        {
            mService.getStore(
                map1.fields()
            )
        },
        {
            mService.getCart(
                map2.fields()
            )
        },
    )


    /**
     * Like getStore, this accepts a null map, which is sent as no parameters at all.
     */
    suspend fun getCart(
        map: Map<String, Any?>?,
        requestHandler: MutableLiveData<RequestState>
    ): CartInfo? = callAsync(requestHandler) {
        mService.getCart(
            map.fields()
        )
    }

    suspend fun getDepartmentProducts(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ProductsResponseModel? = callAsync(requestHandler) {
        mService.getDepartmentProducts(
            map.fields()
        )
    }

    /**
     * Returns the same ChangeCartItemCountResponseModel type as removeCartItem, so callers can
     * handle both updates with one code path.
     */
    suspend fun changeCartItemCount(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ChangeCartItemCountResponseModel? = callAsync(requestHandler) {
        mService.changeCartItemCount(
            map.fields()
        )
    }

    suspend fun removeCartItem(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ChangeCartItemCountResponseModel? = callAsync(requestHandler) {
        mService.removeCartItem(
            map.fields()
        )
    }

    suspend fun getFrequentlyOrdered(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): FrequentlyOrderedResponseModel? = callAsync(requestHandler) {
        mService.getFrequentlyOrdered(
            map.fields()
        )
    }

    suspend fun getPartnerSettings(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): AppearanceThemeModel? = callAsync(requestHandler) {
        mService.getPartnerSettings(
            map.fields()
        )
    }

    /**
     * Uses callAsyncReturnResponseModel, so the result keeps the ResponseModel wrapper around
     * CreateOrderResponseModel. The callAsync methods above return the model type directly
     * instead.
     */
    suspend fun createPendingOrder(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<CreateOrderResponseModel>? =
        callAsyncReturnResponseModel(requestHandler) {
            mService.createPendingOrder(map.fields())
        }

    /**
     * placeOrderPickup, placeOrderDelivery and placeOrderShipping share a signature and return
     * type, and differ only in which mService endpoint they call.
     */
    suspend fun placeOrderPickup(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<PlaceOrderData>? =
        callAsyncReturnResponseModel(requestHandler) {
            mService.placeOrderPickup(map.fields())
        }

    suspend fun placeOrderDelivery(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<PlaceOrderData>? =
        callAsyncReturnResponseModel(requestHandler) {
            mService.placeOrderDelivery(map.fields())
        }

    suspend fun placeOrderShipping(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<PlaceOrderData>? =
        callAsyncReturnResponseModel(requestHandler) {
            mService.placeOrderShipping(map.fields())
        }

    /**
     * Goes through callAsyncReturnFullResponse and is typed as a raw Map<String, Any?>, so callers
     * read the saved cards by key rather than from a model class.
     */
    suspend fun getSavedCards(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): Map<String, Any?>? = callAsyncReturnFullResponse(requestHandler) {
        mService.getSavedCards(
            map.fields()
        )
    }

    /**
     * Returns the SecureCheckBalanceResponseModel directly via callAsync, unlike the neighbouring
     * payment calls that keep the ResponseModel wrapper.
     */
    suspend fun checkBalanceResultSuccess(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): SecureCheckBalanceResponseModel? = callAsync(requestHandler) {
        mService.checkBalanceResultSuccess(
            map.fields()
        )
    }

    /**
     * The tips, coupon, membership, cancel and check-payment calls from here on are typed
     * ResponseModel<Any>, so any payload they carry has to be cast by the caller.
     */
    suspend fun createSetCardTips(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<Any>? =
        callAsyncReturnResponseModel(requestHandler) {
            mService.createSetCardTips(map.fields())
        }

    suspend fun setCardCoupon(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<Any>? =
        callAsyncReturnResponseModel(requestHandler) {
            mService.setCardCoupon(map.fields())
        }

    suspend fun setMemberShipId(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<Any>? =
        callAsyncReturnResponseModel(requestHandler) {
            mService.setMemberShipId(map.fields())
        }

    suspend fun cancelPendingOrder(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<Any>? =
        callAsyncReturnResponseModel(requestHandler) {
            mService.cancelPendingOrder(map.fields())
        }

    suspend fun createCheckCardPayment(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<Any>? =
        callAsyncReturnResponseModel(requestHandler) {
            mService.createCheckCardPayment(map.fields())
        }

    /**
     * createPaySecurePayment and paySecureInitiate both return
     * ResponseModel<OrderPaymentDataState> but call different mService endpoints.
     */
    suspend fun createPaySecurePayment(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<OrderPaymentDataState>? =
        callAsyncReturnResponseModel(requestHandler) {
            mService.createPaySecurePayment(map.fields())
        }

    /**
     * Written as a single-expression body on one line; it follows the same wrapper-returning path
     * as createPendingOrder.
     */
    suspend fun generateSession(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<SessionResponseModel>? =
        callAsyncReturnResponseModel(requestHandler) { mService.generateSession(map.fields()) }

    /**
     * The url is passed to mService.postEbt unchanged, and fields() filters only the map. It
     * returns the same ResponseModel<SessionResponseModel> type as generateSession.
     */
    suspend fun postEbt(
        url: String,
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<SessionResponseModel>? =
        callAsyncReturnResponseModel(requestHandler) { mService.postEbt(url, map.fields()) }

    suspend fun paySecureInitiate(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): ResponseModel<OrderPaymentDataState>? =
        callAsyncReturnResponseModel(requestHandler) { mService.paySecureInitiate(map.fields()) }

    /**
     * Typed Any? through callAsync, so the shape of whatever the delete call returns is left to
     * the caller.
     */
    suspend fun deleteCard(
        map: Map<String, Any?>,
        requestHandler: MutableLiveData<RequestState>
    ): Any? = callAsync(requestHandler) { mService.deleteCard(map.fields()) }

    /**
     * Retrofit rejects null form values, so entries without a value are left out.
     */
    private fun Map<String, Any?>?.fields(): Map<String, Any> =
        orEmpty().filterValues { it != null }.mapValues { it.value!! }
}
