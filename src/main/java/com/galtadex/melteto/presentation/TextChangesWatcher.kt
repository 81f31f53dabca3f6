package com.galtadex.melteto.presentation

import android.text.Editable
import android.text.TextWatcher

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope

@ExperimentalCoroutinesApi
internal class TextChangesWatcher(private val producerScope: ProducerScope<CharSequence?>) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // nothing to do...
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // nothing to do...
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Sends the full current text on every change. If the channel cannot take it right away,
        // trySend drops the value instead of blocking the UI thread.
        producerScope.trySend(s)
    }
}
