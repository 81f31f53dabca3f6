package com.galtadex.melteto.utility.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the listener each time a scroll (either direction of the list's axis) leaves the last item
 * visible; guarding against repeated calls is left to the listener.
 */
class PaginationScrollListener(private val listener: ScrollListener) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only LinearLayoutManager and its subclasses are handled. Any other manager is ignored.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Zero deltas come from layout passes, not scrolls. An empty list gives NO_POSITION (-1),
        // which would pass -1 >= -1 without that check. With 20 items this fires once position 19
        // is visible.
        if ((dx != 0 || dy != 0) && lastVisibleItemPosition != RecyclerView.NO_POSITION &&
            lastVisibleItemPosition >= layoutManager.itemCount - 1
        ) {
            listener.scrolledToLastItem(lastVisibleItemPosition)
        }
    }

    interface ScrollListener {
        fun scrolledToLastItem(lastVisibleItemPosition: Int)
    }
}
