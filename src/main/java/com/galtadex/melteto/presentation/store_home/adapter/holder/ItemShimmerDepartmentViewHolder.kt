/*
 * Shows a placeholder for a department section while it loads. It reuses the department-products
 * shimmer layout and starts its shimmer on each bind.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.presentation.store_home.data.model.ItemShimmerDepartment

class ItemShimmerDepartmentViewHolder(private val parent: ViewGroup) :
    BaseViewHolder<ItemShimmerDepartment>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_shimmer_department_products, parent, false)
    ) {

    private val shimmerLayout =
        itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutFacebook)

    override fun bind(item: ItemShimmerDepartment) {
        // The item is a type marker only; its fields play no part in what is shown.
        shimmerLayout.startShimmer()
    }

}
