package com.galtadex.melteto.stores.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galtadex.melteto.R
import com.galtadex.melteto.stores.model.RecognizeProductModel
import kotlin.jvm.internal.Ref

/**
 * Product grid of FeaturedProductsFragment: rows as in DepartmentsProductAdapter, each card 1/dimension
 * of the screen wide.
 */
class ProductRecyclerAdapter(context: Context?, val dimension: Float) : DepartmentsProductAdapter(context, 0, null) {

    /**
     * Returns the list the base adapter binds, which updateData replaces.
     */
    val products: List<RecognizeProductModel>
        get() = departmentModels

    inner class ViewHolder(itemView: View) : DepartmentsProductAdapter.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentsProductAdapter.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter, parent, false))

    override fun onBindViewHolder(holder: DepartmentsProductAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        /**
         * Set after super so it wins; dimension 2.5 on a 1080 px screen gives 432 px cards.
         */
        holder.cardView.layoutParams.width = (holder.itemView.resources.displayMetrics.widthPixels / dimension).toInt()
    }

    /**
     * A full refresh redraws the whole list; otherwise the rows are rebound in place.
     */
    fun updateData(productList: List<RecognizeProductModel>, fullRefresh: Boolean = true) {
        departmentModels = productList
        // itemCount is already the new size here, so the partial path suits only a list of the
        // same length.
        if (fullRefresh) notifyDataSetChanged() else notifyItemRangeChanged(0, itemCount)
    }

    companion object {
        /**
         * Click on a row part: opens the product like a tap on the row.
         */
        fun onClickLambda(model: RecognizeProductModel, adapter: ProductRecyclerAdapter, index: Int, holder: ViewHolder, ref: Ref.ObjectRef<*>, v: View?) {
            holder.onClick(v)
        }
    }
}
