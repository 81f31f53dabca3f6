package com.galtadex.melteto.presentation.store_home.data.model

/**
 * The store page's widget rows. When parsed from get-store-widgets, the rows are built from the
 * server's top and bottom lists on first read; StoreHomeViewModel sets them itself.
 */
class WidgetData {
    private var top: List<Widget>? = null
    private var bottom: List<Widget>? = null

    var topList: ArrayList<ItemWidget>? = null
        get() {
            // Built on first read and then kept; setting the list to null rebuilds it next read.
            if (field == null) field = top?.toItemWidgets(0)
            return field
        }

    var bottomList: ArrayList<ItemWidget>? = null
        get() {
            // Bottom ids continue after top: with 3 top widgets, bottom ids start at 3.
            if (field == null) field = bottom?.toItemWidgets(top?.size ?: 0)
            return field
        }

    private fun List<Widget>.toItemWidgets(firstId: Int) =
        ArrayList(mapIndexed { index, widget -> ItemWidget(firstId + index, widget, null, false, false, 1) })
}
