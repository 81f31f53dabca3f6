/*
 * Timer task tied to one product adapter and view holder. Its run reads the product count and the
 * holder's position and swallows any exception.
 */
package com.galtadex.melteto.stores.view.adapter

import java.util.TimerTask

class ChangedProductCountTask(
    private val adapter: CategoriesProductAdapter,
    private val holder: CategoriesProductAdapter.ViewHolder
) : TimerTask() {

    override fun run() {
        try {
            adapter.products.size
            holder.adapterPosition
        } catch (e: Exception) {
        }
    }
}
