/*
 * Shows a loading placeholder while category products are fetched. It inflates the shared
 * department-products shimmer layout and starts the shimmer animation each time it is bound.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.presentation.store_home.data.model.ItemShimmerDepartmentProduct

class ItemShimmerCategoryViewHolder(private val parent: ViewGroup) :
    BaseViewHolder<ItemShimmerDepartmentProduct>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_shimmer_department_products, parent, false)
    ) {

    private val shimmerLayout =
        itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutFacebook)

    override fun bind(item: ItemShimmerDepartmentProduct) {
        // Nothing from the bound item is read; binding only makes sure the animation is running.
        shimmerLayout.startShimmer()
    }

}
