/*
 * Drives the order payment screen by sending form-style requests through UserService and posting
 * each non-null result to a MutableLiveData the screen observes. Every public method builds a
 * parameter map from an action and sequence name, the stored access token, the application key and
 * its own arguments. It then runs one or more service calls inside launch and passes
 * mRequestLiveData, or mMainRequestLiveData for the main page load, along with the call. The EBT
 * flow needs an order of calls: generateSession posts a session, and checkEbtBalance needs that
 * SessionResponseModel to tokenize the card and start the secure payment.
 */
package com.galtadex.melteto.ui.activities.payment

import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.shipping.model.ResponseGetCartReceipt
import com.galtadex.melteto.model.baseModel.ResponseModel
import com.galtadex.melteto.model.createOrderModels.CheckEbtModel
import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.model.createOrderModels.OrderPaymentDataState
import com.galtadex.melteto.model.createOrderModels.PlaceOrderData
import com.galtadex.melteto.model.createOrderModels.SecureCheckBalanceResponseModel
import com.galtadex.melteto.model.createOrderModels.SessionResponseModel
import com.galtadex.melteto.model.createOrderModels.SpinnerData
import com.galtadex.melteto.presentation.base.BaseViewModel
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.enums.PaymentType
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.stores.model.StoreModel
import kotlinx.coroutines.launch

class OrderPaymentViewModelNew : BaseViewModel() {

    /**
     * All network calls in this view model go through this one delegated service instance.
     */
    private val _service: UserService by UserServiceProvider

    /**
     * The payment type is paired with the response so the observer knows which payment flow
     * started the pending order.
     */
    val createPendingLiveData = MutableLiveData<Pair<ResponseModel<CreateOrderResponseModel>?, PaymentType>>()
    val createCheckCardPayment = MutableLiveData<PaymentType>()
    /**
     * The pickup, delivery and shipping methods all post here; the third element is the orderId
     * argument, returned unchanged or null when the caller omitted it.
     */
    val orderLiveData = MutableLiveData<Triple<ResponseModel<PlaceOrderData>?, PaymentType, String?>>()
    val orderDeliveryLiveData = MutableLiveData<Any>()
    val orderShippingLiveData = MutableLiveData<Any>()
    val checkBalanceLiveData = MutableLiveData<SecureCheckBalanceResponseModel?>()
    /**
     * Holds the secure-initiate response, the pending-order pair given to checkEbtBalance, and the
     * session used for both of its requests.
     */
    val checkEbtBalanceLiveData =
        MutableLiveData<Triple<ResponseModel<OrderPaymentDataState>?, Pair<CreateOrderResponseModel?, PaymentType>?, SessionResponseModel>>()
    val setTipLiveData = MutableLiveData<ResponseModel<Any>>()
    val setCouponLiveData = MutableLiveData<ResponseModel<Any>?>()
    val setMemberShipIdLiveData = MutableLiveData<ResponseModel<Any>?>()

    val paySecurePaymentLiveData =
        MutableLiveData<Triple<ResponseModel<OrderPaymentDataState>?, CreateOrderResponseModel?, PaymentType?>>()

    /**
     * Pairs the CheckEbtModel given to generateSession with the session response, so the observer
     * has both inputs that checkEbtBalance needs.
     */
    val sessionLiveData = MutableLiveData<Pair<CheckEbtModel?, ResponseModel<SessionResponseModel>?>>()

    /**
     * Holds the first entry of the country list, the cart receipt and the store, posted together
     * by getPageData.
     */
    val liveData = MutableLiveData<Triple<List<SpinnerData>, ResponseGetCartReceipt, StoreModel>>()

    fun createPendingOrder(type: PaymentType, mode: String?, isEbt: Boolean = false) {
        launch {
            // Values are nullable because mode may be null, and the map is mutable so the EBT flag
            // can be added afterwards.
            val requestBody: MutableMap<String, Any?> = mutableMapOf(
                "action" to "create-pending-order",
                "sequence" to "create-pending-order",
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
                "params[token]" to MelteToPrefs.accessToken,
                "params[payment][type]" to type.value,
                "params[os]" to "ANDROID",
                "params[device]" to Helper.getDeviceName(),
                "params[appVersion]" to Helper.getVersionName(),
                "params[mode]" to mode,
            )
            // The EBT flag is only added when requested; otherwise the key is absent from the
            // request rather than sent as another value.
            if (isEbt) {
                requestBody["params[payment][use_ebt]"] = "1"
            }
            _service.createPendingOrder(
                requestBody,
                mRequestLiveData
            )?.let {
                // Nothing is posted when the service returns null, so observers get no callback
                // for that attempt.
                createPendingLiveData.postValue(Pair(it, type))
            }
        }
    }

    /**
     * The caller-built map is sent as is; only the payment type and orderId are added to the
     * result for the observer.
     */
    fun createPickupOrder(map: Map<String, Any>, paymentType: PaymentType, orderId: String? = null) {
        launch {
            _service.placeOrderPickup(
                map,
                mRequestLiveData
            )?.let {
                orderLiveData.postValue(Triple(it, paymentType, orderId))
            }
        }
    }

    /**
     * Same flow as createPickupOrder, but through the delivery endpoint, and posts to the same
     * orderLiveData.
     */
    fun createDeliveryOrder(map: Map<String, Any>, paymentType: PaymentType, orderId: String? = null) {
        launch {
            _service.placeOrderDelivery(
                map,
                mRequestLiveData
            )?.let {
                orderLiveData.postValue(Triple(it, paymentType, orderId))
            }
        }
    }

    /**
     * Same flow as createPickupOrder, but through the shipping endpoint, and posts to the same
     * orderLiveData.
     */
    fun createShippingOrder(map: Map<String, Any>, paymentType: PaymentType, orderId: String? = null) {
        launch {
            _service.placeOrderShipping(
                map,
                mRequestLiveData
            )?.let {
                orderLiveData.postValue(Triple(it, paymentType, orderId))
            }
        }
    }

    /**
     * Loads countries, the cart receipt and the store in one takeThreeRequest call; isMainRequest
     * picks which request LiveData goes with it, and defaults to the main one.
     */
    fun getPageData(mode: String?, partnerId: String, storeId: String?, isMainRequest: Boolean = true) {
        launch {
            val requestBodyDataSource =
                mapOf(
                    "action" to "get-countries",
                    "sequence" to "get-countries",
                    "params[token]" to MelteToPrefs.accessToken,
                    "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
                )
            val requestBodyReceipt =
                mapOf(
                    "action" to "get-cart-receipt",
                    "sequence" to "get-cart-receipt",
                    "params[newFormat]" to 1,
                    "params[mode]" to mode,
                    "params[token]" to MelteToPrefs.accessToken,
                    "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
                )
            // Mutable so the partner id can be added for the non-base app.
            val requestBodyStore: MutableMap<String, Any?> =
                mutableMapOf(
                    "action" to "get-store",
                    "sequence" to "get-store",
                    "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
                    "params[storeId]" to storeId
                )

            // Because the flag is compared with false, the key is added only when the flag is
            // exactly false, not when it is true or null.
            if (ConfigResourcesManager.IS_BASE_APP == false) {
                requestBodyStore["params[partnerId]"] = partnerId
            }

            _service.takeThreeRequest(
                requestBodyDataSource,
                requestBodyReceipt,
                requestBodyStore,
                if (isMainRequest)
                    mMainRequestLiveData
                else
                    mRequestLiveData
            )?.let {
                // Only the first element of the first result is used, which is null if that list
                // is missing or empty.
                val dataSource = it.first?.firstOrNull()
                val receiptData = it.second
                val storeData = it.third

                // If any of the three parts is null, nothing is posted and the screen gets no page
                // data from this call.
                if (dataSource != null && receiptData != null && storeData != null) {
                    liveData.postValue(
                        Triple(
                            dataSource,
                            receiptData,
                            storeData
                        )
                    )
                }
            }
        }
    }

    /**
     * Sends the transaction and store ids to the secure check-balance action and posts the
     * response when it is non-null.
     */
    fun checkBalanceResultSuccess(transactionId: String?, storeId: String?) {
        launch {
            val requestBody = mapOf(
                "params[token]" to MelteToPrefs.accessToken,
                "action" to "pay-secure-check-balance",
                "sequence" to "pay-secure-check-balance",
                "params[tranId]]" to transactionId,
                "params[storeId]]" to storeId,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            _service.checkBalanceResultSuccess(
                requestBody,
                mRequestLiveData
            )?.let {
                checkBalanceLiveData.postValue(it)
            }
        }
    }

    /**
     * The pair's first value is sent as the tip amount and the second as its type; for example,
     * Pair(3.0, t) sends tips 3.0 with type t.
     */
    fun createSetCardTips(value: Pair<Double, String>) {
        launch {
            val requestBody = mapOf(
                "action" to "set-cart-tips",
                "sequence" to "set-cart-tips",
                "params[token]" to MelteToPrefs.accessToken,
                "params[tips]" to value.first,
                "params[type]" to value.second,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            _service.createSetCardTips(
                requestBody,
                mRequestLiveData
            )?.let {
                setTipLiveData.postValue(it)
            }
        }
    }

    /**
     * Both code and mode may be null and are then sent as null values; a non-null response goes to
     * setCouponLiveData.
     */
    fun setCardCoupon(code: String?, mode: String?) {
        launch {
            val requestBody = mapOf(
                "action" to "apply-cart-coupon",
                "sequence" to "apply-cart-coupon",
                "params[token]" to MelteToPrefs.accessToken,
                "params[code]" to code,
                "params[mode]" to mode,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            _service.setCardCoupon(
                requestBody,
                mRequestLiveData
            )?.let {
                setCouponLiveData.postValue(it)
            }
        }
    }

    /**
     * The response is not kept or posted, so callers learn the outcome only through what the
     * service reports on mRequestLiveData.
     */
    fun cancelPendingOrder(orderId: String?, reason: String?) {
        launch {
            val requestBody = mapOf(
                "action" to "cancel-pending-order",
                "sequence" to "cancel-pending-order",
                "params[token]" to MelteToPrefs.accessToken,
                "params[orderId]" to orderId,
                "params[os]" to "ANDROID",
                "params[reason]" to reason,
                "params[device]" to Helper.getDeviceName(),
                "params[appVersion]" to Helper.getVersionName(),
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            _service.cancelPendingOrder(
                requestBody,
                mRequestLiveData
            )
        }
    }

    /**
     * Runs two calls in sequence: the card is posted to the session's tokenize URL, and only after
     * a non-null reply is the secure payment started with the same session id.
     */
    fun checkEbtBalance(
        model: CheckEbtModel?,
        sessionResponseModel: SessionResponseModel,
        pair: Pair<CreateOrderResponseModel?, PaymentType>?
    ) {
        launch {
            // This body goes to the external tokenize URL, so it uses its own key names instead of
            // the action and token format of the other requests.
            val requestBody = mapOf(
                "Version" to 1,
                "SessionId" to sessionResponseModel.sessionId,
                "CardNumber" to model?.cartNumber,
                "Expiration" to "1111"
            )

            // If the session has no tokenize URL, the coroutine ends here: no request is sent and
            // nothing is posted. The tokenize reply only gates the next step and is not copied
            // into it.
            _service.postEbt(sessionResponseModel.tokenizeUrl ?: return@launch, requestBody, mRequestLiveData)?.let {
                // Store id and amount come from the possibly null model, so either can be sent as
                // null.
                val requestBodyPaySecureInitiate = mutableMapOf(
                    "action" to "pay-secure-initiate",
                    "sequence" to "pay-secure-initiate",
                    "params[storeId]]" to model?.storeId,
                    "params[sessionId]]" to sessionResponseModel.sessionId,
                    "params[amount]]" to model?.amount,
                    "params[token]" to MelteToPrefs.accessToken,
                    "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
                )

                _service.paySecureInitiate(
                    requestBodyPaySecureInitiate,
                    mRequestLiveData
                )?.let {
                    checkEbtBalanceLiveData.postValue(
                        Triple(
                            it,
                            pair,
                            sessionResponseModel
                        )
                    )
                }
            }
        }
    }

    /**
     * The model is echoed back with the session so the screen can pass both into checkEbtBalance.
     */
    fun generateSession(model: CheckEbtModel) {
        launch {
            val requestData = mapOf(
                "params[storeId]" to model.storeId,
                "params[token]" to MelteToPrefs.accessToken,
                "action" to "pay-secure-generate-session",
                "sequence" to "pay-secure-generate-session",
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            _service.generateSession(requestData, mRequestLiveData)?.let {
                sessionLiveData.postValue(Pair(model, it))
            }
        }
    }

    /**
     * The user id is read from the stored secure data at call time and is sent as null when none
     * is stored.
     */
    fun setMemberShipId(memberShipId: String?) {
        launch {
            val requestData = mapOf(
                "action" to "set-profile",
                "sequence" to "set-profile",
                "params[token]" to MelteToPrefs.accessToken,
                "params[userId]" to MelteToPrefs.getUserSecureData()?.userId,
                "params[membershipId]" to memberShipId,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            // A non-null response is posted as is for the screen to read.
            _service.setMemberShipId(requestData, mRequestLiveData)?.let {
                setMemberShipIdLiveData.postValue(it)
            }
        }
    }

    /**
     * Only the payment type is posted, and only when the response is non-null; the response body
     * itself is dropped.
     */
    fun createCheckCardPayment(type: PaymentType) {
        launch {
            val requestData = mapOf(
                "action" to "check-cart-payment",
                "sequence" to "check-cart-payment",
                "params[token]" to MelteToPrefs.accessToken,
                "params[payment][type]" to type.value,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            _service.createCheckCardPayment(
                requestData,
                mRequestLiveData
            )?.let {
                createCheckCardPayment.postValue(type)
            }
        }
    }

    /**
     * Starts a secure payment for an existing session. The model and payment type are only echoed
     * back to the observer, and the amount string is sent as given.
     */
    fun paySecureInitiate(
        paymentType: PaymentType?,
        orderId: String?,
        sessionId: String?,
        createOrderResponseModel: CreateOrderResponseModel?,
        ebtSelectedAmount: String
    ) {
        launch {
            val requestBody: MutableMap<String, Any?> = mutableMapOf(
                "action" to "pay-secure-initiate",
                "sequence" to "pay-secure-initiate",
                "params[sessionId]]" to sessionId,
                "params[token]" to MelteToPrefs.accessToken,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            // The order id key is omitted entirely when no order exists yet.
            if (orderId != null) {
                requestBody["params[orderId]]"] = orderId
            }

            requestBody["params[amount]]"] = ebtSelectedAmount

            _service.createPaySecurePayment(
                requestBody,
                mRequestLiveData
            )?.let {
                // The observer gets the response together with the order model and payment type
                // that came in as arguments.
                paySecurePaymentLiveData.postValue(Triple(it, createOrderResponseModel, paymentType))
            }
        }
    }
}
