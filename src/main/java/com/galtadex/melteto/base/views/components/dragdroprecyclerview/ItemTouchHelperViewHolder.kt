/*
 * Pair of no-argument hooks, one for when an item is selected and one for when it is cleared.
 */
package com.galtadex.melteto.base.views.components.dragdroprecyclerview

interface ItemTouchHelperViewHolder {
    fun onItemSelected()

    fun onItemClear()
}
