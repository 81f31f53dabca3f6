/*
 * Tests ProfileActivity as reached from More for a freshly signed-up customer. Each test opens the
 * profile, edits fields or the photo, taps save or feeds the photo picker a result, then reads the
 * answer from the latest dialog and from MelteToPrefs.profileData. The refusals test fixes each
 * bad field before setting the next, so every save meets one error at a time.
 */
package com.galtadex.melteto.base.views.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.presentation.more.Customer
import com.galtadex.melteto.shown
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The profile opened from More: shown from the server, edited and saved, a new photo, and the refusals. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ProfileActivityTest {
    /**
     * A new account for every test, since JUnit makes a new instance per test method; the returned
     * email is used to sign in and to check the email field.
     */
    private val email = Customer.signUp()

    private fun openProfile(): Activity {
        // The profile button is reached from the More screen that signInToMore ends on.
        Customer.signInToMore(email).findViewById<View>(R.id.profileButton).shown().performClick()
        return AppHost.settle().also { assertTrue(it is ProfileActivity) }
    }

    private fun field(screen: Activity, id: Int) = screen.findViewById<EditText>(id)

    /** Saves and returns the message of the dialog that answers. */
    private fun save(screen: Activity): String {
        // settle lets the save request finish before the dialog is read.
        screen.findViewById<View>(R.id.saveProfileButton).shown().performClick()
        AppHost.settle()
        return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTextView).text.toString()
    }

    @Test
    fun theProfileShowsTheServersDataAndSavesEdits() {
        val screen = openProfile()
        // The fields are filled from the server's profile for this account.
        assertEquals(listOf("Ann", "Lee", email), listOf(R.id.firstNameEdittext, R.id.lastNameEdittext, R.id.emailEdittext).map { field(screen, it).text.toString() })
        field(screen, R.id.firstNameEdittext).shown().setText("Anna")
        field(screen, R.id.phoneEdittext).shown().setText("+1 650 253 0000")
        screen.findViewById<View>(R.id.msRadioButton).shown().performClick()
        assertEquals("Profile updated", save(screen))
        // The saved profile shows the phone without spaces ("+1 650 253 0000" becomes
        // "+16502530000") and the Ms radio button as "miss".
        assertEquals(listOf("Anna", "miss", "+16502530000"), MelteToPrefs.profileData.let { listOf(it?.firstName, it?.salutation, it?.phones?.firstOrNull()) })
    }

    @Test
    fun aPictureFromTheImagePickerIsSentAsTheNewPhoto() {
        val screen = openProfile()
        val app = RuntimeEnvironment.getApplication()
        // Allowed on an earlier visit, so the picker opens at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.userAvatarImageView).shown().performClick()
        // The chooser was started for a result, and its intent is needed to deliver that result
        // back.
        val chooser = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val picture = File(app.cacheDir, "photo.png")
        // An 8x8 PNG in the cache dir, so the returned file Uri points at a readable image.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // What the system's image chooser returns: the picked picture.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppHost.settle()
        assertEquals("Success", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTextView).text.toString())
        // After the upload the stored image path starts with "/uploads/profile-".
        assertTrue(MelteToPrefs.profileData!!.image!!.startsWith("/uploads/profile-"))
    }

    @Test
    fun aBadPhoneOrEMailUnequalPasswordsAndAnEmptyNameAreRefused() {
        val screen = openProfile()
        field(screen, R.id.phoneEdittext).shown().setText("12")
        // A two-digit phone is refused before any other field is checked.
        assertEquals("Please check your phone number.", save(screen))
        field(screen, R.id.phoneEdittext).shown().setText("")
        field(screen, R.id.passwordEdittext).shown().setText("Passw0rd1")
        // The password field is set while the confirmation stays empty, so the two differ.
        assertEquals("The passwords do not match.", save(screen))
        field(screen, R.id.passwordEdittext).shown().setText("")
        field(screen, R.id.emailEdittext).shown().setText("ann.example")
        assertEquals("The e-mail address is not valid", save(screen))
        field(screen, R.id.emailEdittext).shown().setText(email)
        field(screen, R.id.firstNameEdittext).shown().setText("")
        // With phone, password and email valid again, only the empty first name is left to refuse.
        assertEquals("First name and last name are required", save(screen))
        // None of the refused saves changed the stored profile.
        assertEquals(listOf("Ann", email), MelteToPrefs.profileData.let { listOf(it?.firstName, it?.email) })
    }
}
