/*
 * Runs the sign-in screen. It styles the fields and buttons, checks that a user name and password
 * were entered, and sends them to the login API. It can also sign in through the Facebook or
 * Google SDK and pass the returned name, email and id to a social login API. After a successful
 * login the user data and token go into MelteToPrefs, and the profile and then the cart are
 * fetched with that token and saved. The app then opens the store list and finishes every activity
 * in the task. The callbackManager created in onCreate must exist before setupView registers the
 * Facebook callback, and onActivityResult sends each sign-in result back to the SDK that started
 * it, chosen by request code.
 */
package com.galtadex.melteto.authentication.login.views.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.forget.views.fragment.ForgotPasswordFragment
import com.galtadex.melteto.authentication.model.LoginResponseModel
import com.galtadex.melteto.authentication.registration.views.fragment.RegistrationFragment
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
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import io.reactivex.functions.Consumer
import org.json.JSONObject

class LoginFragment : BaseFragment() {

    /**
     * Created in onCreate, registered with LoginManager in setupView, and handed every activity
     * result except Google's in onActivityResult. Without that hand-off the Facebook callback
     * below never runs.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Built near the end of setupView, so googleSignIn does nothing until setupView has run.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to keep
     * Google results away from the Facebook callback manager.
     */
    val RC_SIGN_IN = 11

    override fun getContentView(): Int {
        return R.layout.fragment_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
    }

    override fun setupView(view: View?, savedInstanceState: Bundle?) {
        // Index 0 of compoundDrawables is the left drawable, and it is tinted directly, so the
        // layout must give both fields a left icon and the views must exist, given the !!.
        this.view?.findViewById<EditText>(R.id.userNameEdittext)!!.compoundDrawables[0]
            .setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(requireContext(), R.color.app_base_color), BlendModeCompat.SRC_IN))
        this.view?.findViewById<EditText>(R.id.passwordEdittext)!!.compoundDrawables[0]
            .setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(requireContext(), R.color.app_base_color), BlendModeCompat.SRC_IN))

        // The three views are tinted only while the fragment is attached to a context.
        context?.let { context ->
            this.view?.findViewById<ImageView>(R.id.closeImageView)?.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.app_base_color))
            this.view?.findViewById<TextView>(R.id.forgotPasswordTextView)!!.setTextColor(ContextCompat.getColor(context, R.color.app_base_color))
            this.view?.findViewById<TextView>(R.id.signUpTextView)!!.setTextColor(ContextCompat.getColor(context, R.color.app_base_color))
        }

        // Closing finishes the whole hosting activity rather than popping this fragment off the
        // back stack.
        this.view?.findViewById<ImageView>(R.id.closeImageView)?.setOnClickListener {
            activity?.finish()
        }

        this.view?.findViewById<Button>(R.id.loginButton)?.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, requireActivity())

        this.view?.findViewById<Button>(R.id.loginButton)?.setOnClickListener {
            // No request is sent unless verifyRequiredFields passes; it shows its own warning
            // dialog when it fails.
            if (verifyRequiredFields()) {
                (activity as BaseActivity).showLoadingDialog()

                // Kept in a local because the verification branch below passes the same user name
                // to VerifyFragment.
                val userName = this.view?.findViewById<EditText>(R.id.userNameEdittext)!!.text.toString()
                // Sends the credentials along with the app version name, package name and Android
                // SDK level; the Consumer receives the parsed BaseResponse.
                RetrofitConfig.subscribe(
                    MelteToApiServices.createLoginApiObservable(
                        userName,
                        this.view?.findViewById<EditText>(R.id.passwordEdittext)!!.text.toString(),
                        (activity as BaseActivity).getVersionName(),
                        (activity as BaseActivity).getPackageName(),
                        Build.VERSION.SDK_INT.toString()
                    ),
                    Consumer<BaseResponse> {
                        (activity as BaseActivity).dismissLoadingDialog()
                        // A result of 0 is treated as a rejected login, and the server's message
                        // is shown in a warning dialog.
                        if (it.result == 0) {
                            (activity as BaseActivity?)?.dismissLoadingDialog()
                            DialogUtils.createDialogWithOkButton(
                                resources.getString(R.string.msg_warning),
                                it.message,
                                activity
                            )
                        } else {
                            val loginData = LoginResponseModel.convert(it.data)
                            // The safe call makes this true both for an empty token and for a null
                            // loginData. A response with no verification token counts as a
                            // finished login.
                            if (loginData?.verificationToken.isNullOrEmpty()) {
                                // Clears any verification state left from an earlier login that
                                // needed a code, before the new session is stored.
                                MelteToPrefs.verificationToken = null
                                MelteToPrefs.verificationCode = null
                                MelteToPrefs.userSecureData = loginData
                                MelteToPrefs.accessToken = loginData?.token
                                FacebookPixel.initPixelId()
                                // Profile request parameters use the params[...] key form,
                                // carrying the token and userId just saved above.
                                val map = mutableMapOf<String, Any?>(
                                    "params[token]" to MelteToPrefs.accessToken
                                )
                                map["params[userId]"] = MelteToPrefs.userSecureData?.userId

                                // The profile and cart requests are nested, not parallel. The cart
                                // call starts only after the profile response arrives, and both
                                // are saved only when the cart arrives, so the store list never
                                // opens with just one of them stored.
                                RetrofitConfig.subscribe(
                                    MelteToApiServices.createGetProfileApiObservable(map),
                                    Consumer<BaseResponse> { profileResponse ->
                                        val gson = Gson()
                                        RetrofitConfig.subscribe(
                                            MelteToApiServices.createGetCartApiObservable(mutableMapOf("params[token]" to MelteToPrefs.accessToken)),
                                            Consumer<BaseResponse> { cartResponse ->
                                                val cartInfo = gson.fromJson<CartInfo>(gson.toJson(cartResponse.data), object : TypeToken<CartInfo>() {}.type)
                                                // The response data is an untyped object, so it is
                                                // written back to JSON and parsed again into
                                                // CartInfo; the TypeToken gives Gson the target
                                                // type.
                                                MelteToPrefs.setCartInfo(cartInfo)
                                                val profileModel = gson.fromJson<ProfileModel>(gson.toJson(profileResponse.data), object : TypeToken<ProfileModel>() {}.type)
                                                MelteToPrefs.setProfileData(profileModel)
                                                StoresListNewActivity.start(requireContext())

                                                // finishAffinity closes this activity and those
                                                // below it in the task, so Back from the store list
                                                // cannot return to the login screen.
                                                requireActivity().finishAffinity()
                                            },
                                            requireActivity()
                                        )
                                    },
                                    requireActivity()
                                )
                            } else {
                                (activity as BaseActivity?)?.dismissLoadingDialog()
                                // Only the verification token is stored on this path. No access
                                // token or user data is saved until verification completes.
                                MelteToPrefs.verificationToken = loginData?.verificationToken
                                // Added to the back stack, so Back from the verify screen returns
                                // to this login form.
                                Helper.replaceFragmentAddingToBackStack(
                                    VerifyFragment.newInstance(userName),
                                    R.id.authenticationFrameLayout,
                                    fragmentManager,
                                    VerifyFragment.TAG
                                )
                            }
                        }
                    },
                    activity as BaseActivity
                )
            }
        }
        // Registration replaces this fragment in the same container and can be backed out of.
        this.view?.findViewById<TextView>(R.id.signUpTextView)?.setOnClickListener {
            Helper.replaceFragmentAddingToBackStack(
                RegistrationFragment.newInstance(),
                R.id.authenticationFrameLayout,
                fragmentManager,
                RegistrationFragment.TAG
            )
        }
        // Same pattern as sign-up, for the forgot-password screen.
        this.view?.findViewById<TextView>(R.id.forgotPasswordTextView)?.setOnClickListener {
            Helper.replaceFragmentAddingToBackStack(
                ForgotPasswordFragment.newInstance(),
                R.id.authenticationFrameLayout,
                fragmentManager,
                ForgotPasswordFragment.TAG
            )
        }
        // -------------------------------------- Facebook Registration ---------------------------------------------------------//
        LoginManager.getInstance()
            .registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    // On Facebook success a Graph "me" request asks for the user's id, name and
                    // email, and processData receives the JSON when it completes. The loading
                    // dialog shown here is dismissed later by processData or socialLogin.
                    override fun onSuccess(loginResult: LoginResult) {
                        (activity as BaseActivity?)?.showLoadingDialog()
                        val graphRequest = GraphRequest.newMeRequest(
                            loginResult?.accessToken
                        ) { jsonObject, response ->
                            processData(jsonObject)
                        }
                        // Without the fields parameter the Graph request would not return email.
                        val parameters = Bundle()
                        parameters.putString("fields", "id,name,email")
                        graphRequest.parameters = parameters
                        graphRequest.executeAsync()
                    }

                    // Cancel and error are only logged; no loading dialog was shown on these
                    // paths, so nothing needs dismissing.
                    override fun onCancel() {
                        Log.d("facebook", "cancel")
                    }

                    override fun onError(exception: FacebookException) {
                        Log.d("facebook", exception?.getLocalizedMessage() ?: "")
                    }
                })

        // Passing the fragment makes the login result come back through this fragment's
        // onActivityResult and then callbackManager.
        this.view?.findViewById<ImageView>(R.id.signInViaFbImageView)?.setOnClickListener {
            LoginManager.getInstance().logInWithReadPermissions(
                /* fragment = */ this,
                /* permissions = */
                listOf("email", "public_profile")
            )
        }

        // The ID token is requested for the web client id, and requestEmail makes account.email
        // available in handleSignInResult.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)


        this.view?.findViewById<ImageView>(R.id.signInViaGoogleImageView)?.setOnClickListener {
            googleSignIn()
        }
        // Both flags default to false, so outside the base app a social button stays hidden until
        // its pref is set to true.
        val showFacebook = Prefs.getBoolean("pref_show_facebook_login", false)
        val showGoogle = Prefs.getBoolean("pref_show_google_login", false)
        if (ConfigResourcesManager.IS_BASE_APP) {
            this.view?.findViewById<ImageView>(R.id.signInViaFbImageView)!!.visibility = View.VISIBLE
            this.view?.findViewById<ImageView>(R.id.signInViaGoogleImageView)!!.visibility = View.VISIBLE
        } else {
            this.view?.findViewById<ImageView>(R.id.signInViaFbImageView)!!.visibility = if (showFacebook) View.VISIBLE else View.GONE
            this.view?.findViewById<ImageView>(R.id.signInViaGoogleImageView)!!.visibility = if (showGoogle) View.VISIBLE else View.GONE
        }
    }
    // -----------------------------------  Google Registration ---------------------------------------------//

    private fun googleSignIn() {
        // Returns without starting anything while the client has not been built.
        val signInIntent = mGoogleSignInClient?.signInIntent ?: return
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Cart updates need no handling on this screen.
     */
    override fun updateData(cartInfo: CartInfo?) {
    }

    /**
     * Turns the Graph response into a social login. Example: name "Ana Maria Lopez" gives
     * firstName "Ana" and lastName "Maria", and later words are dropped; "Cher" gives lastName "".
     * split always returns at least one element, so the isNotEmpty branch always runs.
     */
    private fun processData(jsonObject: JSONObject?) {
        println("facebook --  " + jsonObject?.toString())
        // A null object means the Graph request returned no user. The loading dialog opened in
        // onSuccess is closed here, since no request follows.
        if (jsonObject == null) {
            (activity as BaseActivity?)?.dismissLoadingDialog()
            return
        }
        var email = ""
        var firstName = ""
        var lastName = ""
        var id = ""
        val fullName = jsonObject.getString("name")
        if (fullName.split(" ").isNotEmpty()) {
            firstName = fullName.split(" ")[0]
            lastName = if (fullName.split(" ").size > 1) {
                fullName.split(" ")[1]
            } else {
                ""
            }
        }
        try {

            // Email is optional and stays "" when the user withheld it, but id is required:
            // getString throws if it is missing, and then socialLogin is not called.
            if (jsonObject.has("email")) {
                email = jsonObject.getString("email")
            }
            id = jsonObject.getString("id")

            socialLogin(firstName, lastName, email, "facebook", id)
        } catch (e: Exception) {
        }
    }

    /**
     * Logs in or registers through a social provider. It sends the names, email, provider type
     * ("facebook" or "google"), provider id and the stored push registration id, or "" if none is
     * stored. Unlike password login it neither checks for a verification token nor clears the
     * verification prefs.
     */
    private fun socialLogin(firstName: String, lastName: String, email: String, type: String, id: String) {
        RetrofitConfig.subscribe(
            MelteToApiServices.createRegistrationOrLoginWithSocialApiObservable(
                firstName,
                lastName,
                email,
                type,
                id, Prefs.getString("pref_notification_reg_id", "")
            ),
            Consumer<BaseResponse> {
                (activity as BaseActivity).dismissLoadingDialog()
                // As in password login, result 0 shows the server message and stops the flow.
                if (it.result == 0) {
                    DialogUtils.createDialogWithOkButton(
                        resources.getString(R.string.msg_warning),
                        it.message,
                        activity
                    )
                } else {
                    val loginData = LoginResponseModel.convert(it.data)
                    MelteToPrefs.userSecureData = loginData
                    MelteToPrefs.accessToken = loginData?.token
                    val map = mutableMapOf<String, Any?>(
                        "params[token]" to MelteToPrefs.accessToken
                    )
                    map["params[userId]"] = MelteToPrefs.userSecureData?.userId
                    // Only the social path asks the profile endpoint for notification methods.
                    map["params[withSystemNotificationMethods]"] = 1

                    RetrofitConfig.subscribe(
                        MelteToApiServices.createGetProfileApiObservable(map),
                        Consumer<BaseResponse> { profileResponse ->
                            val gson = Gson()
                            // Same nested profile-then-cart sequence as password login, ending in
                            // the store list and finishAffinity.
                            RetrofitConfig.subscribe(
                                MelteToApiServices.createGetCartApiObservable(mutableMapOf("params[token]" to MelteToPrefs.accessToken)),
                                Consumer<BaseResponse> { cartResponse ->
                                    val cartInfo = gson.fromJson<CartInfo>(gson.toJson(cartResponse.data), object : TypeToken<CartInfo>() {}.type)
                                    MelteToPrefs.setCartInfo(cartInfo)
                                    val profileModel = gson.fromJson<ProfileModel>(gson.toJson(profileResponse.data), object : TypeToken<ProfileModel>() {}.type)
                                    MelteToPrefs.setProfileData(profileModel)
                                    StoresListNewActivity.start(requireContext())

                                    requireActivity().finishAffinity()
                                },
                                requireActivity()
                            )
                        },
                        requireActivity()
                    )
                }
            },
            activity as BaseActivity
        )
    }

    /**
     * Checks both fields first, so when both are empty the user sees the combined message rather
     * than only the user-name one. Returns true only when neither field has length zero.
     */
    private fun verifyRequiredFields(): Boolean {
        if (Helper.getInputFieldText(view?.findViewById<TextView>(R.id.userNameEdittext)).length == 0 && Helper.getInputFieldText(view?.findViewById<TextView>(R.id.passwordEdittext)).length == 0) {
            DialogUtils.createDialogWithOkButton(
                resources.getString(R.string.msg_warning),
                resources.getString(R.string.msg_fill_username_and_password),
                activity
            )
            return false
        } else if (Helper.getInputFieldText(view?.findViewById<TextView>(R.id.userNameEdittext)).length == 0) {
            DialogUtils.createDialogWithOkButton(
                resources.getString(R.string.msg_warning),
                resources.getString(R.string.msg_fill_username_field),
                activity
            )
            return false
        } else if (Helper.getInputFieldText(view?.findViewById<TextView>(R.id.passwordEdittext)).length == 0) {
            DialogUtils.createDialogWithOkButton(
                resources.getString(R.string.msg_warning),
                resources.getString(R.string.msg_fill_password_field),
                activity
            )
            return false
        }
        return true
    }

    /**
     * Every result without the Google request code goes to the Facebook callback manager; Google
     * results are parsed here instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != RC_SIGN_IN)
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult inside handleSignInResult throws ApiException when sign-in failed or
                // was cancelled, and that method catches it itself and logs the status code.
                handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data))
            } catch (e: ApiException) {
                Log.w(TAG, "Google sign in failed", e)
            }
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>?) {
        try {
            // A null task or account ends quietly before any loading dialog is shown.
            val account = completedTask?.getResult(ApiException::class.java)
            if (account == null)
                return
            (activity as BaseActivity?)?.showLoadingDialog()
            val firstName = account.givenName ?: ""
            val lastName = account.familyName ?: ""
            val email = account.email ?: ""
            // A missing Google id is sent as "" to socialLogin.
            val googleId = account.id

            socialLogin(firstName, lastName, email, "google", googleId ?: "")

        } catch (e: ApiException) {
            Log.w(TAG, "signInResult:failed code=" + e.statusCode)
        }
    }

    companion object {
        /**
         * Used as the log tag in onActivityResult and handleSignInResult.
         */
        val TAG = LoginFragment::class.java.simpleName
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }
}
