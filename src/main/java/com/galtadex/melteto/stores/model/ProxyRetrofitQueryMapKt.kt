/*
 * Supplies a shared Gson instance and two helpers that convert objects by serializing them to JSON
 * and parsing the result. convert targets any reified type R. serializeToRetrofitQueryMap targets
 * ProxyRetrofitQueryMap, which the registered MapDeserializerDoubleAsIntFix adapter handles.
 */
@file:JvmName("ProxyRetrofitQueryMapKt")

package com.galtadex.melteto.stores.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy
import com.google.gson.reflect.TypeToken

/**
 * Gson instance that deserializes query maps with MapDeserializerDoubleAsIntFix,
 * used for mapping objects to a ProxyRetrofitQueryMap.
 */
@JvmField val gson: Gson = GsonBuilder()
    .setPrettyPrinting()
    .setLongSerializationPolicy(LongSerializationPolicy.STRING)
    .registerTypeAdapter(
        object: TypeToken<ProxyRetrofitQueryMap>(){}.type,
        MapDeserializerDoubleAsIntFix()
    )
    .registerTypeAdapter(
        object: TypeToken<Map<String, Any>>(){}.type,
        MapDeserializerDoubleAsIntFix()
    ).create()

/**
 * Because R is reified, the TypeToken keeps the full generic type at the call site, so a type such
 * as List<SizeInfo> is not erased.
 */
inline fun <T, reified R> T.convert(): R = getGson().run {
    return fromJson(toJson(this@convert), object : TypeToken<R>() {}.type)
}

fun getGson() = gson

fun <T> T.serializeToRetrofitQueryMap(): ProxyRetrofitQueryMap {
    val g = getGson().toJson(this)
    return getGson().fromJson(g, object : TypeToken<ProxyRetrofitQueryMap>() {}.type)
}
