// The callers import this as presentation.EditTextExtensions.textChanges, so it lives in that package.
package com.galtadex.melteto.presentation.EditTextExtensions

import android.widget.EditText
import com.galtadex.melteto.presentation.TextChangesWatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits the field's text on every change until the collector stops.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun EditText.textChanges(): Flow<CharSequence?> = callbackFlow {
    val watcher = TextChangesWatcher(this)
    addTextChangedListener(watcher)
    awaitClose { removeTextChangedListener(watcher) }
}
