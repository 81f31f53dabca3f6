package com.galtadex.melteto.presentation.store_home.data.model

/**
 * The store's widgets as get-store-widgets returns them.
 */
data class ResponseGetWidgets(
    val top: List<Widget>?,
    val bottom: List<Widget>?
)
