/*
 * Loads possible replacements on demand: getData runs the repository call in viewModelScope and
 * posts its result to the LiveData that subscribeToData exposes.
 */
package com.galtadex.melteto.presentation.possible_replacments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PossibleReplacementViewModel : ViewModel() {
    private val data = MutableLiveData<Unit>()

    fun subscribeToData(): LiveData<Unit> = data

    fun getData() {
        viewModelScope.launch {
            data.postValue(PossibleReplacementRepository.getPossibleReplacementProductList())
        }
    }
}
