package com.galtadex.melteto.presentation.store_home.data.model

import com.galtadex.melteto.stores.model.RecognizeProductModel
import java.io.Serializable

/**
 * A widget row of the store page with its loaded products and paging state. The products are
 * Parcelable, not Serializable, so they are left out when the row is serialized into a bundle.
 */
data class ItemWidget(
    val widgetId: Int,
    val widget: Widget?,
    @Transient var productList: ArrayList<RecognizeProductModel>?,
    var loadingInProgress: Boolean,
    var hasLoadedAllItems: Boolean,
    var page: Int,
    var isDataInited: Boolean = false
) : Serializable
