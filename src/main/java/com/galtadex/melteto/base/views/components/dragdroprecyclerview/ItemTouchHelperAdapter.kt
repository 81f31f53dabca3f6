/*
 * Contract for reporting that a list item moved from one position to another.
 */
package com.galtadex.melteto.base.views.components.dragdroprecyclerview

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)

}
