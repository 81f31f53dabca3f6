/*
 * Builds and sends requests to the app's backend through one lazily created Retrofit service. Most
 * helpers in the companion put named form fields into a map and pass it, with a fixed action name,
 * through NetworkUtils.createRequestMap. They then hand the result to createBaseApiObservable for
 * RxJava or createBaseApiSuspend for coroutines. Those two read the action back out of the map,
 * rebuild and serialize the request map, and post it as a form to the relative "api" path with a
 * Basic Authorization header. Other helpers call createApiCallAny, createApiCallSuspend2 or the
 * notification and multipart methods directly, and some drop "params[token]" before sending. The
 * only shared state is the cached service in melteToApiServices, filled on the first create()
 * call.
 */
package com.galtadex.melteto.base.net.config

import android.location.Location
import android.util.Base64

import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.model.BaseResponseGeneric
import com.galtadex.melteto.base.model.ResponseGetSaleCategories
import com.galtadex.melteto.base.net.utils.NetworkUtils
import com.galtadex.melteto.stores.model.serializeToRetrofitQueryMap

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Kotlin would otherwise compile the Map<String, Any?> parameters as Map<String, ? extends
 * Object>. The annotation keeps the Java signatures free of wildcards, which Retrofit refuses in
 * parameter types when it builds the service.
 */
@JvmSuppressWildcards
interface MelteToApiServices {

	/**
	 * The companion is named Factory and holds the cached service and the request builders.
	 * Callers reach the builders as MelteToApiServices.builderName(...).
	 */
	companion object Factory {

		/**
		 * Cached Retrofit proxy used by all builders below. It is public and mutable, so setting
		 * it to null makes the next create() build a new one from RetrofitConfig.retrofitBuild.
		 */
		var melteToApiServices: MelteToApiServices? = null

		/**
		 * Returns the cached proxy. RetrofitConfig.retrofitBuild is consulted only when the field
		 * is still null, so later calls reuse the first instance.
		 */
		internal fun create(): MelteToApiServices {
			if (melteToApiServices == null) {
				melteToApiServices = RetrofitConfig.retrofitBuild.create(MelteToApiServices::class.java)
			}
			// After the branch above the field holds a proxy, so the !! here only narrows the
			// nullable type.
			return melteToApiServices!!
		}

		/**
		 * Emits the parsed body as a plain Any rather than BaseResponse; getCountries uses it. The
		 * action is read back from params["action"], so a map without a String "action" entry
		 * makes the cast throw before any request is made.
		 */
		fun createApiObservableAny(params: Map<String, Any?>, isSetToken: Boolean = true): Observable<Any> {
			val melteToApiServices = create()

			// The Basic auth value is a fixed "user:password" text encoded to Base64. NO_WRAP
			// keeps the output on one line, because a line break inside a header value would make
			// the header invalid.
			val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)
			val action = params["action"] as String

			// Rebuilds the request map from the extracted action and the incoming entries. Callers
			// have usually already built params with createRequestMap, so entries pass through it
			// twice; isSetToken is forwarded unchanged.
			val requestMap = NetworkUtils.createRequestMap(action, params, isSetToken)
			// The result of serializeToRetrofitQueryMap is what Retrofit turns into form fields,
			// one per entry.
			val finalRequestMap = requestMap.serializeToRetrofitQueryMap()
			return melteToApiServices.createApiCallAny(authHeader, finalRequestMap)
		}

		/**
		 * The RxJava path used by most builders below. It takes the same steps as
		 * createApiObservableAny, but the body is parsed as BaseResponse.
		 */
		fun createBaseApiObservable(params: Map<String, Any?>, isSetToken: Boolean = true): Observable<BaseResponse> {
			val melteToApiServices = create()

			val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)
			val action = params["action"] as String

			val requestMap = NetworkUtils.createRequestMap(action, params, isSetToken)
			val finalRequestMap = requestMap.serializeToRetrofitQueryMap()
			return melteToApiServices.createApiCall(authHeader, finalRequestMap)
		}

		/**
		 * Coroutine counterpart of createBaseApiObservable. It has no isSetToken parameter and
		 * always passes true. Because the interface method returns the body type directly, a
		 * non-2xx reply or a parse failure is thrown from this suspend call instead of being
		 * returned.
		 */
		suspend fun createBaseApiSuspend(params: Map<String, Any?>): BaseResponse {
			val melteToApiServices = create()

			val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)
			val action = params["action"] as String

			val requestMap = NetworkUtils.createRequestMap(action, params,true)
			val finalRequestMap = requestMap.serializeToRetrofitQueryMap()
			return melteToApiServices.createApiCallSuspend(authHeader, finalRequestMap)
		}

		/**
		 * Same as createBaseApiSuspend, except the body is typed BaseResponseGeneric<T>. The
		 * createRequestMap result is posted without the serializeToRetrofitQueryMap step.
		 */
		suspend fun <T> createBaseApiSuspendGeneric(params: Map<String, Any?>): BaseResponseGeneric<T> {
			val melteToApiServices = create()

			val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)
			val action = params["action"] as String

			val requestMap = NetworkUtils.createRequestMap(action, params,true)
			return melteToApiServices.createApiCallSuspendGeneric(authHeader, requestMap)
		}

		/**
		 * Same steps as createBaseApiSuspend, but the body is parsed as ResponseGetSaleCategories.
		 * Only createCategoriesByProductTitleApiSubscribe calls it here.
		 */
		suspend fun createSalesCategoriesApiSuspend(params: Map<String, Any?>): ResponseGetSaleCategories {
			val melteToApiServices = create()

			val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)
			val action = params["action"] as String

			val requestMap = NetworkUtils.createRequestMap(action, params,true)
			val finalRequestMap = requestMap.serializeToRetrofitQueryMap()
			return melteToApiServices.getSalesCategoriesSuspend(authHeader, finalRequestMap)
		}

		/**
		 * Uploads a multipart form. The action body fills both the "action" and "sequence" parts,
		 * and the other parts are looked up in params by exact key. A missing key, or a value of
		 * another type, makes its cast throw before the request exists. It is called from
		 * createSetProfileImageApiObservable.
		 */
		fun createMultipartApiObservable(action: RequestBody, params: Map<String, Any?>): Observable<BaseResponse> {
			val melteToApiServices = create()

			val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

			return melteToApiServices.createMultipartApiCall(
				authHeader,
				action,
				action,
				params["applicationKey"] as RequestBody,
				params["params[userId]"] as RequestBody,
				params["params[token]"] as RequestBody,
				params["params[image]"] as MultipartBody.Part
			)
		}

		/**
		 * Login with email or phone; the phoneOrEmail value is sent under "params[email]". The
		 * device code is the notification registration id stored in Prefs under
		 * "pref_notification_reg_id", or an empty string when none is stored.
		 */
		fun createLoginApiObservable(
			phoneOrEmail: String,
			password: String,
			appVersion: String,
			appBundleId: String,
			deviceVersion: String
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "authorize",
					params = mapOf(
						"params[email]" to phoneOrEmail,
						"params[password]" to password,
						"params[device_os]" to "android",
						"params[app_version]" to appVersion,
						"params[app_bundle_id]" to appBundleId,
						"params[device_version]" to deviceVersion,
						"params[deviceCode]" to Prefs.getString("pref_notification_reg_id", "")
					)
				), isSetToken = true
			)

		fun createRegistrationApiObservable(
			firstName: String,
			lastName: String,
			email: String,
			phone: String,
			salutation: String,
			password: String,
			membershipId: String?,
			subscribeNews: Int,
			appVersion: String,
			appBundleId: String,
			deviceVersion: String,
			location: Location?
		): Observable<BaseResponse> {
			// Required fields are always present. subscribeNews goes in as the Int passed, for
			// example 1 or 0, with no conversion to text.
			val params = mutableMapOf<String, Any?>(
				"params[firstName]" to firstName,
				"params[lastName]" to lastName,
				"params[email]" to email,
				"params[phone]" to phone,
				"params[salutation]" to salutation,
				"params[password]" to password,
				"params[subscription_agreement]" to subscribeNews,
				"params[device_os]" to "android",
				"params[app_version]" to appVersion,
				"params[app_bundle_id]" to appBundleId,
				"params[device_version]" to deviceVersion
			)

			// Coordinates are added only when a Location is given, each as its decimal text; for
			// example, latitude 40.5 becomes "40.5". With no location both keys are left out
			// rather than sent empty.
			location?.let {
				params["params[location][latitude]"] = location.latitude.toString()
				params["params[location][longitude]"] = location.longitude.toString()
			}

			// An empty membership id is treated like null, so both null and "" leave
			// "params[membershipId]" out of the request.
			if (membershipId != null && membershipId.isNotEmpty()) {
				params["params[membershipId]"] = membershipId
			}

			// toMap hands createRequestMap a read-only copy of the mutable map built above.
			return createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "registration",
					params = params.toMap()
				), isSetToken = true
			)
		}

		/**
		 * A null email is sent as "" so that the email field is always present. Unlike login, the
		 * device code here comes from the caller rather than from Prefs.
		 */
		fun createRegistrationOrLoginWithSocialApiObservable(
			firstName: String,
			lastName: String,
			email: String?,
			oauthSource: String,
			userId: String,
			deviceCode: String
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "authorize-by-oauth-id",
					params = mapOf(
						"params[firstName]" to firstName,
						"params[lastName]" to lastName,
						"params[email]" to (email ?: ""),
						"params[oauthSource]" to oauthSource,
						"params[userId]" to userId,
						"params[deviceCode]" to deviceCode
					)
				), isSetToken = true
			)

		/**
		 * Only one field is sent; the phoneOrEmail value goes under "params[email]", the same key
		 * login uses.
		 */
		fun createRestorePasswordApiObservable(
			phoneOrEmail: String
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "restore-password",
					params = mapOf(
						"params[email]" to phoneOrEmail
					)
				), isSetToken = true
			)

		/**
		 * Checks a verification code for the given token, and a null code is sent as "". The
		 * "params[sequence]" value is fixed text, and the device fields and deviceCode are filled
		 * as in login.
		 */
		suspend fun createVerifyApiSuspend(
			token: String,
			code: String?,
			appBundleId: String,
			deviceVersion: String,
			appVersion: String
		): BaseResponse {
			return createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "validate-verification-code",
					params = mapOf(
						"params[sequence]" to "api-test-validate-verification-code-",
						"params[verification_token]" to token,
						"params[code]" to (code ?: ""),
						"params[device_os]" to "android",
						"params[app_version]" to appVersion,
						"params[app_bundle_id]" to appBundleId,
						"params[device_version]" to deviceVersion,
						"params[deviceCode]" to Prefs.getString("pref_notification_reg_id", "")
					)
				)
			)
		}

		/**
		 * Same request shape as createVerifyApiSuspend without a code, under the
		 * "resend-verification-code" action.
		 */
		suspend fun createResendApiSuspend(
			token: String,
			appBundleId: String,
			deviceVersion: String,
			appVersion: String
		): BaseResponse {
			return createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "resend-verification-code",
					params = mapOf(
						"params[sequence]" to "api-test-resend-verification-code-",
						"params[verification_token]" to token,
						"params[device_os]" to "android",
						"params[app_version]" to appVersion,
						"params[app_bundle_id]" to appBundleId,
						"params[device_version]" to deviceVersion,
						"params[deviceCode]" to Prefs.getString("pref_notification_reg_id", "")
					)
				)
			)
		}

		/**
		 * Store list request sent with isSetToken = true.
		 */
		fun createStoresApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-stores",
					params = params
				), isSetToken = true
			)

		/**
		 * This is the one builder here that passes isSetToken = false. The false only reaches the
		 * createRequestMap call inside createBaseApiObservable; the call on the next lines uses
		 * that function's default.
		 */
		fun createDepartmentApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-departments",
					params = params
				), isSetToken = false
			)

		/**
		 * Suspend form of the department request. createBaseApiSuspend always passes true for the
		 * token flag, so this path cannot send false.
		 */
		suspend fun createDepartmentApiSuspend(
			params: Map<String, Any?>
		) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-departments",
					params = params
				)
			)

		/**
		 * Fetches one page of departments, 100 per page, sorted descending on sortOrder, with
		 * product quantity calculations switched on. pageNumber is sent exactly as given.
		 */
		suspend fun getDepartments(
			storeId: String,
			pageNumber: Int,
			mode: String
		): BaseResponse {
			val map = mapOf(
				"params[storeId]" to storeId,
				"params[confines][page]" to pageNumber,
				"params[confines][perPage]" to 100,
				"params[calcProductsQuantity]" to 1,
				"params[inStockProductsQuantity]" to 1,
				"params[mode]" to mode,
				"params[sort][0][direction]" to "desc",
				"params[sort][0][column]" to "sortOrder"
			)
			val params = NetworkUtils.createRequestMap(action = "get-departments", params = map)
			// MutableMap.remove leaves the map unchanged when the key is absent, so this line does
			// nothing if no "params[token]" entry was built.
			params.remove("params[token]")
			return createBaseApiSuspend(params)
		}

		/**
		 * Asks for categories of products on sale. hasSale is sent as the Boolean true here,
		 * whereas getProducts and searchProduct send it as an Int.
		 */
		suspend fun createCategoriesByProductTitleApiSubscribe(
			storeId: String,
			mode: String,
		): ResponseGetSaleCategories {
			val map = mutableMapOf(
				"params[storeId]" to storeId,
				"params[hasSale]" to true,
				"params[mode]" to mode,
			)
			return createSalesCategoriesApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-categories-by-product-title",
					params = map
				)
			)
		}

		/**
		 * Uses the same paging, quantity flags and sort as getDepartments, narrowed to one
		 * departmentId. Here the token entry is not removed.
		 */
		suspend fun getCategories(
			storeId: String,
			mode: String,
			departmentId: String,
			pageNumber: Int,
		): BaseResponse {
			val map = mapOf(
				"params[storeId]" to storeId,
				"params[departmentId]" to departmentId,
				"params[confines][page]" to pageNumber,
				"params[confines][perPage]" to 100,
				"params[calcProductsQuantity]" to 1,
				"params[inStockProductsQuantity]" to 1,
				"params[sort][0][direction]" to "desc",
				"params[sort][0][column]" to "sortOrder",
				"params[mode]" to mode
			)
			return createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-categories",
					params = map
				)
			)
		}

		/**
		 * Banner request for one store, with the "params[token]" entry removed before sending.
		 */
		suspend fun getStoreBannersSuspend(
			storeId: String
		): BaseResponse {
			val map = mapOf(
				"params[storeId]" to storeId
			)
			val params = NetworkUtils.createRequestMap(action = "get-store-banners", params = map)
			params.remove("params[token]")
			return createBaseApiSuspend(params)
		}

		/**
		 * Store, page, perPage and "params[forPBTA]" = 1 are always sent. Each nullable filter
		 * below adds its key only when it is non-null, so null filters are left out rather than
		 * sent as null.
		 */
		suspend fun getProducts(
			storeId: String,
			departmentId: String?,
			pageNumber: Int,
			direction: String? = null,
			column: String? = null,
			perPage: Int,
			cateoryId: String? = null,
			hasSale: Int? = null,
			mode: String? = null
		): BaseResponse {
			val map = mutableMapOf(
				"params[storeId]" to storeId,
				"params[confines][page]" to pageNumber,
				"params[confines][perPage]" to perPage,
				"params[forPBTA]" to 1,
			)

			mode?.let {
				map["params[mode]"] = mode
			}
			departmentId?.let {
				map["params[departmentId]"] = departmentId
			}
			// Sorting is sent only as a pair, and direction and column must both be non-null and
			// non-empty. For example, direction "asc" with column "" adds neither key, and the
			// request then carries no sort entry at all.
			if (direction != null && direction.isNotEmpty() && column != null && column.isNotEmpty()) {
				map["params[sort][0][direction]"] = direction
				map["params[sort][0][column]"] = column
			}

			hasSale?.let {
				map["params[hasSale]"] = hasSale
			}

			// The cateoryId parameter fills the "params[categoryId]" key.
			cateoryId?.let {
				map["params[categoryId]"] = cateoryId
			}

			return createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-store-products",
					params = map
				)
			)
		}

		/**
		 * Uses the same action as getProducts and adds the search filters title, upc and tag, plus
		 * an optional top-level sequence.
		 */
		suspend fun searchProduct(
			storeId: String,
			departmentId: String?,
			pageNumber: Int,
			tag: String? = null,
			direction: String? = null,
			column: String? = null,
			perPage: Int,
			cateoryId: String? = null,
			sequence: String? = null,
			title: String? = null,
			upc: String? = null,
			mode: String? = null,
			hasSale: Int? = null
		): BaseResponse {
			val map = mutableMapOf<String, Any?>(
				"params[storeId]" to storeId,
			)

			hasSale?.let {
				map["params[hasSale]"] = hasSale
			}

			mode?.let {
				map["params[mode]"] = mode
			}

			// The sequence goes in at the top level as "sequence", not inside params[...]. It is
			// added only when non-empty, so null and "" both leave it out.
			sequence?.let {
				if (it.isNotEmpty()) {
					map["sequence"] = sequence
				}
			}

			title?.let {
				map["params[title]"] = title
			}

			upc?.let {
				map["params[upc]"] = upc
			}

			departmentId?.let {
				map["params[departmentId]"] = departmentId
			}
			tag?.let {
				map["params[tag]"] = tag
			}
			// Paging and forPBTA are always set, whichever filters were given above; the sort pair
			// follows the same rule as in getProducts.
			map["params[confines][page]"] = pageNumber
			map["params[confines][perPage]"] = perPage
			map["params[forPBTA]"] = 1
			if (direction != null && direction.isNotEmpty() && column != null && column.isNotEmpty()) {
				map["params[sort][0][direction]"] = direction
				map["params[sort][0][column]"] = column
			}

			cateoryId?.let {
				map["params[categoryId]"] = cateoryId
			}

			return createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-store-products",
					params = map
				)
			)
		}

		/**
		 * A trimmed form of searchProduct for tag browsing, with no title, upc, sequence or
		 * hasSale. The other fields follow the same rules.
		 */
		suspend fun getProductsTag(
			storeId: String,
			departmentId: String?,
			pageNumber: Int,
			tag: String? = null,
			direction: String? = null,
			column: String? = null,
			perPage: Int,
			cateoryId: String? = null,
			mode: String? = null
		): BaseResponse {
			val map = mutableMapOf<String, Any?>(
				"params[storeId]" to storeId,
			)

			mode?.let {
				map["params[mode]"] = mode
			}
			departmentId?.let {
				map["params[departmentId]"] = departmentId
			}
			tag?.let {
				map["params[tag]"] = tag
			}
			map["params[confines][page]"] = pageNumber
			map["params[confines][perPage]"] = perPage
			map["params[forPBTA]"] = 1
			if (direction != null && direction.isNotEmpty() && column != null && column.isNotEmpty()) {
				map["params[sort][0][direction]"] = direction
				map["params[sort][0][column]"] = column
			}

			cateoryId?.let {
				map["params[categoryId]"] = cateoryId
			}

			return createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-store-products",
					params = map
				)
			)
		}

		/**
		 * Widget request for one store in the given mode.
		 */
		suspend fun getStoreWidgets(
			storeId: String,
			mode: String
		): BaseResponse {
			val map = mapOf(
				"params[storeId]" to storeId,
				"params[mode]" to mode
			)

			return createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-store-widgets",
					params = map
				)
			)
		}

		/**
		 * Suspend cart update; the caller supplies the product fields in params.
		 */
		suspend fun createSetProductToCartApiSuspend(params: Map<String, Any?>): BaseResponse {
			return createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "set-product-to-cart",
					params = params
				)
			)
		}

		/**
		 * Suspend counterpart of createStoresApiObservable. Its token flag is always true through
		 * createBaseApiSuspend.
		 */
		suspend fun getStoresListSuspend(
			params: Map<String, Any?>
		) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-stores",
					params = params
				)
			)

		suspend fun setCartOrderShippingInfo(
			params: Map<String, Any?>
		) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-order-shipping-info",
					params = params
				)
			)

		/**
		 * Sends the caller's params under the "can-cart-switch-to-mode" action.
		 */
		suspend fun canCartSwitchToMode(
			params: Map<String, Any?>
		) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "can-cart-switch-to-mode",
					params = params
				)
			)

		/**
		 * This sends the "get-possible-replacements" action, the same one used by
		 * createGetPossibleReplacements.
		 */
		suspend fun getPossibleReplacementProductList(
			params: Map<String, Any?>
		) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-possible-replacements",
					params = params
				)
			)

		/**
		 * Suspend counterpart of createRemoveProductFromCartApiObservable.
		 */
		suspend fun removeProductFromCartApiSuspend(params: Map<String, Any?>) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "remove-product-from-cart",
					params = params
				)
			)

		/**
		 * Suspend counterpart of createGetAvailableDeliveryPeriods.
		 */
		suspend fun getAvailableDeliveryPeriods(params: Map<String, Any?>) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-available-delivery-periods",
					params = params
				)
			)

		/**
		 * Writes "params[singleOrder]" = 1 into the caller's own mutable map before sending, so
		 * the caller still sees that entry afterwards. A second call only overwrites it with the
		 * same value.
		 */
		suspend fun createGetCartApiSuspend(params: MutableMap<String, Any?>) =
			run {
				params["params[singleOrder]"] = 1
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-cart",
					params = params
				)
			)
		}

		/**
		 * Sends "set-cart-address". setCartOrderAddressSuspend below builds the identical request.
		 */
		suspend fun createSetCartOrderAddressSuspend(params: Map<String, Any?>) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-address",
					params = params
				)
			)


		suspend fun setCartOrderAddressSuspend(params: Map<String, Any?>) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-address",
					params = params
				)
			)

		/**
		 * Sends the caller's params under "set-cart-related-order".
		 */
		suspend fun setCartRelatedOrder(params: Map<String, Any?>) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-related-order",
					params = params
				)
			)

		/**
		 * Bypasses createBaseApiSuspend. It builds the map with createRequestMap's default flags,
		 * skips serializeToRetrofitQueryMap, and returns the body as Any?, so the caller must
		 * handle its shape.
		 */
		suspend fun createGetCustomerSavedAddressesApiSuspend(
			params: Map<String, Any?>
		): Any? {
			val melteToApiServices = create()

			val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

			val requestMap = NetworkUtils.createRequestMap("get-customer-saved-addresses", params)
			return melteToApiServices.createApiCallSuspend2(authHeader, requestMap)
		}


		suspend fun setCartOrderNotificationMethodsSuspend(
			params: Map<String, Any?>,
			notificationMethods: List<String>
		): BaseResponse {
			val melteToApiServices = create()

			val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

			val requestMap = NetworkUtils.createRequestMap("set-cart-notification-methods", params)
			return melteToApiServices.notificationApiCallSuspend(authHeader, requestMap, notificationMethods)
		}

		suspend fun setCartOrderPickupInfo(
			params: Map<String, Any?>
		) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-order-pickup-info",
					params = params
				)
			)

		/**
		 * Suspend request under "set-cart-order-delivery-info" with the caller's params.
		 */
		suspend fun setCartOrderDeliveryInfo(
			params: Map<String, Any?>
		) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-order-delivery-info",
					params = params
				)
			)

		/**
		 * Sends the "get-cart-receipt" action despite the Card in the name; createGetCardReceipt
		 * is its RxJava counterpart.
		 */
		suspend fun getCardReceipt(
			params: Map<String, Any?>
		) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-cart-receipt",
					params = params
				)
			)

		/**
		 * Takes no arguments, so every entry in the body comes from createRequestMap.
		 */
		suspend fun removeUnsupportedProducts(
		) =
			run {
				val map = mutableMapOf<String, Any?>()
				createBaseApiSuspend(
					params = NetworkUtils.createRequestMap(
						action = "remove-unsupported-products",
						params = map
					)
				)
			}

		/**
		 * Suspend request under "set-cart-shipping-rate".
		 */
		suspend fun setCartShippingRate(
			params: Map<String, Any?>
		) =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-shipping-rate",
					params = params
				)
			)

		/**
		 * toMutableMap copies params, so adding the sort keys never changes the caller's map. The
		 * sort pair follows the same rule as in getProducts.
		 */
		fun createGetStoreProductsApiObservable(
			params: Map<String, Any?>,
			direction: String? = null,
			column: String? = null
		) =
			run {
				val map = params.toMutableMap()
				if (direction != null && direction.isNotEmpty() && column != null && column.isNotEmpty()) {
					map["params[sort][0][direction]"] = direction
					map["params[sort][0][column]"] = column
				}
				createBaseApiObservable(
					params = NetworkUtils.createRequestMap(
						action = "get-store-products",
						params = map.toMap()
					), isSetToken = true
				)
			}

		/**
		 * Featured products request, with isSetToken = true.
		 */
		fun createGetStoreFeaturedProductsApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-store-featured-products",
					params = params
				), isSetToken = true
			)

		/**
		 * Sends "recognize-product"; createRecognizeProductApiObservable further down builds the
		 * same request.
		 */
		fun createRecognizeProductsApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "recognize-product",
					params = params
				), isSetToken = true
			)

		fun createCategoriesApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-categories",
					params = params
				), isSetToken = true
			)

		/**
		 * Posts the createRequestMap result straight to createApiCallAny and skips
		 * serializeToRetrofitQueryMap. The Observable emits the parsed body as Any rather than
		 * BaseResponse.
		 */
		fun createCategoriesApiObservableAny(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("get-categories", params, true)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}

		/**
		 * Same direct path as createCategoriesApiObservableAny, under the
		 * "get-categories-by-product-title" action.
		 */
		fun createCategoriesByProductTitleApiObservable(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("get-categories-by-product-title", params, true)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}

		fun createGetProductDepartmentsApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-product-departments",
					params = params
				), isSetToken = true
			)

		fun createGetProductCategoriesApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-product-categories",
					params = params
				), isSetToken = true
			)

		/**
		 * Direct createApiCallAny path, with createRequestMap called with its default flags.
		 */
		fun createGetSimilarProductsApiObservable(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("get-similar-products", params)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}

		fun createRecognizeProductApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "recognize-product",
					params = params
				), isSetToken = true
			)

		/**
		 * Single product request sent through createBaseApiObservable.
		 */
		fun createGetProductApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-product",
					params = params
				), isSetToken = true
			)


		/**
		 * RxJava profile request; createGetProfileApiSuspend below is the coroutine form.
		 */
		fun createGetProfileApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-profile",
					params = params
				), isSetToken = true
			)

		suspend fun createGetProfileApiSuspend(
			params: Map<String, Any?>
		) = createBaseApiSuspend(
			params = NetworkUtils.createRequestMap(
				action = "get-profile",
				params = params
			)
		)

		/**
		 * Pickup slot request; the RxJava side has only the delivery-period builder.
		 */
		suspend fun createGetAvailablePickupPeriods(
			params: Map<String, Any?>
		) = createBaseApiSuspend(
			params = NetworkUtils.createRequestMap(
				action = "get-available-pickup-periods",
				params = params
			)
		)

		fun createSetProfileApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "set-profile",
					params = params
				), isSetToken = true
			)

		/**
		 * Profile image upload. "set-profile" becomes a text/plain body, and params must hold the
		 * "applicationKey", "params[userId]", "params[token]" and "params[image]" entries of the
		 * types createMultipartApiObservable casts to.
		 */
		fun createSetProfileImageApiObservable(
			params: Map<String, Any?>
		) =
			createMultipartApiObservable(
				action = "set-profile".toRequestBody("text/plain".toMediaTypeOrNull()),
				params = params,
			)

		/**
		 * Like createGetCartApiSuspend, it writes "params[singleOrder]" = 1 into the caller's map
		 * before building the request.
		 */
		fun createGetCartApiObservable(
			params: MutableMap<String, Any?>
		) =
			run {
				params["params[singleOrder]"] = 1
				createBaseApiObservable(
					params = NetworkUtils.createRequestMap(
						action = "get-cart",
						params = params
					), isSetToken = true
				)
			}

		/**
		 * A third get-cart builder with the same mutation of the caller's map as
		 * createGetCartApiSuspend.
		 */
		suspend fun createGetCartApi(
			params: MutableMap<String, Any?>
		) =
			run {
				params["params[singleOrder]"] = 1
				createBaseApiSuspend(
					params = NetworkUtils.createRequestMap(
						action = "get-cart",
						params = params
					)
				)
			}

		/**
		 * The birthday update also writes "params[singleOrder]" = 1 into the caller's map before
		 * sending.
		 */
		fun createSetCartCustomerBirthday(
			params: MutableMap<String, Any?>
		) =
			run {
				params["params[singleOrder]"] = 1
				createBaseApiObservable(
					params = NetworkUtils.createRequestMap(
						action = "set-cart-customer-birthday",
						params = params
					), isSetToken = true
				)
			}

		fun createAddProductToCartApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "add-product-to-cart",
					params = params
				), isSetToken = true
			)

		fun createSetProductToCartApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "set-product-to-cart",
					params = params
				), isSetToken = true
			)

		/**
		 * Removes a saved card, identified by whatever fields the caller puts in params.
		 */
		fun createRemoveUserSavedCardApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "remove-customer-saved-card",
					params = params
				), isSetToken = true
			)

		fun createSaveUserAddressApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "save-customer-address",
					params = params
				), isSetToken = true
			)


		fun createRemoveUserSavedAddressApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "remove-customer-address",
					params = params
				), isSetToken = true
			)


		fun createRemoveProductFromCartApiObservable(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "remove-product-from-cart",
					params = params
				), isSetToken = true
			)

		/**
		 * Sends the createRequestMap result directly, built inline, without
		 * serializeToRetrofitQueryMap. The body comes back as Any.
		 */
		fun createGetCustomerSavedAddressesApiObservable(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = NetworkUtils.createRequestMap(
						action = "get-customer-saved-addresses",
						params = params
					)
				)
			}

		/**
		 * RxJava form of the "set-cart-address" request.
		 */
		fun createSetCartOrderAddress(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-address",
					params = params
				), isSetToken = true
			)

		fun createSetCartCustomerInfo(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-customer-info",
					params = params
				), isSetToken = true
			)

		fun createGetAvailableDeliveryPeriods(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-available-delivery-periods",
					params = params
				), isSetToken = true
			)

		/**
		 * Sends "set-cart-order-delivery-period"; createSetAvailablePickupPeriod below uses the
		 * pickup counterpart.
		 */
		fun createSetAvailableDeliveryPeriod(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-order-delivery-period",
					params = params
				), isSetToken = true
			)

		fun createSetAvailablePickupPeriod(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-order-pickup-period",
					params = params
				), isSetToken = true
			)

		/**
		 * Sets rush delivery. Clearing it uses a differently named action,
		 * "unset-cart-order-rush-delivery".
		 */
		fun createSetCartOrderRushDelivery(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-rush-delivery",
					params = params
				), isSetToken = true
			)

		fun createUnsetCartOrderRushDelivery(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "unset-cart-order-rush-delivery",
					params = params
				), isSetToken = true
			)

		/**
		 * RxJava counterpart of setCartOrderNotificationMethodsSuspend, with the same
		 * repeated-field encoding of the list.
		 */
		fun createSetCartOrderNotificationMethods(
			params: Map<String, Any?>,
			notificationMethods: List<String>
		): Observable<BaseResponse> {
			val melteToApiServices = create()

			val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

			val requestMap = NetworkUtils.createRequestMap("set-cart-notification-methods", params)
			return melteToApiServices.createNotificationApiCall(authHeader, requestMap, notificationMethods)
		}

		/**
		 * Direct Any path for the replacement types list. Setting a type goes through
		 * createSetPossibleReplacementTypes, which returns a BaseResponse.
		 */
		fun createGetPossibleReplacementTypes(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("get-possible-replacement-types", params)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}

		fun createSetPossibleReplacementTypes(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-product-replacement-type",
					params = params
				), isSetToken = true
			)

		fun createSetNoteToCartProduct(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "set-note-to-cart-product",
					params = params
				), isSetToken = true
			)

		/**
		 * RxJava form of the "get-possible-replacements" request, emitting the body as Any.
		 */
		fun createGetPossibleReplacements(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("get-possible-replacements", params)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}

		/**
		 * Direct Any path under "set-cart-product-replacement".
		 */
		fun createSetCartProductReplacement(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("set-cart-product-replacement", params)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}

		/**
		 * Saved cards list, returned as Any through createApiCallAny.
		 */
		fun createGetCustomerSavedCards(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("get-customer-saved-cards", params)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}

		fun createGetCardReceipt(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-cart-receipt",
					params = params
				), isSetToken = true
			)

		/**
		 * Sends the "set-cart-tips" action.
		 */
		fun createSetCardTips(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "set-cart-tips",
					params = params
				), isSetToken = true
			)

		/**
		 * Sends the "apply-cart-coupon" action.
		 */
		fun createSetCardCoupon(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "apply-cart-coupon",
					params = params
				), isSetToken = true
			)

		/**
		 * Registers a device code sent by the caller. Login and verification instead read the code
		 * from Prefs.
		 */
		fun createSetDeviceNotificationToken(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "set-device-code",
					params = params
				), isSetToken = true
			)


		/**
		 * Direct Any path under "check-cart-payment".
		 */
		fun createCheckCardPayment(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("check-cart-payment", params)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}

		/**
		 * RxJava form of "pay-secure-initiate", with the caller's own keys. paySecureInitiate
		 * below builds its keys itself.
		 */
		fun createPaySequrePayment(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("pay-secure-initiate", params)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}


		/**
		 * Direct Any path under "create-pending-order"; cancelPendingOrder below uses the matching
		 * cancel action.
		 */
		fun createPendingOrder(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("create-pending-order", params)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}

		fun cancelPendingOrder(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("cancel-pending-order", params)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}

		/**
		 * Placing an order uses a separate action per fulfilment type: delivery here, then pickup
		 * and shipping below.
		 */
		fun createPlaceOrderDelivery(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "place-order-delivery",
					params = params
				), isSetToken = true
			)

		fun createPickupOrderDelivery(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "place-order-pickup",
					params = params
				), isSetToken = true
			)


		fun createShippingOrder(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "place-order-shipping",
					params = params
				), isSetToken = true
			)

		/**
		 * Invoice request sent through createBaseApiObservable.
		 */
		fun createGetOrderInvoice(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-order-invoice",
					params = params
				), isSetToken = true
			)

		fun createGetOrderInfo(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-order-info",
					params = params
				), isSetToken = true
			)

		/**
		 * Order history returned as Any through createApiCallAny.
		 */
		fun createGetCustomerOrderHistory(
			params: Map<String, Any?>
		) =
			run {
				val melteToApiServices = create()

				val authHeader: String = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)

				val requestMap = NetworkUtils.createRequestMap("get-customer-order-history", params)
				melteToApiServices.createApiCallAny(
					authorization = authHeader,
					fields = requestMap
				)
			}

		/**
		 * App version request, with the caller's params.
		 */
		fun getAppVersion(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "get-app-version",
					params = params
				), isSetToken = true
			)

		fun reorderOrder(
			params: Map<String, Any?>
		) =
			createBaseApiObservable(
				params = NetworkUtils.createRequestMap(
					action = "reorder-order",
					params = params
				), isSetToken = true
			)

		/**
		 * Partner settings with no caller fields; the "params[token]" entry is removed before
		 * sending.
		 */
		suspend fun getPartnerSettingsSuspend(
		) =
			run {
				val params = mutableMapOf<String, Any?>()
				val request = NetworkUtils.createRequestMap(
					action = "get-partner-settings",
					params = params
				)
				request.remove("params[token]")
				createBaseApiSuspend(request)
			}

		/**
		 * The token entry is dropped from the map built here. The map then goes through
		 * createRequestMap again inside createBaseApiObservable with isSetToken true.
		 */
		fun getPartnerSettings(
			params: Map<String, Any?>
		) =
			run {
				val request = NetworkUtils.createRequestMap(
					action = "get-partner-settings",
					params = params
				)
				request.remove("params[token]")
				createBaseApiObservable(request, isSetToken = true)
			}

		/**
		 * Same token handling as getPartnerSettings, under "get-partner-socials".
		 */
		fun getPartnerSocials(
			params: Map<String, Any?>
		) =
			run {
				val request = NetworkUtils.createRequestMap(
					action = "get-partner-socials",
					params = params
				)
				request.remove("params[token]")
				createBaseApiObservable(request, isSetToken = true)
			}

		/**
		 * RxJava form of getStoreBannersSuspend; the caller supplies the store fields.
		 */
		fun getStoreBanners(
			params: Map<String, Any?>
		) =
			run {
				val request = NetworkUtils.createRequestMap(
					action = "get-store-banners",
					params = params
				)
				request.remove("params[token]")
				createBaseApiObservable(request, isSetToken = true)
			}

		/**
		 * Store request with the token entry removed, following the same steps as
		 * getPartnerSettings.
		 */
		fun getStore(
			params: Map<String, Any?>
		) =
			run {
				val request = NetworkUtils.createRequestMap(
					action = "get-store",
					params = params
				)
				request.remove("params[token]")
				createBaseApiObservable(request, isSetToken = true)
			}

		/**
		 * Coroutine form of getStore.
		 */
		suspend fun getStoreSuspend(
			params: Map<String, Any?>
		) =
			run {
				val request = NetworkUtils.createRequestMap(
					action = "get-store",
					params = params
				)
				request.remove("params[token]")
				createBaseApiSuspend(request)
			}

		/**
		 * Builds the same request as getStoreSuspend and returns the same BaseResponse, declared
		 * explicitly.
		 */
		suspend fun getStoreSuspendGeneric(
			params: Map<String, Any?>
		): BaseResponse =
			run {
				val request = NetworkUtils.createRequestMap(
					action = "get-store",
					params = params
				)
				request.remove("params[token]")

				createBaseApiSuspend(
					request
				)
			}

		/**
		 * Asks for a payment session for one store.
		 */
		suspend fun generateSession(
			storeID: String,
		) =
			run {
				val map = mapOf(
					"params[storeId]" to storeID
				)
				createBaseApiSuspend(
					params = NetworkUtils.createRequestMap(
						action = "pay-secure-generate-session",
						params = map
					)
				)
			}

		/**
		 * Starts a payment for a session. The store id, session id and amount are sent as the
		 * strings given, so the amount's formatting is up to the caller.
		 */
		suspend fun paySecureInitiate(
			storeID: String,
			sessionId: String,
			amount: String
		) =
			run {
				val map = mutableMapOf<String, Any?>()

				// The keys here end in "]]", unlike the "params[...]" keys used by every other
				// builder in this file; OrderPaymentViewModelNew sends the payment calls' keys in
				// the same form.
				map["params[storeId]]"] = storeID
				map["params[sessionId]]"] = sessionId
				map["params[amount]]"] = amount
				createBaseApiSuspend(
					params = NetworkUtils.createRequestMap(
						action = "pay-secure-initiate",
						params = map
					)
				)
			}

		/**
		 * The transactionId goes under the tranId key, alongside the store id.
		 */
		suspend fun paySecureCheckBalance(
			transactionId: String,
			storeId: String
		) =
			run {
				val map = mutableMapOf<String, Any?>()

				map["params[tranId]]"] = transactionId
				map["params[storeId]]"] = storeId

				createBaseApiSuspend(
					params = NetworkUtils.createRequestMap(
						action = "pay-secure-check-balance",
						params = map
					)
				)
			}

		/**
		 * Country list with no caller fields, built with isSetPartnerSlug = true.
		 */
		suspend fun getCountriesSuspend() =
			createBaseApiSuspend(
				params = NetworkUtils.createRequestMap(
					action = "get-countries",
					params = emptyMap(),
					isSetPartnerSlug = true
				)
			)

		/**
		 * RxJava form of getCountriesSuspend. It goes through createApiObservableAny, so the body
		 * is emitted as Any.
		 */
		fun getCountries() =
			createApiObservableAny(
				params = NetworkUtils.createRequestMap(
					action = "get-countries",
					params = emptyMap(),
					isSetPartnerSlug = true
				)
			)

		/**
		 * Store settings request with the "params[token]" entry removed before sending.
		 */
		fun getStoreSettings(
			params: Map<String, Any?>
		) =
			run {
				val request = NetworkUtils.createRequestMap(
					action = "get-store-settings",
					params = params
				)
				request.remove("params[token]")
				createBaseApiObservable(request, isSetToken = true)
			}

		/**
		 * Sends the given store id with the token entry removed.
		 */
		suspend fun getStoreSettingsSuspend(
			storeID: String?, isBaseApp: Boolean
		) =
			run {

				val map = mapOf(
					"params[storeId]" to storeID
				)
				val request = NetworkUtils.createRequestMap(
					action = "get-store-settings",
					params = map
				)
				request.remove("params[token]")
				createBaseApiSuspend(
					request
				)
			}

		/**
		 * Marketing ids request; unlike the other partner calls, the token entry is kept.
		 */
		suspend fun getPartnerMarketingIds(
			params: Map<String, Any?>
		) =
			run {
				val request = NetworkUtils.createRequestMap(
					action = "get-partner-marketing-ids",
					params = params
				)
				createBaseApiSuspend(request)
			}

		/**
		 * Forwards the caller's query parameters to Facebook's tracking endpoint and returns the
		 * raw response body. No Authorization header is added.
		 */
		suspend fun facebookEventCall(parameters: Map<String, String>): ResponseBody {
			val melteToApiServices = create()

			return melteToApiServices.facebookEventCall(parameters)
		}

		fun postEbt(
			sessionId: String,
			tokenizeUrl: String,
			number: String?,
			expirationDate: String?
		): Observable<Any> {
			val melteToApiServices = create()

			val map = mapOf(
				"Version" to 1,
				"SessionId" to sessionId,
				"CardNumber" to number,
				"Expiration" to expirationDate
			)
			return melteToApiServices.postEbt(
				url = tokenizeUrl,
				fields = map.toMap()
			)
		}

		/**
		 * Coroutine form with non-null card fields. Because it returns Response<Any>, a non-2xx
		 * reply does not throw, and the caller must check the status itself.
		 */
		suspend fun postEbtSuspend(
			sessionId: String,
			tokenizeUrl: String,
			number: String,
			expirationDate: String
		): Response<Any> {
			val melteToApiServices = create()

			val map = mapOf(
				"Version" to 1,
				"SessionId" to sessionId,
				"CardNumber" to number,
				"Expiration" to expirationDate
			)
			return melteToApiServices.postEbtSuspend(
				url = tokenizeUrl,
				fields = map.toMap()
			)
		}
	}

	@Headers("Cache-Control: no-cache")
	@Multipart
	@POST("api")
	fun createMultipartApiCall(
		@Header("Authorization") authorization: String,
		@Part("action") action: RequestBody,
		@Part("sequence") sequence: RequestBody,
		@Part("applicationKey") applicationKey: RequestBody,
		@Part("params[userId]") userId: RequestBody,
		@Part("params[token]") token: RequestBody,
		@Part image: MultipartBody.Part
	): Observable<BaseResponse>

	/**
	 * Form POST in which each map entry becomes one field holding its value's text. The
	 * Cache-Control: no-cache header asks any cache to revalidate rather than serve a stored
	 * reply.
	 */
	@FormUrlEncoded
	@Headers("Cache-Control: no-cache")
	@POST("api")
	fun createApiCall(
		@Header("Authorization") authorization: String,
		@FieldMap fields: Map<String, Any?>
	): Observable<BaseResponse>

	@FormUrlEncoded
	@POST
	suspend fun postEbtSuspend(
		@Url url: String,
		@FieldMap fields: Map<String, Any?>
	): Response<Any>

	@FormUrlEncoded
	@POST
	fun postEbt(
		@Url url: String,
		@FieldMap fields: Map<String, Any?>
	): Observable<Any>

	/**
	 * Same request as createApiCall, but the body is parsed without a fixed model type.
	 */
	@FormUrlEncoded
	@Headers("Cache-Control: no-cache")
	@POST("api")
	fun createApiCallAny(
		@Header("Authorization") authorization: String,
		@FieldMap fields: Map<String, Any?>
	): Observable<Any>

	/**
	 * The suspend form returns the body directly, so an HTTP error status is thrown as an
	 * exception rather than returned.
	 */
	@FormUrlEncoded
	@Headers("Cache-Control: no-cache")
	@POST("api")
	suspend fun createApiCallSuspend(
		@Header("Authorization") authorization: String,
		@FieldMap fields: Map<String, Any?>
	): BaseResponse

	@FormUrlEncoded
	@Headers("Cache-Control: no-cache")
	@POST("api")
	suspend fun <T> createApiCallSuspendGeneric(
		@Header("Authorization") authorization: String,
		@FieldMap fields: Map<String, Any?>
	): BaseResponseGeneric<T>

	/**
	 * The absolute URL overrides the base URL. encoded = true puts keys and values into the query
	 * exactly as given, so the caller must encode them beforehand.
	 */
	@GET("https://www.facebook.com/tr")
	suspend fun facebookEventCall(
		@QueryMap(encoded = true) parameters: Map<String, String>
	): ResponseBody

	/**
	 * Same form request as createApiCallSuspend, with the body parsed as
	 * ResponseGetSaleCategories.
	 */
	@FormUrlEncoded
	@Headers("Cache-Control: no-cache")
	@POST("api")
	suspend fun getSalesCategoriesSuspend(
		@Header("Authorization") authorization: String,
		@FieldMap fields: Map<String, Any?>
	): ResponseGetSaleCategories

	@FormUrlEncoded
	@Headers("Cache-Control: no-cache")
	@POST("api")
	suspend fun notificationApiCallSuspend(
		@Header("Authorization") authorization: String,
		@FieldMap fields: Map<String, Any?>,
		@Field("params[notificationMethods]") notificationMethods: List<String>
	): BaseResponse

	/**
	 * Returns the parsed body as Any?, with no model type.
	 */
	@FormUrlEncoded
	@Headers("Cache-Control: no-cache")
	@POST("api")
	suspend fun createApiCallSuspend2(
		@Header("Authorization") authorization: String,
		@FieldMap fields: Map<String, Any?>
	): Any?

	@FormUrlEncoded
	@Headers("Cache-Control: no-cache")
	@POST("api")
	fun createNotificationApiCall(
		@Header("Authorization") authorization: String,
		@FieldMap fields: Map<String, Any?>,
		@Field("params[notificationMethods]") notificationMethods: List<String>
	): Observable<BaseResponse>

}
