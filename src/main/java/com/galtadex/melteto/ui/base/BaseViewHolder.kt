/*
 * Base view holder that keeps its view binding and the root view's context, leaving the binding of
 * one DATA item to subclasses.
 */
package com.galtadex.melteto.ui.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<VB : ViewBinding, DATA>(val binding: VB) :
    RecyclerView.ViewHolder(binding.root) {
    val holderContext: Context = binding.root.context

    abstract fun bind(data: DATA)
}
