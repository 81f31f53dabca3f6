/*
 * When the timer fires, this task applies a quantity change for one recognized-product row. It
 * does so through the hosting BaseActivity, passing the store name and currency taken from the
 * adapter.
 */
package com.galtadex.melteto.stores.view.adapter

import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.stores.model.RecognizeProductModel

import java.util.TimerTask

class RecognizeProductChangedCountTask(private val adapter: RecognizeProductRecyclerAdapter, private val holder: RecognizeProductRecyclerAdapter.ViewHolder, private val count: Double) : TimerTask() {
    @Override
    override fun run() {
        // Posting moves the activity call off the Timer's background thread onto the main thread.
        android.os.Handler(android.os.Looper.getMainLooper()).post {
        try {
            // The position is read when the post runs, not when the task was made. A position of
            // -1 passes this check, and the exception from get(-1) is then swallowed by the catch.
            if (adapter.departmentModels.size > holder.adapterPosition) {
                val context = adapter.context as BaseActivity
                context.addOrDeleteItemFromCard(adapter.storeName, count, adapter.departmentModels[holder.adapterPosition] as RecognizeProductModel, currency = adapter.currentCurrency)
            }
        } catch (e: Exception) {
        }
        }
    }
}
