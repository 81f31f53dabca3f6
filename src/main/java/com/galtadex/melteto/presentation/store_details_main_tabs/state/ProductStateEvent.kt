/*
 * Sealed base type for product state events; it declares no members.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.state

sealed class ProductStateEvent
