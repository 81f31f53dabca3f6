/*
 * Single callback that receives the RecyclerView.ViewHolder whose drag should start.
 */
package com.galtadex.melteto.base.views.components.dragdroprecyclerview

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
