package com.galtadex.melteto.base.views

import android.content.Intent
import android.view.View
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.presentation.more.MoreActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Screens of each kind open from their layouts with the views their code binds. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private fun open(type: Class<*>, vararg ids: Int) {
        val screen = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), type))
        for (id in ids) assertNotNull(screen.resources.getResourceName(id), screen.findViewById<View>(id))
    }

    @Test
    fun anActivityAndAFragmentOpenWithTheirViews() {
        AppHost.useServer()
        open(MoreActivity::class.java, R.id.profileButton, R.id.orderHistoryButton, R.id.librariesButton)
        open(AuthenticationActivity::class.java, R.id.userNameEdittext, R.id.passwordEdittext, R.id.loginButton)
    }
}
