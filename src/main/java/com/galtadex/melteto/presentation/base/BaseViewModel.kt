/*
 * Base ViewModel that holds two RequestState LiveData, which subclasses use to post main and
 * secondary request states. It also acts as a CoroutineScope whose context runs on Dispatchers.IO.
 */
package com.galtadex.melteto.presentation.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galtadex.melteto.shared.data.networking.RequestState

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

open class BaseViewModel : ViewModel(), CoroutineScope {
    val mMainRequestLiveData = MutableLiveData<RequestState>()

    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    val mRequestLiveData = MutableLiveData<RequestState>()

    /**
     * Cancels only the children of viewModelScope; the scope itself stays active for later
     * launches, and coroutines started through this class's own coroutineContext are not affected.
     */
    fun closeRequest() {
        viewModelScope.coroutineContext.cancelChildren()
    }

}
