package com.galtadex.melteto.presentation.more

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.EditText
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.shown
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/** A new customer of the stand-in shop (signed up and verified by the app's own requests), signed in on the app's screens. */
object Customer {
    const val PASSWORD = "Passw0rd"

    /** Ann Lee, with a new e-mail address, which this returns. */
    fun signUp(): String {
        val server = AppHost.useServer()
        // The nano-time suffix makes every address new, so repeated sign-ups against the same
        // server never hit an existing account.
        val email = "c${System.nanoTime()}@melteto.example"
        val app = RuntimeEnvironment.getApplication()
        // The app's own registration request, run on the io scheduler and awaited, so the account
        // exists before the mail is read.
        MelteToApiServices.createRegistrationApiObservable("Ann", "Lee", email, "", "", PASSWORD, null, 0,
            "1.0", app.packageName, Build.VERSION.SDK_INT.toString(), null).subscribeOn(Schedulers.io()).blockingFirst()
        // The verification link is the text after ": " in the newest mail to this address; its "h"
        // parameter is the token, and the !! stops the sign-up if the mail lacks it.
        val token = Uri.parse(server.mailTo(email).last().substringAfter(": ")).getQueryParameter("h")!!
        runBlocking { MelteToApiServices.createVerifyApiSuspend(token, server.verificationCode(email), app.packageName, "35", "1.0") }
        return email
    }

    /** From the app's start: the store list's "more" asks a guest to sign in, which ends on the store list. */
    fun signIn(email: String): Activity {
        AppHost.launch().findViewById<View>(R.id.store_list_more_view).shown().performClick()
        val login = AppHost.settle()
        login.findViewById<EditText>(R.id.userNameEdittext).shown().setText(email)
        login.findViewById<EditText>(R.id.passwordEdittext).shown().setText(PASSWORD)
        login.findViewById<View>(R.id.loginButton).shown().performClick()
        return AppHost.settle()
    }

    /**
     * Taps "more" again on the store list that sign-in ends on; the cast fails if that tap opens
     * any other screen.
     */
    fun signInToMore(email: String): MoreActivity {
        signIn(email).findViewById<View>(R.id.store_list_more_view).shown().performClick()
        return AppHost.settle() as MoreActivity
    }
}
