/*
 * Converts a Gson JSON tree into plain Kotlin values: objects become ProxyRetrofitQueryMap
 * instances, arrays become lists, and primitives become Boolean, String, Long or Double. read
 * recurses through nested elements, and whole-number values are returned as Long instead of
 * Double.
 */
package com.galtadex.melteto.stores.model

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type
import java.util.ArrayList

class MapDeserializerDoubleAsIntFix : JsonDeserializer<ProxyRetrofitQueryMap> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ProxyRetrofitQueryMap {
        // Only a JSON object at the top level yields a map; any other element fails the cast, and
        // a null element fails the !! check.
        return read(json!!) as ProxyRetrofitQueryMap
    }

    fun read(input: JsonElement): Any? {
        if (input.isJsonArray) {
            val list: MutableList<Any?> = ArrayList()
            val array: JsonArray = input.asJsonArray
            for (i in array) {
                // A JSON null inside an array is kept as a null element.
                list.add(read(i))
            }
            return list
        } else if (input.isJsonObject) {
            val map: MutableMap<String, Any> = ProxyRetrofitQueryMap()
            val obj: JsonObject = input.asJsonObject
            val entitySet = obj.entrySet()
            for ((key, value) in entitySet) {
                val item = read(value)
                // A key whose value is JSON null is left out of the map, unlike array elements.
                if (item != null) {
                    map[key] = item
                }
            }
            return map
        } else if (input.isJsonPrimitive) {
            val prim: JsonPrimitive = input.asJsonPrimitive
            if (prim.isBoolean) {
                return prim.asBoolean
            } else if (prim.isString) {
                return prim.asString
            } else if (prim.isNumber) {
                val num: Number = prim.asNumber
                // this solution will transform 3.0 float to long values
                if (num.toDouble() == num.toLong().toDouble())
                    return num.toLong()
                else {
                    return num.toDouble()
                }
            }
        }
        // JsonNull reaches this point and becomes null.
        return null
    }
}
