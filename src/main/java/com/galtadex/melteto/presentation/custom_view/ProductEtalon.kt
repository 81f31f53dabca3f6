package com.galtadex.melteto.presentation.custom_view

import java.io.Serializable

/**
 * The unit a weighed product is counted in on screen: pieces (Each) or weight.
 */
sealed class ProductEtalon : Serializable {
    object Each : ProductEtalon() {
        private fun readResolve(): Any = Each
    }

    object Weight : ProductEtalon() {
        private fun readResolve(): Any = Weight
    }
}
