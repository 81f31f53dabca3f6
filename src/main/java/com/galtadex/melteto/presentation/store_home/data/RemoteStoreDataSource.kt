/*
 * Fetches store content (departments, categories, products, widgets, sale categories and banners)
 * from the remote API and wraps each outcome in a BaseResponse. Each method calls one
 * MelteToApiServices.Factory endpoint and treats only a result of 1 as success; every other result
 * ends as an error response. On success most methods pull one keyed section out of the response
 * data, turn it back into JSON text and parse that with Gson into typed models. Only
 * JsonParseException from that parsing is caught and turned into an error response.
 */
package com.galtadex.melteto.presentation.store_home.data

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.presentation.store_home.data.model.ResponseGetWidgets
import com.galtadex.melteto.presentation.store_home.data.model.Widget
import com.galtadex.melteto.stores.model.BannerModel
import com.galtadex.melteto.stores.model.CategoryDepartmentModel
import com.galtadex.melteto.stores.model.CategoryModel
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.base.model.BaseDataResponse as BaseResponse

import java.util.ArrayList

/**
 * Implements StoreDataSource; several extra methods sit outside that interface and are public only
 * on this class.
 */
class RemoteStoreDataSource: StoreDataSource {
    /**
     * One Gson instance is shared by every method, both to serialize the raw section back to JSON
     * and to parse it into models.
     */
    private val gson = Gson()

    suspend fun getStore() {
        // no-op
    }

    override suspend fun getDepartments(storeId: String, pageNumber: Int, mode: String): BaseResponse<List<DepartmentModel>> {
        val response = MelteToApiServices.Factory.getDepartments(storeId, pageNumber, mode)
        if (response.result == 1) {
            return try {
                // The value under "departments" is serialized and parsed again against a
                // TypeToken, which keeps the List element type that a plain class literal would
                // lose to erasure.
                val data = gson.fromJson(
                    gson.toJson(response.data["departments"]),
                    object: TypeToken<List<DepartmentModel>>() {}.type
                ) as List<DepartmentModel>
                BaseResponse.data(data, null)
            } catch (ex: JsonParseException) {
                // A parse exception with no message yields an error whose text is an empty string.
                BaseResponse.error(ex.message ?: "")
            }
        }
        // Any result other than 1 falls through to a fixed "error" message, and no error text from
        // the server is passed on.
        return BaseResponse.error("error")
    }

    suspend fun getCategories(
        storeId: String,
        departmentId: String,
        pageNumber: Int,
        mode: String
    ): BaseResponse<List<CategoryModel>> {
        // The endpoint takes mode before departmentId, so the arguments are in a different order
        // from this method's parameters.
        val response = MelteToApiServices.Factory.getCategories(storeId, mode, departmentId, pageNumber)
        if (response.result == 1) {
            return try {
                val data = gson.fromJson(
                    gson.toJson(response.data["categories"]),
                    object: TypeToken<List<CategoryModel>>() {}.type
                ) as List<CategoryModel>
                BaseResponse.data(data, null)
            } catch (ex: JsonParseException) {
                BaseResponse.error(ex.message ?: "")
            }
        }
        return BaseResponse.error("error")
    }

    override suspend fun getProducts(
        storeId: String,
        departmentId: String?,
        tag: String?,
        pageNumber: Int,
        direction: String?,
        column: String?,
        pageSize: Int,
        cateoryId: String?,
        hasSale: Int?,
        mode: String
    ): BaseResponse<List<RecognizeProductModel>> {
        // Both a real null and the literal text "null" count as having no tag, so tag = "null"
        // calls the untagged endpoint. Only that endpoint receives hasSale; the tagged call drops
        // it.
        val response = if (tag == null || tag == "null") {
            MelteToApiServices.Factory.getProducts(
                storeId,
                departmentId,
                pageNumber,
                direction,
                column,
                pageSize,
                cateoryId,
                hasSale,
                mode
            )
        } else {
            MelteToApiServices.Factory.getProductsTag(
                storeId,
                departmentId,
                pageNumber,
                tag,
                direction,
                column,
                pageSize,
                cateoryId,
                mode
            )
        }
        if (response.result == 1) {
            return try {
                // Products are read from the "products" key for both endpoints.
                val data = gson.fromJson(
                    gson.toJson(response.data["products"]),
                    object: TypeToken<List<RecognizeProductModel>>() {}.type
                ) as List<RecognizeProductModel>
                BaseResponse.data(data, null)
            } catch (ex: JsonParseException) {
                BaseResponse.error(ex.message ?: "")
            }
        }
        return BaseResponse.error("error")
    }

    suspend fun searchProducts(
        storeId: String,
        departmentId: String?,
        tag: String?,
        pageNumber: Int,
        direction: String?,
        column: String?,
        pageSize: Int,
        cateoryId: String?,
        hasSale: Int?,
        sequence: String? = null,
        title: String? = null,
        upc: String? = null,
        availableModel: String? = null
    ): BaseResponse<List<RecognizeProductModel>> {
        // Search always uses the same endpoint, passing tag as it is (null included) and hasSale
        // as the last argument.
        val response = MelteToApiServices.Factory.searchProduct(
            storeId,
            departmentId,
            pageNumber,
            tag,
            direction,
            column,
            pageSize,
            cateoryId,
            sequence,
            title,
            upc,
            availableModel,
            hasSale
        )
        if (response.result == 1) {
            return try {
                val data = gson.fromJson(
                    gson.toJson(response.data["products"]),
                    object: TypeToken<List<RecognizeProductModel>>() {}.type
                ) as List<RecognizeProductModel>
                // Debug log of how many products were parsed.
                Log.d("testbackendresponse", "productList size ====== ${data.size}")
                BaseResponse.data(data, null)
            } catch (ex: JsonParseException) {
                Log.d("testbackendresponse", "->>>>>>>>>>>>>>>>>>>>>>>>> $ex")
                BaseResponse.error(ex.message ?: "")
            }
        }
        // Reached only when result is not 1; the whole response is logged before the generic error
        // is returned.
        Log.d("testbackendresponse", "error ->>>>>>>>>>>>>>>>>>>>>>>>>$response")
        return BaseResponse.error("error")
    }

    override suspend fun getWidgets(
        storeId: String,
        mode: String
    ): BaseResponse<ResponseGetWidgets> {
        val response = MelteToApiServices.Factory.getStoreWidgets(
            storeId,
            mode
        )
        if (response.result == 1) {
            return try {
                // The top and bottom widget lists are parsed one after the other; if either fails,
                // the whole call returns an error and neither list is kept.
                val top = gson.fromJson(
                    gson.toJson(response.data["top"]),
                    object: TypeToken<List<Widget>>() {}.type
                ) as List<Widget>
                val bottom = gson.fromJson(
                    gson.toJson(response.data["bottom"]),
                    object: TypeToken<List<Widget>>() {}.type
                ) as List<Widget>
                BaseResponse.data(ResponseGetWidgets(top, bottom), null)
            } catch (ex: JsonParseException) {
                BaseResponse.error(ex.message ?: "")
            }
        }
        return BaseResponse.error("error")
    }

    suspend fun getSaleCategories(
        storeId: String,
        availableModel: String
    ): BaseResponse<ArrayList<CategoryDepartmentModel>> {
        val response = MelteToApiServices.Factory.createCategoriesByProductTitleApiSubscribe(
            storeId,
            availableModel
        )
        // This endpoint's data is returned as it is, with no Gson round trip, because it is
        // already a list of CategoryDepartmentModel.
        if (response.result == 1) {
            return BaseResponse.data(response.data)
        } else if (!response.error.isNullOrEmpty()) {
            return BaseResponse.error(response.error!!)
        }
        return BaseResponse.error("error")
    }

    suspend fun getStoreBanners(
        storeId: String
    ): BaseResponse<BannerModel> {
        val response = MelteToApiServices.Factory.getStoreBannersSuspend(storeId)
        if (response.result == 1) {
            return try {
                // The banner is one BannerModel object read from the "top" key, not a list.
                val data = gson.fromJson(
                    gson.toJson(response.data["top"]),
                    object: TypeToken<BannerModel>() {}.type
                ) as BannerModel
                BaseResponse.data(data, null)
            } catch (ex: JsonParseException) {
                BaseResponse.error(ex.message ?: "")
            }
        }
        return BaseResponse.error("error")
    }
}
