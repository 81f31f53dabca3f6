/*
 * Builds the settings screen in onCreate, where every row button is given a click listener, the
 * end chevrons are tinted, the saved profile name and avatar are shown, and the sign-in or
 * sign-out row is set up. Whether an access token is stored in MelteToPrefs decides the label of
 * that row and where the profile, address and card rows lead. The only state kept by the activity
 * itself is isAboutOpen, which drives the expanding about section. The companion start function is
 * a plain way to open the screen.
 */
package com.galtadex.melteto.presentation.more

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.ProfileActivity
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.presentation.order_history.OrderHistoryActivity
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import com.galtadex.melteto.shoping_basket.views.activity.UserSavedCardsActivity

class MoreActivity : AppCompatActivity() {

    /**
     * False means the about section is collapsed with a right chevron. Each click of the about
     * button flips it. It is not saved in savedInstanceState, so a recreated activity starts
     * collapsed again.
     */
    private var isAboutOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more)

        Prefs.getInt("pref_app_base_header_color", resources.getColor(R.color.app_base_color))

        val backImageView = findViewById<ImageView>(R.id.backImageView)
        backImageView?.setOnClickListener {
            onBackPressed()
        }

        val pageLabelToolbarTextView = findViewById<TextView>(R.id.pageLabelToolbarTextView)
        pageLabelToolbarTextView.text = getString(R.string.settings)

        val profileButton = findViewById<Button>(R.id.profileButton)
        // compoundDrawables is ordered left, top, right, bottom, so index 2 is the trailing
        // chevron. SRC_IN keeps the icon's shape but paints it in app_base_color. The ?. skips
        // buttons that have no right drawable.
        profileButton?.compoundDrawables?.get(2)?.setColorFilter(resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)
        val orderHistoryButton = findViewById<Button>(R.id.orderHistoryButton)
        orderHistoryButton?.compoundDrawables?.get(2)?.setColorFilter(resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)
        val currentOrderButton = findViewById<Button>(R.id.currentOrderButton)
        currentOrderButton?.compoundDrawables?.get(2)?.setColorFilter(resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)

        val signOutTextView = findViewById<Button>(R.id.signOutTextView)
        signOutTextView?.compoundDrawables?.get(2)?.setColorFilter(resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)

        val orderHistoryButton1 = findViewById<Button>(R.id.orderHistoryButton)
        orderHistoryButton1?.setOnClickListener {
            val intent = Intent(this, OrderHistoryActivity::class.java)
            // The isOrderHistory extra is what separates this row from the current-order row. Both
            // rows open OrderHistoryActivity.
            intent.putExtra("isOrderHistory", true)
            startActivity(intent)
        }
        val currentOrderButton1 = findViewById<Button>(R.id.currentOrderButton)
        currentOrderButton1?.setOnClickListener {
            // This row opens the same activity without the isOrderHistory extra.
            startActivity(Intent(this, OrderHistoryActivity::class.java))
        }

        val profileData = MelteToPrefs.profileData
        val userNameTextView = findViewById<TextView>(R.id.userNameTextView)
        // The string template writes a missing name as the text "null", and replace removes it.
        // For example, a first name with a null last name becomes that first name followed by a
        // trailing space.
        userNameTextView?.text = "${profileData?.firstName} ${profileData?.lastName}".replace("null", "", ignoreCase = true)
        val userAvatarImageView = findViewById<ImageView>(R.id.userAvatarImageView)
        if (userAvatarImageView != null) {
            // The default avatar covers three cases: placeholder while the image loads, error when
            // loading fails, and fallback when the loaded value is null.
            Glide.with(this)
                .load(Helper.getUrlWithHeaders(profileData?.image))
                .circleCrop()
                .placeholder(R.drawable.ic_user_default_avatar_black)
                .error(R.drawable.ic_user_default_avatar_black)
                .fallback(R.drawable.ic_user_default_avatar_black)
                .into(userAvatarImageView)
        }

        // The label is chosen once, when the screen is created. It is not updated if the sign-in
        // state changes while this activity stays alive.
        if (MelteToPrefs.accessToken.isNullOrEmpty()) {
            signOutTextView?.setText(R.string.sign_in)
        } else {
            signOutTextView?.setText(R.string.sign_out)
        }

        profileButton?.setOnClickListener {
            // The token is checked at click time, so a sign-in made after the screen was created
            // sends the user to ProfileActivity.
            if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                startActivity(Intent(this, AuthenticationActivity::class.java))
            } else {
                startActivity(Intent(this, ProfileActivity::class.java))
            }
        }

        val userSavedAddressButton = findViewById<Button>(R.id.userSavedAddressButton)
        userSavedAddressButton?.setOnClickListener {
            if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                startActivity(Intent(this, AuthenticationActivity::class.java))
            } else {
                val intent = Intent(this, SavedAddressesActivity::class.java)
                // The saved addresses and saved cards rows both pass the same view=true extra.
                intent.putExtra("view", true)
                startActivity(intent)
            }
        }

        val userSavedCardsButton = findViewById<Button>(R.id.userSavedCardsButton)
        userSavedCardsButton?.setOnClickListener {
            if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                startActivity(Intent(this, AuthenticationActivity::class.java))
            } else {
                val intent = Intent(this, UserSavedCardsActivity::class.java)
                intent.putExtra("view", true)
                startActivity(intent)
            }
        }

        val aboutAppButton = findViewById<Button>(R.id.aboutAppButton)
        aboutAppButton?.setOnClickListener {
            isAboutOpen = !isAboutOpen
            if (isAboutOpen) {
                findViewById<LinearLayoutCompat>(R.id.aboutAppLayout).visibility = View.VISIBLE
                val aboutButton = findViewById<Button>(R.id.aboutAppButton)
                // Only the trailing chevron changes (down when open). The leading icon stays the
                // same, and the top and bottom slots are null.
                aboutButton.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_order_and_delivery
                    ),
                    null,
                    ContextCompat.getDrawable(this, R.drawable.ic_baseline_chevron_down_24),
                    null
                )
            } else {
                findViewById<LinearLayoutCompat>(R.id.aboutAppLayout).visibility = View.GONE
                val aboutButton = findViewById<Button>(R.id.aboutAppButton)
                aboutButton.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_order_and_delivery
                    ),
                    null,
                    ContextCompat.getDrawable(this, R.drawable.ic_baseline_chevron_right_24),
                    null
                )
            }
        }


        val termsAndConditionsButton = findViewById<Button>(R.id.termsAndConditionsButton)
        termsAndConditionsButton?.setOnClickListener {
            // The base app uses a fixed terms address. Other builds read the address stored under
            // pref_app_terms_and_condition.
            var url = if (ConfigResourcesManager.IS_BASE_APP) "https://api.grocer.example/terms" else Prefs.getString("pref_app_terms_and_condition", "")
            Helper.startBrowserIntent(url, this)
        }

        val privacyButton = findViewById<Button>(R.id.privacyButton)
        privacyButton?.setOnClickListener {
            // The privacy row follows the same rule as the terms row, using
            // pref_app_privacy_policy for non-base builds.
            var url = if (ConfigResourcesManager.IS_BASE_APP) "https://api.grocer.example/privacy-policy" else Prefs.getString("pref_app_privacy_policy", "")
            Helper.startBrowserIntent(url, this)
        }

        val librariesButton = findViewById<Button>(R.id.librariesButton)
        librariesButton?.setOnClickListener {
            // The layout is inflated without a parent, and DialogUtils turns it into a dialog. The
            // ?. on dismiss covers a null return from createDialog.
            val dialogLayout = LayoutInflater.from(this).inflate(R.layout.libraries, null)
            val dialog = DialogUtils.createDialog(dialogLayout, this)
            val closeButton = dialogLayout.findViewById<Button>(R.id.closeButton)
            closeButton?.setOnClickListener {
                dialog?.dismiss()
            }
            val licenses: TextView? = dialogLayout.findViewById(R.id.licenses)
            // The two-argument Html.fromHtml only exists from API 24, which is the first level
            // above M. Flag 0 is the legacy parsing mode. Older devices use the one-argument form.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                licenses?.text = Html.fromHtml(getString(R.string.open_source_libraries_text), 0)
            } else {
                licenses?.text = Html.fromHtml(getString(R.string.open_source_libraries_text))
            }

        }
        // Whether the user was signed out when the screen was created
        val isSignedOut = MelteToPrefs.accessToken.isNullOrEmpty()
        // The pixel id, token, secure data, cart info and profile are all cleared, along with the
        // cart repository, before the code decides where to go.
        signOutTextView?.setOnClickListener {
            MelteToPrefs.pixelId = null
            MelteToPrefs.accessToken = null
            MelteToPrefs.userSecureData = null
            MelteToPrefs.cartInfo = null
            MelteToPrefs.profileData = null
            CartRepository.removeCartData()
            // The destination is chosen by reading the token back after it was cleared. An empty
            // token leads to the authentication screen.
            if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                startActivity(Intent(this, AuthenticationActivity::class.java))
                // finishAffinity runs only if the user was signed in when this screen was created.
                // A user who taps the row while it reads "sign in" keeps this screen and the
                // screens below it in the back stack.
                if (!isSignedOut) {
                    finishAffinity()
                }
            } else {
                // This branch is taken when a token can still be read after clearing. It opens the
                // store list and closes every activity of this task below it.
                StoresListNewActivity.start(this)
                finishAffinity()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, MoreActivity::class.java)
            context.startActivity(starter)
        }
    }
}
