package com.galtadex.melteto.shared.providers

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.utils.NetworkConstants
import com.galtadex.melteto.model.baseModel.ResponseModel
import com.galtadex.melteto.shared.helper.CustomInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

internal object RetrofitProvider {


    //region Chuker
    val chuckerCollector: ChuckerCollector = ChuckerCollector(
        context = MelteToApplication.appContext,
        showNotification = true,
        retentionPeriod = RetentionManager.Period.ONE_HOUR
    )

    /**
     * Bodies up to 250,000 bytes are captured, and the Authorization and Basic header values are
     * masked in the recorded transactions.
     */
    val chuckerInterceptor = ChuckerInterceptor.Builder(MelteToApplication.appContext)
        .collector(chuckerCollector)
        .maxContentLength(250_000L)
        .redactHeaders("Authorization", "Basic")
        .alwaysReadResponseBody(true)
        .build();
    //endregion

    //region okHttpClient

    private val cache = Cache(MelteToApplication.appContext.cacheDir, 10L * 1024 * 1024)

    /**
     * Interceptors run in the order they are added, so both Chucker instances see the request
     * before CustomInterceptor changes it. The second instance redacts the same headers and records
     * every call a second time.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(
            chuckerInterceptor
        )
        .addInterceptor(
            ChuckerInterceptor.Builder(MelteToApplication.appContext)
                .redactHeaders("Authorization", "Basic")
                .build()
        )
        .addInterceptor(
            CustomInterceptor()
        )
        .cache(cache)
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
    //endregion

    //region handleSearchError
    /*
      If the response does not match the expected structure, it is parsed again without its "data" field.
   */
    class BillsDeserializer : JsonDeserializer<ResponseModel<*>> {

        // Gson calls this for ResponseModel values, and the fallback covers any parse failure of
        // the full body. Without it, one malformed "data" field would fail the whole response.
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ResponseModel<*> {

            // This Gson instance has no adapters registered, so parsing the same type again does
            // not loop back into this deserializer.
            val gson = Gson()
            return try {
                gson.fromJson(json, typeOfT)
            } catch (e: Exception) {

                // asJsonObject throws if the body is not a JSON object. Anything thrown here or by
                // the second parse goes back to the caller unhandled.
                val jObject = json.asJsonObject
                jObject.remove("data")

                gson.fromJson(jObject, typeOfT)


            }

        }
    }
    //endregion

    //region retrofit instance
    val instance: Retrofit by lazy {

        // The adapter is keyed on the raw ResponseModel class, so it applies only where Gson looks
        // up that exact type.
        val gson = GsonBuilder()
            .registerTypeAdapter(ResponseModel::class.java, BillsDeserializer())
            .create()

        Retrofit.Builder()
            .baseUrl(NetworkConstants.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    }
    //endregion


}
