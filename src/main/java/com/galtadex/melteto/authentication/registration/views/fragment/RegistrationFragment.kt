/*
 * Drives the sign-up screen: it themes the form with the app's base colour, validates the entered
 * data on submit, and chains network calls through RetrofitConfig.subscribe. A successful
 * registration either hands off to VerifyFragment when the server returns a verification token, or
 * logs in with the same email and password, then fetches the profile and the cart and opens
 * StoresListNewActivity. Each request is started inside the previous one's success consumer, so
 * the order registration, login, profile, cart is fixed. The profile and cart requests read the
 * access token and user data that the login step saved to MelteToPrefs.
 */
package com.galtadex.melteto.authentication.registration.views.fragment

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.binaryfork.spanny.Spanny
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.model.LoginResponseModel
import com.galtadex.melteto.authentication.model.RegistrationResponseModel
import com.galtadex.melteto.authentication.verification.views.fragment.VerifyFragment
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class RegistrationFragment : BaseFragment() {

    companion object {
        val TAG: String = RegistrationFragment::class.java.simpleName

        /**
         * Plain factory; the fragment takes no arguments, so nothing is put in a Bundle.
         */
        fun newInstance(): RegistrationFragment {
            return RegistrationFragment()
        }
    }

    /**
     * Layout resource id handed to BaseFragment; lookups typed as non-null below would fail if one
     * of their ids were absent from this layout.
     */
    override fun getContentView(): Int {
        return R.layout.fragment_registration
    }

    /**
     * Sets up the whole screen in one pass: styling, the optional membership field, click handlers
     * for sign-up and both back links, and the clickable agreement text. Every lookup goes through
     * requireView(), so this must run after the view exists; the view parameter is used only
     * inside the sign-up handler to find the checked salutation button.
     */
    override fun setupView(view: View?, savedInstanceState: Bundle?) {

        // Index 0 of compoundDrawables is the left drawable; SRC_IN keeps the icon's shape but
        // fills it with the base colour. The same tint is repeated for each of the six form
        // fields.
        requireView().findViewById<EditText>(R.id.firstNameEdittext).compoundDrawables.get(0).setColorFilter(
            resources.getColor(R.color.app_base_color),
            PorterDuff.Mode.SRC_IN
        )
        requireView().findViewById<EditText>(R.id.lastNameEdittext).compoundDrawables.get(0).setColorFilter(
            resources.getColor(R.color.app_base_color),
            PorterDuff.Mode.SRC_IN
        )
        requireView().findViewById<EditText>(R.id.emailEdittext).compoundDrawables.get(0).setColorFilter(
            resources.getColor(R.color.app_base_color),
            PorterDuff.Mode.SRC_IN
        )
        requireView().findViewById<EditText>(R.id.phoneEdittext).compoundDrawables.get(0).setColorFilter(
            resources.getColor(R.color.app_base_color),
            PorterDuff.Mode.SRC_IN
        )
        requireView().findViewById<EditText>(R.id.passwordEdittext).compoundDrawables.get(0).setColorFilter(
            resources.getColor(R.color.app_base_color),
            PorterDuff.Mode.SRC_IN
        )
        requireView().findViewById<EditText>(R.id.confirmPasswordEdittext).compoundDrawables.get(0).setColorFilter(
            resources.getColor(R.color.app_base_color),
            PorterDuff.Mode.SRC_IN
        )
        // buttonTintList recolours the check box itself; a single-colour list applies the same
        // colour in every state.
        requireView().findViewById<CheckBox>(R.id.agreeCheckBox).buttonTintList =
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        requireView().findViewById<CheckBox>(R.id.subscribeCheckBox).buttonTintList =
            ColorStateList.valueOf(resources.getColor(R.color.app_base_color))

        requireView().findViewById<TextView>(R.id.backToSignIn)
            .setTextColor(resources.getColor(R.color.app_base_color))
        requireView().findViewById<TextView>(R.id.goToLoginPage)
            .setTextColor(resources.getColor(R.color.app_base_color))

        // The four salutation buttons form one segmented row: the outer two get left and right
        // edge backgrounds and the middle two the centre one, each built as a two-layer drawable
        // by DynamicResources.
        requireView().findViewById<RadioButton>(R.id.unknownRadioButton)
            .setBackgroundDrawable(
                DynamicResources.getGradientDrawableForTwoLayers(
                    R.drawable.bg_radiobutton_left,
                    requireContext()
                )
            )
        requireView().findViewById<RadioButton>(R.id.mrRadioButton)
            .setBackgroundDrawable(
                DynamicResources.getGradientDrawableForTwoLayers(
                    R.drawable.bg_radiobutton_center,
                    requireContext()
                )
            )
        requireView().findViewById<RadioButton>(R.id.mrsRadioButton)
            .setBackgroundDrawable(
                DynamicResources.getGradientDrawableForTwoLayers(
                    R.drawable.bg_radiobutton_center,
                    requireContext()
                )
            )
        requireView().findViewById<RadioButton>(R.id.msRadioButton)
            .setBackgroundDrawable(
                DynamicResources.getGradientDrawableForTwoLayers(
                    R.drawable.bg_radiobutton_right,
                    requireContext()
                )
            )

        requireView().findViewById<RadioButton>(R.id.unknownRadioButton)
            .setTextColor(DynamicResources.getFilterRadioButtonTextColor(requireContext()))
        requireView().findViewById<RadioButton>(R.id.mrRadioButton).setTextColor(
            DynamicResources.getFilterRadioButtonTextColor(
                requireContext()
            )
        )
        requireView().findViewById<RadioButton>(R.id.mrsRadioButton).setTextColor(
            DynamicResources.getFilterRadioButtonTextColor(
                requireContext()
            )
        )
        requireView().findViewById<RadioButton>(R.id.msRadioButton).setTextColor(
            DynamicResources.getFilterRadioButtonTextColor(
                requireContext()
            )
        )

        // The membership id field is shown only when the stored preference is true, which defaults
        // to false when unset, and it is tinted only when visible. Its text is still read on
        // submit even when the field is hidden.
        if (Prefs.getBoolean("pref_enable_partner_membership_id", false)) {
            requireView().findViewById<EditText>(R.id.membershipIdEditText).visibility = View.VISIBLE

            requireView().findViewById<EditText>(R.id.membershipIdEditText).compoundDrawables.get(0).setColorFilter(
                resources.getColor(R.color.app_base_color),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            requireView().findViewById<EditText>(R.id.membershipIdEditText).visibility = View.GONE
        }

        requireView().findViewById<Button>(R.id.signUpButton)
            .setBackgroundDrawable(
                DynamicResources.getGradientDrawable(
                    R.drawable.bg_button,
                    requireContext()
                )
            )

        // Both back links pop the back stack instead of starting a new screen, returning to
        // whatever fragment sits below this one.
        requireView().findViewById<TextView?>(R.id.backToSignIn)
            ?.setOnClickListener { fragmentManager?.popBackStack() }

        CallMeMaybe.attachTo(requireView().findViewById(R.id.phoneEdittext))
        requireView().findViewById<Button>(R.id.signUpButton)
            ?.setOnClickListener {
                // The phone check runs before verifyRequiredFields, so an invalid number is
                // reported even when other fields are empty, and the return stops the handler
                // before any request is built.
                val mobile = requireView().findViewById<EditText>(R.id.phoneEdittext)
                    .text.toString().trim()
                if (!mobile.isStringValidPhoneNumber()) {
                    DialogUtils.createDialogWithOkButton(
                        getString(R.string.phone_number),
                        getString(R.string.please_check_phone),
                        activity
                    )
                        ?.show()
                    return@setOnClickListener
                }
                // Only when every field rule passes is the loading dialog shown and the request
                // sent; each path below that ends the flow dismisses it again.
                if (verifyRequiredFields()) {
                    (activity as BaseActivity).showLoadingDialog()
                    // Map the selected salutation to the title value expected by the API
                    var title =
                        view?.findViewById<RadioButton>(requireView().findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
                            ?.text.toString().lowercase()
                    // The checked button's text is lowercased and then compared case-insensitively
                    // with the localized labels, so a checked button labelled Ms becomes "miss"
                    // and one labelled Unknown becomes an empty title.
                    if (title.equals(getString(R.string.ms), true)) {
                        title = "miss"
                    }
                    if (title.equals(getString(R.string.mrs), true)) {
                        title = "mrs"
                    }
                    if (title.equals(getString(R.string.mr), true)) {
                        title = "mr"
                    }
                    if (title.equals(getString(R.string.unknown), true)) {
                        title = ""
                    }
                    // With no button checked, checkedRadioButtonId is -1, the lookup returns null
                    // and calling toString() on the null text gives "null", which this branch
                    // turns into an empty title.
                    if (title.equals("null", true)) {
                        title = ""
                    }
                    val senderVip =
                        requireView().findViewById<EditText>(R.id.membershipIdEditText).text.toString()
                            .trim()
                    // Newsletter opt-in is sent as an integer flag, 1 for checked and 0 otherwise.
                    val receiveNewsLetter =
                        if (requireView().findViewById<CheckBox>(R.id.subscribeCheckBox).isChecked) 1 else 0
                    val email = requireView().findViewById<EditText>(R.id.emailEdittext).text.toString()
                    val password =
                        requireView().findViewById<EditText>(R.id.passwordEdittext).text.toString()
                    // Keeps only the digits of the trimmed input and prefixes a plus sign, so
                    // "(12) 345-678" becomes "+12345678"; a plus the user typed is dropped by the
                    // filter and added back once.
                    val phoneCode = "+" + mobile.filter { it.isDigit() }
                    // The as? cast and the ?. calls make location null when the activity is not a
                    // BaseActivity or no location value is held; it is passed on unchanged.
                    val location =
                        (activity as? BaseActivity)?.lastLocation?.value
                    // The registration request carries the form fields plus the app version name,
                    // package name and Android SDK level as strings; the consumer below handles
                    // the decoded BaseResponse.
                    RetrofitConfig.subscribe(
                        MelteToApiServices.Factory.createRegistrationApiObservable(
                            requireView().findViewById<EditText>(R.id.firstNameEdittext).text.toString(),
                            requireView().findViewById<EditText>(R.id.lastNameEdittext).text.toString(),
                            email, phoneCode, title, password, senderVip,
                            receiveNewsLetter,
                            (activity as BaseActivity).getVersionName(),
                            activity!!.getPackageName(), Build.VERSION.SDK_INT.toString(),
                            location
                        ),
                        Consumer { response ->
                            if (response.result != null && response.result == 1) {
                                // The success title and the server message are captured here
                                // because the login failure branch below reuses them for its
                                // dialog.
                                val alertTitle = getString(R.string.success)
                                // convert may return null; the ?. calls then leave message and
                                // token null, which the token check treats like an empty token.
                                val model = RegistrationResponseModel.convert(response.data)
                                val alertMessage = model?.message
                                val verificationToken = model?.user?.verificationToken
                                // A non-empty verification token means the account must be
                                // confirmed first: the token is stored, VerifyFragment is opened
                                // for this email and added to the back stack so back returns here,
                                // and no login is attempted.
                                if (!verificationToken.isNullOrEmpty()) {
                                    (activity as BaseActivity?)?.dismissLoadingDialog()
                                    MelteToPrefs.setVerificationToken(verificationToken)
                                    Helper.replaceFragmentAddingToBackStack(
                                        VerifyFragment.newInstance(email), R.id.authenticationFrameLayout,
                                        fragmentManager,
                                        VerifyFragment.TAG)
                                    return@Consumer
                                } else {
                                    // Without a token, verification values kept from an earlier
                                    // attempt are cleared before logging in.
                                    MelteToPrefs.setVerificationToken(null)
                                    MelteToPrefs.setVerificationCode(null)
                                }
                                // Logs in straight away with the same email and password; the
                                // loading dialog is dismissed as soon as the login response
                                // arrives, whatever its result.
                                RetrofitConfig.subscribe(
                                    MelteToApiServices.Factory.createLoginApiObservable(
                                        email, password,
                                        (activity as BaseActivity).getVersionName(),
                                        activity!!.packageName,
                                        Build.VERSION.SDK_INT.toString()
                                    ),
                                    Consumer { loginResponse ->
                                        (activity as BaseActivity).dismissLoadingDialog()
                                        // On login success the user data and token are stored
                                        // first, because the profile and cart requests read them
                                        // back from MelteToPrefs.
                                        if (loginResponse.result != null && loginResponse.result == 1) {
                                            MelteToPrefs.setVerificationToken(null)
                                            val userLoginResponse = LoginResponseModel.convert(loginResponse.data)
                                            MelteToPrefs.setUserSecureData(userLoginResponse)
                                            MelteToPrefs.setAccessToken(userLoginResponse?.token)
                                            FacebookPixel.initPixelId(true)
                                            // Parameters are keyed in the bracketed params[...]
                                            // form these API calls take; the user id is null when
                                            // the converted login model was null.
                                            val params = mutableMapOf<String, Any?>()
                                            params["params[token]"] =
                                                MelteToPrefs.getAccessToken()
                                            params["params[userId]"] =
                                                MelteToPrefs.getUserSecureData()?.userId
                                            val profileObservable: Observable<BaseResponse> =
                                                MelteToApiServices.Factory.createGetProfileApiObservable(
                                                    params
                                                )
                                            // Profile and cart are requested one after the other;
                                            // both are stored only inside the cart consumer, after
                                            // which the stores list is started.
                                            RetrofitConfig.subscribe(
                                                profileObservable,
                                                Consumer { profileResponse: BaseResponse ->
                                                    val gson = Gson()
                                                    val param =
                                                        mutableMapOf<String, Any?>()
                                                    param["params[token]"] =
                                                        MelteToPrefs.getAccessToken()
                                                    val cartObservable: Observable<BaseResponse> =
                                                        MelteToApiServices.Factory.createGetCartApiObservable(
                                                            param
                                                        )
                                                    RetrofitConfig.subscribe(
                                                        cartObservable,
                                                        Consumer { cartResponse: BaseResponse ->
                                                            val cartData: CartInfo? =
                                                                gson.fromJson(
                                                                    gson.toJson(cartResponse.data),
                                                                    object :
                                                                        TypeToken<CartInfo?>() {}.type
                                                                )
                                                            MelteToPrefs.setCartInfo(
                                                                cartData
                                                            )
                                                            val profileModel: ProfileModel? =
                                                                gson.fromJson(
                                                                    gson.toJson(profileResponse.data),
                                                                    object :
                                                                        TypeToken<ProfileModel?>() {}.type
                                                                )
                                                            MelteToPrefs.setProfileData(
                                                                profileModel
                                                            )
                                                            StoresListNewActivity.start(
                                                                requireContext()
                                                            )
                                                        }, requireActivity()
                                                    )
                                                }, requireActivity()
                                            )
                                        } else {
                                            // Login failed after registration succeeded: the
                                            // dialog carries the registration success title and
                                            // message, and its OK button also pops back to the
                                            // previous screen.
                                            val dialog = DialogUtils.createDialogWithOkButton(
                                                alertTitle, alertMessage,
                                                activity
                                            )
                                            // Checks the registration response, not the login one
                                            if (response.result != null && response.result == 1) {
                                                (dialog?.findViewById<Button>(R.id.okButton) as Button)
                                                    .setOnClickListener { _ ->
                                                        dialog?.dismiss()
                                                        fragmentManager?.popBackStack()
                                                    }
                                            }
                                        }
                                    })
                            } else {
                                (activity as BaseActivity).dismissLoadingDialog()
                                // A failed registration shows the server's message under a warning
                                // title; since result is not 1 here, showAlert leaves the OK
                                // button as DialogUtils created it.
                                showAlert(
                                    resources.getString(R.string.msg_warning),
                                    response.message,
                                    response
                                )
                            }
                        },
                        activity!!
                    )
                }
            }

        requireView().findViewById<TextView?>(R.id.goToLoginPage)
            ?.setOnClickListener { fragmentManager?.popBackStack() }

        // Builds the agreement sentence with two clickable, coloured phrases; each phrase is
        // padded with spaces so it stays apart from the surrounding words.
        val link = Spanny(getString(R.string.agree_to))
            .append(
                " " + getString(R.string.terms_conditions) + " ",
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The base app opens a fixed terms page; other builds read the address
                        // from preferences, which gives an empty string if it was never set.
                        val appTermsUrl =
                            if (ConfigResourcesManager.IS_BASE_APP) "https://api.storefront.example/terms" else Prefs.getString(
                                "pref_app_terms_and_condition", ""
                            )
                        Helper.startBrowserIntent(appTermsUrl, activity)
                    }

                    // Overrides the default link style so the phrase is coloured by the
                    // ForegroundColorSpan but not underlined.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.setUnderlineText(false)
                    }
                },
                ForegroundColorSpan(resources.getColor(R.color.app_base_color))
            )
            .append(getString(R.string.and))
            .append(
                " " + getString(R.string.privacy_policy) + " ",
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Same choice as the terms link, using the privacy policy preference for
                        // non-base builds.
                        val appPrivacyUrl =
                            if (ConfigResourcesManager.IS_BASE_APP) "https://api.storefront.example/privacy-policy" else Prefs.getString(
                                "pref_app_privacy_policy", ""
                            )
                        Helper.startBrowserIntent(appPrivacyUrl, activity)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.setUnderlineText(false)
                    }
                },
                ForegroundColorSpan(resources.getColor(R.color.app_base_color))
            )

        // LinkMovementMethod lets taps on the ClickableSpans reach their onClick; without it the
        // text would render but not respond.
        requireView().findViewById<TextView>(R.id.agreeTextView)
            .setMovementMethod(LinkMovementMethod.getInstance())
        requireView().findViewById<TextView?>(R.id.agreeTextView)?.setText(link)
    }

    /**
     * Creates an OK dialog with the given title and message; only when the response result is 1
     * does tapping OK also dismiss it and pop the back stack, and for any other result the button
     * keeps the behaviour DialogUtils gave it.
     */
    private fun showAlert(title: String?, message: String?, response: BaseResponse) {
        val dialog = DialogUtils.createDialogWithOkButton(
            title, message,
            activity
        )

        if (response.result != null && response.result == 1) {
            (dialog?.findViewById<Button>(R.id.okButton) as Button).setOnClickListener { _ ->
                dialog?.dismiss()
                fragmentManager?.popBackStack()
            }
        }
    }

    /**
     * Does nothing with the cart info it receives.
     */
    override fun updateData(cartInfo: CartInfo?) {

    }

    /**
     * Returns true when no character is a digit; isDigit accepts any Unicode digit, not only 0 to
     * 9, and an empty string returns true.
     */
    private fun checkNotHasDigit(password: String): Boolean {
        for (c in password) {
            if (c.isDigit()) return false
        }
        return true
    }

    /**
     * Returns true when no character has a code in 65..90, the ASCII capitals, and stops at the
     * first one found. For example "abc1" scans all four characters and returns true, while "aB1"
     * stops at B and returns false; accented or other non-ASCII capitals do not count.
     */
    private fun checkNotHasUppercase(password: String): Boolean {
        var isAllUpperCase = false
        for (c in password) {
            isAllUpperCase = c.code in 65..90
            if (isAllUpperCase) break
            else continue
        }
        return !isAllUpperCase
    }

    /**
     * Same scan over 97..122, the ASCII lowercase letters; true means none was found, including
     * for an empty string.
     */
    private fun checkNotHasLowercase(password: String): Boolean {
        var isAllUpperCase = false
        for (c in password) {
            isAllUpperCase = c.code in 97..122
            if (isAllUpperCase) break
            else continue
        }
        return !isAllUpperCase
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure: empty fields, then password
     * strength, then the confirmation match, then the agreement check box. Each failure creates a
     * warning dialog with its own message and returns false; true lets the sign-up handler send
     * the request.
     */
    private fun verifyRequiredFields(): Boolean {
        if ((Helper.getInputFieldText(requireView().findViewById(R.id.firstNameEdittext)).isEmpty())
            || Helper.getInputFieldText(requireView().findViewById(R.id.lastNameEdittext)).isEmpty()
            || Helper.getInputFieldText(requireView().findViewById(R.id.lastNameEdittext)).isEmpty()
            || Helper.getInputFieldText(requireView().findViewById(R.id.emailEdittext)).isEmpty()
            || Helper.getInputFieldText(requireView().findViewById(R.id.phoneEdittext)).isEmpty()
            || Helper.getInputFieldText(requireView().findViewById(R.id.passwordEdittext)).isEmpty()
            || Helper.getInputFieldText(requireView().findViewById(R.id.confirmPasswordEdittext)).isEmpty()
        ) {
            DialogUtils.createDialogWithOkButton(
                resources.getString(R.string.msg_warning),
                resources.getString(R.string.msg_all_fields_are_required),
                activity
            )
            return false
        }
        val password = Helper.getInputFieldText(requireView().findViewById(R.id.passwordEdittext))
        // A password passes only with at least 8 characters and at least one digit, one ASCII
        // uppercase and one ASCII lowercase letter; "Secret12" passes, while "secret12" fails on
        // the missing capital.
        if (password.length < 8 || checkNotHasDigit(password) || checkNotHasUppercase(password) || checkNotHasLowercase(
                password
            )
        ) {
            DialogUtils.createDialogWithOkButton(
                resources.getString(R.string.msg_warning),
                getString(R.string.password_requirement),
                activity
            )
            return false
        } else if (Helper.getInputFieldText(requireView().findViewById(R.id.passwordEdittext)) != Helper.getInputFieldText(
                requireView().findViewById(R.id.confirmPasswordEdittext)
            )
        ) {
            // The texts are compared exactly as Helper.getInputFieldText returns them, so any
            // difference, including case, counts as a mismatch.
            DialogUtils.createDialogWithOkButton(
                resources.getString(R.string.msg_warning),
                resources.getString(R.string.msg_pass_not_match_confirm_pass),
                activity
            )
            return false
        } else if (!requireView().findViewById<CheckBox>(R.id.agreeCheckBox).isChecked) {
            // Registration also requires the agreement check box; the newsletter box is optional
            // and is read only when building the request.
            DialogUtils.createDialogWithOkButton(
                resources.getString(R.string.msg_warning),
                resources.getString(R.string.msg_privacy_policy_not_agreed),
                activity
            )
            return false
        }
        return true
    }
}
