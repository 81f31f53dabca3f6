/*
 * Holds a ProductRecyclerAdapter and one of its row holders. When run, it only checks the holder's
 * position against adapter.products and swallows any exception.
 */
package com.galtadex.melteto.stores.view.adapter

import java.util.TimerTask

class ProductChangedCountTask(val adapter: ProductRecyclerAdapter, val holder: ProductRecyclerAdapter.ViewHolder) : TimerTask() {
    @Override
    override fun run() {
        try {
            if (adapter.products.size > holder.adapterPosition) {
            }
        } catch (e: Exception) {
        }
    }
}
