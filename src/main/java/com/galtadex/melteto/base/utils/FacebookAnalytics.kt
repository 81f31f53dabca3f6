/*
 * Sends app events to the Facebook SDK through one AppEventsLogger held by this object. Most
 * methods pack their arguments into a new Bundle under the SDK's standard parameter keys and log
 * one standard event. Where the event carries a price, it is passed as the value to sum. Booleans
 * are sent as the ints 1 or 0. The logger is built from MelteToApplication.appContext when the
 * object is first accessed, so that context must already be set by then.
 */
package com.galtadex.melteto.base.utils

import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.galtadex.melteto.MelteToApplication
import java.math.BigDecimal
import java.util.Currency

/**
 * As a Kotlin object, it holds a single logger that all callers share.
 */
object FacebookAnalytics {

    // implicit logger
    private  val logger: AppEventsLogger = AppEventsLogger.newLogger(MelteToApplication.appContext)


        // User Sends the Order to Store, Adds to Cart
    fun logAddToCartEvent(contentData:String?,  contentId: String?,  contentType: String? ="product",
                                  currency:String?="USD" ,  price: Double) {

            // contentType defaults to "product" and currency to "USD" only when the argument is
            // omitted; an explicit null is stored as null.
            val parameters = Bundle()
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)

        // The price becomes the event's value to sum, alongside the parameters.
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, price, parameters)
    }

    // User Begins Checkout
    fun logInitiateCheckoutEvent(contentData:String?,  contentId: String?,  contentType: String?,
                                 numItems: Int,  paymentInfoAvailable: Boolean,
                                 currency:String? ="USD" ,  totalPrice: Double) {

        val parameters = Bundle()
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData)
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId)
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType)
        parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems)
        // The flag is sent as 1 when payment info is available and 0 otherwise.
        parameters.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE,
                if (paymentInfoAvailable) 1 else 0)
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)


        // totalPrice is the value to sum; numItems appears only as a parameter.
        logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, totalPrice, parameters)
    }

    // User Searches
    fun logSearchEvent(contentType: String?,  contentData: String?,
                       contentId: String?,  searchString: String?,
                       success: Boolean) {

        val parameters = Bundle()
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType)
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData)
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId)
        parameters.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchString)
        parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, if (success) 1 else 0)

        // Logged without a value to sum, so the search carries no price.
        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, parameters)
    }

    // User Signs Up / Registers
    fun logCompleteRegistrationEvent(registrationMethod: String?) {

        val parameters = Bundle()
        // The registration method may be null and is stored as given.
        parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registrationMethod)

        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters)
    }

    // User Creates Order with Payment Info
    fun logAddPaymentInfoEvent( success:  Boolean) {

        val parameters = Bundle()
        parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, if (success) 1 else 0)
        // Only the success flag is sent, with no value to sum.
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO, parameters)
    }

    //User Purchase  Creates Order with Payment Info
    fun logPurchase(   purchaseAmount: BigDecimal,   currency: Currency,  parameters: Bundle){
        // Passes the caller's Bundle straight through, so the caller must set any content
        // parameters.
        logger.logPurchase(purchaseAmount, currency, parameters)
    }

    // User Views Product page of the Store , clicks on store to see products
    fun logViewContentEvent(contentType: String?,  contentData: String?,
                            contentId: String?,  currency:String?,price: Double?) {
        // A null price logs nothing at all. Inside run, price is the non-null Double.
        price?.run {
            val parameters = Bundle()
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId)
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)

            // The price becomes the value to sum for the viewed-content event.
            logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, price, parameters)
        }
    }

}
