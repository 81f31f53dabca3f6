/*
 * Kotlin object with one suspend function that returns Unit.
 */
package com.galtadex.melteto.presentation.possible_replacments

object PossibleReplacementRepository {
    suspend fun getPossibleReplacementProductList() {
    }
}
