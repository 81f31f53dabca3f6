/*
 * Checks that without an access token, removeUnsupportedProducts ends in a data state that has no
 * data and carries the server's message, which is handed out only once.
 */
package com.galtadex.melteto.utility.data

import android.os.Looper
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.presentation.cart_unsuported_products.UnsupportedProductViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A server's error answer reaches the screen once, as the message of an error state. */
@RunWith(RobolectricTestRunner::class)
class ErrorAnswerTest {
    @Test
    fun anErrorAnswerBecomesAnErrorStateWhoseMessageIsHandledOnce() {
        AppHost.useServer()
        MelteToPrefs.setAccessToken(null)
        val viewModel = UnsupportedProductViewModel()
        viewModel.removeUnsupportedProducts()
        val end = System.currentTimeMillis() + 10000
        // Polls for up to 10 s of wall-clock time, running main-looper tasks every 20 ms, until
        // the state holds a message; on timeout the checks below fail.
        while (viewModel.subscribeToDataState().value?.message == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val state = viewModel.subscribeToDataState().value!!
        assertNull(state.data)
        assertEquals("User is not defined", state.message!!.getContentIfNotHandled())
        // A second read of the same message gives null.
        assertNull(state.message!!.getContentIfNotHandled())
    }
}
