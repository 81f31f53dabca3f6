package com.galtadex.melteto.stores.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galtadex.melteto.R
import com.galtadex.melteto.stores.model.RecognizeProductModel
import kotlin.jvm.internal.Ref

/**
 * Rows of recognized products; they look and count like those of DepartmentsProductAdapter.
 */
class RecognizeProductRecyclerAdapter(context: Context?) : DepartmentsProductAdapter(context, 0, null) {

    /**
     * inner, so each holder is tied to this adapter instance.
     */
    inner class ViewHolder(itemView: View) : DepartmentsProductAdapter.ViewHolder(itemView)

    /**
     * Every view type inflates R.layout.adapter into this adapter's own holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentsProductAdapter.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter, parent, false))

    companion object {
        /**
         * Click on a row part: opens the product like a tap on the row.
         */
        fun onClickLambda(model: RecognizeProductModel, adapter: RecognizeProductRecyclerAdapter, index: Int, holder: ViewHolder, ref: Ref.ObjectRef<*>, v: View?) {
            holder.onClick(v)
        }
    }
}
