/*
 * Drives the app's sign-in flows end to end, as a guest would, through AppHost and the shop server
 * it starts. Each test launches the app, taps the store list's "more" to reach
 * AuthenticationActivity, types only into shown views, and calls AppHost.settle after each click
 * so that network replies arrive and any screen the app starts is opened. Results are read from
 * three places: the screen settle returns, the message of the latest dialog, and MelteToPrefs.
 * Mailed codes and links come back from the server through verificationCode and mailTo. The Google
 * and Facebook tests skip those SDKs' own screens and hand the login fragment what the SDKs would
 * return.
 */
package com.galtadex.melteto.authentication

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.authentication.login.views.fragment.LoginFragment
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.presentation.more.MoreActivity
import com.galtadex.melteto.presentation.store_home.StoreScreen
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shown
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import io.reactivex.schedulers.Schedulers
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Sign in, sign up with a code, restore a password, Google sign-in and sign out, as a guest does from the store list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AuthenticationJobsTest {
    /**
     * useServer also points NetworkConstants.BASE_URL at the server; as a property initializer it
     * runs again for every test, since JUnit 4 makes a new instance per test method.
     */
    private val server = AppHost.useServer()
    /**
     * The server is started once per JVM and keeps its accounts, so a nanoTime-based address gives
     * each test an account no earlier test has registered.
     */
    private val email = "u${System.nanoTime()}@melteto.example"

    /** The store list's "more" sends a guest to the sign-in screen. */
    private fun openSignIn(): Activity {
        // launch closes the screens of any earlier launch first; the click only starts the next
        // screen, which settle then opens.
        AppHost.launch().findViewById<View>(R.id.store_list_more_view).shown().performClick()
        return AppHost.settle().also { assertTrue(it is AuthenticationActivity) }
    }

    /**
     * shown() fails the test if the field is hidden, so text only goes where a person could type
     * it.
     */
    private fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).shown().setText(text)

    /**
     * Returns whatever is on top after settle: a new screen, the same one with a dialog over it,
     * or the screen the app went back to.
     */
    private fun click(screen: Activity, id: Int): Activity {
        screen.findViewById<View>(id).shown().performClick()
        return AppHost.settle()
    }

    /**
     * The same login screen is reused across tries, since a refused sign-in only shows a dialog
     * over it.
     */
    private fun signIn(screen: Activity, email: String, password: String): Activity {
        type(screen, R.id.userNameEdittext, email)
        type(screen, R.id.passwordEdittext, password)
        return click(screen, R.id.loginButton)
    }

    /**
     * Reads whichever dialog was shown last, so it has to follow the action that shows the
     * expected dialog; it fails if no dialog has been shown at all.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTextView).text.toString()

    /** A user waiting for the code, signed up through the app's own request. */
    private fun registered(): String {
        // Calls the app's own registration request directly and blocks on an io thread, in place
        // of the sign-up form; the account stays unverified, so the server keeps a code for it.
        val r = MelteToApiServices.createRegistrationApiObservable("Ann", "Lee", email, "", "", "Passw0rd", null, 0,
            "1.0", RuntimeEnvironment.getApplication().packageName, Build.VERSION.SDK_INT.toString(), null).subscribeOn(Schedulers.io()).blockingFirst()
        // A result of 1 is what this request returns on success, as the sign-in tests' 0 is a
        // refusal.
        assertEquals(1, r.result)
        return email
    }

    @Test
    fun signInShowsTheCodesAndServersRefusalsThenLoadsProfileAndCart() {
        val login = openSignIn()
        // The three refusals come in order: both fields empty, then only the password empty, then
        // a wrong password; each is read from its own dialog before the next try.
        signIn(login, "", "")
        assertEquals("Please enter your username and password.", dialogMessage())
        signIn(login, "test@melteto.example", "")
        assertEquals("Please enter your password.", dialogMessage())
        signIn(login, "test@melteto.example", "wrong")
        assertEquals("Wrong e-mail, phone or password", dialogMessage())

        // The accepted sign-in lands back on the store list, after which the token, the profile
        // and the cart are all in MelteToPrefs.
        assertTrue(signIn(login, "test@melteto.example", "secret123") is StoresListNewActivity)
        assertNotNull(MelteToPrefs.accessToken)
        assertEquals("Test", MelteToPrefs.profileData?.firstName)
        assertNotNull(MelteToPrefs.cartInfo)
    }

    @Test
    fun signUpGoesToTheCodeScreenWhichRefusesAWrongCodeAndSignsInWithTheMailedOne() {
        // The sign-up form and, later, its code step are on the same activity, so the screen
        // reference stays valid after signUpButton.
        val screen = click(openSignIn(), R.id.signUpTextView)
        type(screen, R.id.firstNameEdittext, "Ann")
        type(screen, R.id.lastNameEdittext, "Lee")
        type(screen, R.id.emailEdittext, email)
        // %04d pads the last four digits of nanoTime, e.g. 42 gives "+1 650 253 0042", so repeated
        // runs rarely send the same phone.
        type(screen, R.id.phoneEdittext, "+1 650 253 %04d".format(System.nanoTime() % 10000))
        type(screen, R.id.membershipIdEditText, "M-77")
        type(screen, R.id.passwordEdittext, "Passw0rd")
        type(screen, R.id.confirmPasswordEdittext, "Passw0rd")
        // The Mrs radio button is what later shows up as the salutation "mrs" in the saved
        // profile.
        screen.findViewById<View>(R.id.mrsRadioButton).shown().performClick()
        screen.findViewById<View>(R.id.agreeCheckBox).shown().performClick()
        click(screen, R.id.signUpButton)

        // The code the server created for this address when the sign-up request reached it.
        val code = server.verificationCode(email)
        // The code field and its button wait until the person asks to type the code.
        assertTrue(screen.findViewById<View>(R.id.enterCodeManually).isShown && !screen.findViewById<View>(R.id.codeEdittext).isShown)
        click(screen, R.id.enterCodeManually)
        assertTrue(screen.findViewById<View>(R.id.codeEdittext).isShown && screen.findViewById<View>(R.id.verifyButton).isShown)
        // A code that is surely wrong: "000000", or "111111" when the real code happens to be
        // "000000".
        type(screen, R.id.codeEdittext, if (code == "000000") "111111" else "000000")
        click(screen, R.id.verifyButton)
        assertEquals("Wrong verification code", dialogMessage())

        type(screen, R.id.codeEdittext, code)
        // The right code signs the new user in and returns to the store list.
        assertTrue(click(screen, R.id.verifyButton) is StoresListNewActivity)
        assertNotNull(MelteToPrefs.accessToken)
        // The saved profile keeps the typed first name, the salutation from the radio button and
        // the membership id.
        assertEquals(listOf("Ann", "mrs", "M-77"), MelteToPrefs.profileData.let { listOf(it?.firstName, it?.salutation, it?.membershipId) })
    }

    @Test
    fun aVerificationLinkOpenedOnTheAppIsCheckedInTheBackgroundAndTheStoreListShowsTheCode() {
        // Robolectric runs no WorkManager jobs itself: the test WorkManager runs them when enqueued.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        registered()
        val code = server.verificationCode(email)
        // The newest mail to the address; the link is the text after its ": " label, opened as an
        // ACTION_VIEW intent.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.mailTo(email).last().substringAfter(": ")))
        // launch resolves the VIEW intent to the app's activity that answers it, which ends on the
        // store list with the session stored.
        val stores = AppHost.launch(link)
        assertTrue(stores is StoresListNewActivity)
        // The dialog's message is the verification code itself.
        assertEquals(code, dialogMessage())
        assertNotNull(MelteToPrefs.accessToken)
        // The user's profile came with the session: a store's More tab names them.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton).shown().performClick()
        // home is the store screen that StoreScreen.pick returns for the named store.
        val home = StoreScreen.pick(stores, "Green Valley Market")
        assertTrue(home.findViewById<View>(R.id.nav_more).isShown)
        StoreScreen.tab(home, R.id.nav_more)
        assertEquals("Ann Lee", StoreScreen.shown<TextView>(home.window.decorView, R.id.userNameTextView).text.toString())
        // The used link, opened again, is refused and forgotten, so the store list stops checking it.
        AppHost.launch(link)
        // After the second, refused use of the link both stored values are empty strings.
        assertEquals(listOf("", ""), listOf(MelteToPrefs.verificationToken, MelteToPrefs.verificationCode))
    }

    @Test
    fun restoringAPasswordMailsANewOne() {
        registered()
        // registered() gives an account whose address the restore form can send.
        val screen = click(openSignIn(), R.id.forgotPasswordTextView)
        type(screen, R.id.emailEdittext, email)
        click(screen, R.id.restoreButton)
        assertEquals("A new password was sent to $email", dialogMessage())
        // The password reset is mailed as the newest message, with a "New password: " label.
        assertTrue(server.mailTo(email).last().startsWith("New password: "))
    }

    @Test
    fun aGoogleAccountHandedBackByTheSdkSignsInByOauthId() {
        // The cast holds because openSignIn has already asserted the screen type.
        val login = openSignIn() as AuthenticationActivity
        // The SDK's own builder of a signed-in account (fromAccount leaves out the Google id).
        val account = GoogleSignInAccount.zaa("g$email", null, email, "Ann Lee", "Ann", "Lee", null, Long.MAX_VALUE, "g$email", emptySet<Scope>())
        // What Google's sign-in screen returns to the fragment's startActivityForResult.
        login.supportFragmentManager.findFragmentByTag(LoginFragment.TAG)!!
            .onActivityResult(11, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        // settle lets the sign-in request built from the account run; it ends on the store list.
        assertTrue(AppHost.settle() is StoresListNewActivity)
        // The profile's email and first name come from the handed-in Google account.
        assertEquals(listOf(email, "Ann"), MelteToPrefs.profileData.let { listOf(it?.email, it?.firstName) })
    }

    @Test
    fun aFacebookProfileHandedBackByTheSdkSignsInByOauthId() {
        // The cast holds because openSignIn has already asserted the screen type.
        val login = openSignIn() as AuthenticationActivity
        // What the SDK's Graph "me" request hands the fragment's callback (its request needs Facebook's servers).
        LoginFragment::class.java.getDeclaredMethod("processData", JSONObject::class.java).apply { isAccessible = true }
            .invoke(login.supportFragmentManager.findFragmentByTag(LoginFragment.TAG), JSONObject().put("id", "f$email").put("name", "Ben Fox").put("email", email))
        // The fragment's processData is private, hence the reflection; after it, settle runs the
        // sign-in request and lands on the store list.
        assertTrue(AppHost.settle() is StoresListNewActivity)
        // The single "name" value is saved split into first and last name.
        assertEquals(listOf(email, "Ben", "Fox"), MelteToPrefs.profileData.let { listOf(it?.email, it?.firstName, it?.lastName) })
    }

    @Test
    fun signingOutFromMoreClearsTheSessionCartAndProfile() {
        signIn(openSignIn(), "test@melteto.example", "secret123")
        // For a signed-in user the same "more" button opens MoreActivity instead of the sign-in
        // screen.
        val more = click(AppHost.settle(), R.id.store_list_more_view)
        assertTrue(more is MoreActivity)
        // Signing out ends on the sign-in screen and sets token, cart and profile in MelteToPrefs
        // to null.
        assertTrue(click(more, R.id.signOutTextView) is AuthenticationActivity)
        assertNull(MelteToPrefs.accessToken)
        assertNull(MelteToPrefs.cartInfo)
        assertNull(MelteToPrefs.profileData)
    }
}
