/*
 * Provides a string-keyed HashMap whose entries view flattens list values, so a key mapped to a
 * list appears once for each non-null element. The other overrides only delegate to HashMap.
 */
package com.galtadex.melteto.stores.model

import java.util.AbstractMap

class ProxyRetrofitQueryMap: HashMap<String, Any>() {
    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    /**
     * Builds a new HashSet on every access, so changes to the returned set do not reach the map.
     * For example, {"id": [1, null, 2], "q": "x"} yields id=1, id=2 and q=x. Equal elements under
     * one key, such as [1, 1], collapse into one entry, and no order is kept.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() {
            val entrySet = super.entries
            // The entry set we are going to return. List values are expanded into one entry
            // per element, and null elements are omitted.
            val set = HashSet<MutableMap.MutableEntry<String, Any>>()

            entrySet.forEach {
                val key = it.key
                val value = it.value
                // HashMap allows a null key, so a map filled from Java code can reach this check,
                // and it throws.
                if (key == null) {
                    throw IllegalArgumentException("Query map contained null key.")
                }
                if (value is List<*>) {
                    value.forEach {
                        if (it != null) {
                            set.add(AbstractMap.SimpleEntry(key, it))
                        }
                    }
                    // Skips to the next entry so that the list itself is not added as a value.
                    return@forEach
                }
                set.add(AbstractMap.SimpleEntry(key, value))
            }

            return set
        }

    override fun get(key: String): Any? {
        return super.get(key)
    }

    override val keys: MutableSet<String>
        get() = super.keys
    override fun getOrDefault(key: String, defaultValue: Any): Any {
        return super.getOrDefault(key, defaultValue)
    }

    override val size: Int
        get() = super.size

    override val values: MutableCollection<Any>
        get() = super.values

    override fun remove(key: String): Any? {
        return super.remove(key)
    }

    override fun remove(key: String, value: Any): Boolean {
        return super.remove(key, value)
    }
}
