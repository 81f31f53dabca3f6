/*
 * Gives ViewModelProvider a new PossibleReplacementViewModel for any requested class, cast
 * unchecked to the asked type.
 */
package com.galtadex.melteto.presentation.possible_replacments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PossibleReplacementViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PossibleReplacementViewModel() as T
}
