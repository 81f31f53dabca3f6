/*
 * When the timer fires, this task applies a quantity change for one search-result row to the cart.
 * It posts to the main thread and calls the hosting BaseActivity with the adapter's store name and
 * currency.
 */
package com.galtadex.melteto.stores.view.adapter

import com.galtadex.melteto.base.views.activity.BaseActivity

import java.util.TimerTask

class SearchProductChangedCountTask(private val adapter: SearchProductAdapter, private val holder: SearchProductAdapter.ViewHolder, private val count: Double) : TimerTask() {
    @Override
    override fun run() {
        android.os.Handler(android.os.Looper.getMainLooper()).post {
        try {
            // The position is read at post time, so it reflects the row's place then. The size
            // check skips positions past the end of the list.
            if (adapter.products.size > holder.adapterPosition) {
                val context = adapter.context as BaseActivity
                // A wrong activity type throws, and the catch drops the update.
                context.addOrDeleteItemFromCard(adapter.storeName, count, adapter.products[holder.adapterPosition], currency = adapter.currentCurrencyVal)
            }
        } catch (e: Exception) {
        }
        }
    }
}
