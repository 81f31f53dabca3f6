/*
 * Builds the "More" tab screen, which shows the stored user's name and avatar and routes each menu
 * button to another activity. On creation it gets a view model scoped to the host activity, and it
 * recolours the toolbar from the store data that model emits. Most buttons check
 * MelteToPrefs.accessToken: with an empty token they open AuthenticationActivity, otherwise the
 * requested screen. The sign-in/sign-out button clears the stored session and the cart, then
 * restarts authentication. The about section is a show/hide panel tracked by one boolean field.
 */
package com.galtadex.melteto.ui.activities.home.ui.more

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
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
import com.galtadex.melteto.presentation.base.BaseStoreDetailsFragment
import com.galtadex.melteto.presentation.order_history.OrderHistoryActivity
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import com.galtadex.melteto.shoping_basket.views.activity.UserSavedCardsActivity

class MoreFragment : BaseStoreDetailsFragment() {

    companion object {
        /**
         * Evaluates to the simple class name, "MoreFragment".
         */
        val TAG: String = MoreFragment::class.java.simpleName
    }

    /**
     * Scoped to requireActivity(), so this fragment shares one instance with anything else in the
     * same activity that asks for this type. It is lateinit and set in onCreate, which must run
     * before onViewCreated reads it.
     */
    private lateinit var viewModelStoreTabState: StoreDetailsMainTabsViewModel

    /**
     * Starts false, so the first tap on the about button expands the panel and the next one
     * collapses it.
     */
    private var isAboutOpen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelStoreTabState = ViewModelProvider(requireActivity()).get(StoreDetailsMainTabsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAppBarTitle(getString(R.string.more))
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // setupToolbarColors never runs against a destroyed view. Emissions with null data leave
        // the toolbar unchanged.
        viewModelStoreTabState.subscribeToStoreDataState().observe(viewLifecycleOwner) {
            it.data?.peekContent()?.apply {
                setupToolbarColors(mainColor, linkColor)
            }
        }

        requireView().findViewById<Button>(R.id.profileButton)?.apply {
            // Index 2 of compoundDrawables is the right-hand drawable (order is left, top, right,
            // bottom). SRC_IN tints it to the app base colour. The same tint is repeated for the
            // next three buttons.
            compoundDrawables[2]?.setColorFilter(resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)
        }

        requireView().findViewById<Button>(R.id.orderHistoryButton)?.apply {
            compoundDrawables[2]?.setColorFilter(resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)
        }

        requireView().findViewById<Button>(R.id.currentOrderButton)?.apply {
            compoundDrawables[2]?.setColorFilter(resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)
        }

        requireView().findViewById<Button>(R.id.signOutTextView)?.apply {
            compoundDrawables[2]?.setColorFilter(resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)
        }

        requireView().findViewById<Button>(R.id.orderHistoryButton)?.setOnClickListener {
            // The "isOrderHistory" extra set to true is the only difference from the current-order
            // button below, which opens the same activity without it.
            startActivity(Intent(requireContext(), OrderHistoryActivity::class.java).putExtra("isOrderHistory", true))
        }

        requireView().findViewById<Button>(R.id.currentOrderButton)?.setOnClickListener {
            startActivity(Intent(requireContext(), OrderHistoryActivity::class.java))
        }

        val userProfileDataModel = MelteToPrefs.profileData

        // Missing names become the text "null" in the template, and the replace removes it,
        // ignoring case. For example, first "Ana" and last null gives "Ana null", which becomes
        // "Ana ". A null profile gives "null null", which becomes a single space.
        requireView().findViewById<TextView>(R.id.userNameTextView)?.text = "${userProfileDataModel?.firstName} ${userProfileDataModel?.lastName}".replace("null", "", true)

        if (requireView().findViewById<ImageView>(R.id.userAvatarImageView) != null) {
            // The default avatar is shown while loading (placeholder), when loading fails (error),
            // and when the model is null (fallback), so a user without an image still gets an
            // icon.
            Glide.with(this).load(Helper.getUrlWithHeaders(userProfileDataModel?.image))
                .circleCrop()
                .placeholder(R.drawable.ic_user_default_avatar_black)
                .error(R.drawable.ic_user_default_avatar_black)
                .fallback(R.drawable.ic_user_default_avatar_black)
                .into(requireView().findViewById<ImageView>(R.id.userAvatarImageView))
        }

        // The label is chosen once, at view creation, from the token at that moment. It is not
        // updated while the view stays on screen.
        if (MelteToPrefs.accessToken.isNullOrEmpty()) {
            requireView().findViewById<Button>(R.id.signOutTextView)?.apply {
                setText(R.string.sign_in)
            }
        } else {
            requireView().findViewById<Button>(R.id.signOutTextView)?.apply {
                setText(R.string.sign_out)
            }
        }

        requireView().findViewById<Button>(R.id.profileButton)?.setOnClickListener {
            if (MelteToPrefs.accessToken.isNullOrEmpty()){
                startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
            }else {
                startActivity(Intent(requireContext(), ProfileActivity::class.java))
            }
        }

        requireView().findViewById<Button>(R.id.userSavedAddressButton)?.setOnClickListener {
            if (MelteToPrefs.accessToken.isNullOrEmpty()){
                startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
            }else {
                startActivity(Intent(requireContext(), SavedAddressesActivity::class.java).putExtra("view", true))
            }
        }

        requireView().findViewById<Button>(R.id.userSavedCardsButton)?.setOnClickListener {
            if (MelteToPrefs.accessToken.isNullOrEmpty()){
                startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
            }else {
                startActivity(Intent(requireContext(), UserSavedCardsActivity::class.java).putExtra("view", true))
            }
        }
        
        requireView().findViewById<Button>(R.id.aboutAppButton)?.setOnClickListener {
            // The flag flips before the check, so the branch below shows the state just switched
            // to. The chevron points down when the panel is open and right when it is closed.
            isAboutOpen = !isAboutOpen

            if (isAboutOpen) {
                requireView().findViewById<LinearLayoutCompat>(R.id.aboutAppLayout).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.aboutAppButton).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_order_and_delivery), null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_chevron_down_24), null)
            }else{
                requireView().findViewById<LinearLayoutCompat>(R.id.aboutAppLayout).visibility = View.GONE
                requireView().findViewById<Button>(R.id.aboutAppButton).setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_order_and_delivery), null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_chevron_right_24), null)
            }
        }

        requireView().findViewById<Button>(R.id.termsAndConditionsButton)?.setOnClickListener {
            // The base app uses a fixed terms URL. Other builds read it from preferences and fall
            // back to an empty string when none was saved.
            val uri = if (ConfigResourcesManager.IS_BASE_APP) {
                "https://api.grocery-portal.example/terms"
            } else {
                Prefs.getString("pref_app_terms_and_condition", "")
            }

            Helper.startBrowserIntent(uri, requireContext())
        }

        requireView().findViewById<Button>(R.id.privacyButton)?.setOnClickListener {
            // This follows the terms button: a fixed URL for the base app, and otherwise the
            // preference value, or empty if none was saved.
            val uri = if (ConfigResourcesManager.IS_BASE_APP) {
                "https://api.grocery-portal.example/privacy-policy"
            } else {
                Prefs.getString("pref_app_privacy_policy", "")
            }

            Helper.startBrowserIntent(uri, requireContext())
        }

        requireView().findViewById<Button>(R.id.librariesButton)?.setOnClickListener {
            // The view is inflated with no parent and then handed to DialogUtils, which builds the
            // dialog that hosts it.
            val view = LayoutInflater.from(requireActivity() as Context).inflate(R.layout.libraries, null)

            val dialog = DialogUtils.createDialog(view, requireActivity() as Context)

            view.findViewById<Button>(R.id.closeButton)?.setOnClickListener {
                // The safe call is there because createDialog's result is handled as nullable;
                // when it is null, the close tap does nothing.
                dialog?.dismiss()
            }

            val licensesTextView = view.findViewById<TextView>(R.id.licenses)

            // FROM_HTML_MODE_LEGACY needs API 24, which is the first level above M. Older devices
            // use the one-argument overload, whose deprecation warning is suppressed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                licensesTextView?.text =
                    Html.fromHtml(getString(R.string.open_source_libraries_text), Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                licensesTextView?.text =
                    Html.fromHtml(getString(R.string.open_source_libraries_text))
            }
        }

        // Whether the user was signed out when the screen was set up
        val isSignIn = MelteToPrefs.accessToken.isNullOrEmpty()
        
        requireView().findViewById<Button>(R.id.signOutTextView)?.setOnClickListener {
            // Clears the pixel id, token, secure user data, cart info and profile, plus the cart
            // repository, before navigating. This ensures the next screen reads no leftover
            // session data.
            MelteToPrefs.pixelId = null
            MelteToPrefs.accessToken = null
            MelteToPrefs.userSecureData = null
            MelteToPrefs.cartInfo = null
            MelteToPrefs.profileData = null
            CartRepository.removeCartData()

            // The token is read again after it was cleared, and the result decides the branch.
            // When it reads empty, the authentication screen opens.
            if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
                // isSignIn is true when the button was showing "Sign in". In that case the current
                // task stays under the authentication screen. After a real sign-out,
                // finishAffinity closes every activity in this task, so back cannot return to
                // signed-in screens.
                if (!isSignIn) {
                    requireActivity().finishAffinity()
                }
            }else{
                // When the token still reads non-empty, the user goes to the store list, and the
                // current task is finished.
                StoresListNewActivity.start(requireContext())
                requireActivity().finishAffinity()
            }
        }
    }
}
