/*
 * Binds one Slide and its BannerAdapter into a data-binding row and wires the row's click. When
 * the view has no binding layout, bind returns null and bindData does nothing.
 */
package com.galtadex.melteto.stores.view.adapter

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import io.melteto.organicbasicfood.BR
import com.galtadex.melteto.stores.model.Slide

class OrderDetailViewHolder(orderView: View) : RecyclerView.ViewHolder(orderView) {
    val binding: ViewDataBinding? = DataBindingUtil.bind(orderView)

    fun bindData(slide: Slide, position: Int, adapter: BannerAdapter, onClickListener: View.OnClickListener) {
        if (binding != null) {
            binding.setVariable(BR.slide, slide)
            binding.setVariable(BR.adapter, adapter)
            binding.executePendingBindings()
            // The position is stored in the tag so that a click listener shared by many rows can
            // tell which slide was tapped.
            itemView.tag = position
            itemView.setOnClickListener(onClickListener)
        }
    }
}
