/*
 * Shows and edits the signed-in user's profile, filling the form from the profile cached in
 * MelteToPrefs and sending changes to the server. setupView fills the avatar, names, salutation
 * buttons, contact fields and checkboxes, then makes the save button build a "params[...]" map for
 * the set-profile call. Tapping the avatar asks for camera and storage permissions and opens the
 * image picker. The picked file comes back through onActivityResult, where it is shown and
 * uploaded as multipart. After a successful save or upload the profile is fetched again and
 * cached, and the result dialog's OK button pops the back stack.
 */
package com.galtadex.melteto.base.views.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.PorterDuff
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mvc.imagepicker.ImagePicker
import com.pixplicity.easyprefs.library.Prefs
import com.tbruyelle.rxpermissions2.RxPermissions
import com.galtadex.melteto.R
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils.createDialogWithOkButton
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToImagePicker
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.isStringValidPhoneNumber
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import io.reactivex.functions.Consumer
import java.io.File
import java.util.Locale
import com.galtadex.melteto.databinding.ActivityProfileBinding
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@Suppress("UNCHECKED_CAST")
class ProfileActivity : BaseActivity() {

    /**
     * Path of the last image the picker returned, set in onActivityResult; when it is null the
     * upload stops before any request is built.
     */
    private var imagePath: String? = null
    /**
     * Binds to the first child of the content frame, so it can only be read after the layout from
     * getContentView is the content view; its first use is in setupView.
     */
    private val binding by lazy { ActivityProfileBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }

    /**
     * Layout the base class inflates; the binding above expects this layout as the content view.
     */
    override fun getContentView(): Int {
        return R.layout.activity_profile
    }

    /**
     * Only the shopping basket item is made visible; other items keep whatever state the base
     * class gave them.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {
        menu?.findItem(R.id.action_shopping_basket)?.isVisible = true
    }

    override fun activityTitle(): String {
        return getString(R.string.profile)
    }

    /**
     * Without a cached profile this returns before any listener is attached, so the avatar and the
     * save button then do nothing.
     */
    @SuppressLint("SetTextI18n", "CheckResult")
    override fun setupView() {
        val profile = MelteToPrefs.getProfileData()
        if (profile == null) {
            return
        }

        binding.userAvatarImageView.setOnClickListener {
            // The picker opens only if the single combined result says every requested permission
            // was granted; a denial does nothing.
            RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        MelteToImagePicker.pickImage(this, "Select your image:")
                    }
                }
        }

        // Shows the stored user id; the text stays empty when no secure data is stored.
        binding.accountNumberTextView?.text = MelteToPrefs.getUserSecureData()?.userId?.toString()

        // The default avatar covers loading, a failed load and a null image URL.
        Glide.with(this)
            .load(Helper.getUrlWithHeaders(profile.image))
            .circleCrop()
            .placeholder(R.drawable.ic_user_default_avatar_black)
            .error(R.drawable.ic_user_default_avatar_black)
            .fallback(R.drawable.ic_user_default_avatar_black)
            .into(binding.userAvatarImageView)

        binding.firstNameEdittext?.setText(profile.firstName)
        binding.lastNameEdittext?.setText(profile.lastName)

        val context = this

        // Left, centre and right backgrounds make the four radio buttons look like one segmented
        // row.
        binding.unknownRadioButton.background = DynamicResources.getGradientDrawableForTwoLayers(R.drawable.bg_radiobutton_left, context)
        binding.mrRadioButton.background = DynamicResources.getGradientDrawableForTwoLayers(R.drawable.bg_radiobutton_center, context)
        binding.mrsRadioButton.background = DynamicResources.getGradientDrawableForTwoLayers(R.drawable.bg_radiobutton_center, context)
        binding.msRadioButton.background = DynamicResources.getGradientDrawableForTwoLayers(R.drawable.bg_radiobutton_right, context)

        binding.unknownRadioButton.setTextColor(DynamicResources.getFilterRadioButtonTextColor(context))
        binding.mrRadioButton.setTextColor(DynamicResources.getFilterRadioButtonTextColor(context))
        binding.mrsRadioButton.setTextColor(DynamicResources.getFilterRadioButtonTextColor(context))
        binding.msRadioButton.setTextColor(DynamicResources.getFilterRadioButtonTextColor(context))

        // Matching ignores case, so "MR" checks the Mr button; any value other than "", "mr" or
        // "mrs" checks Ms, including "miss", which is what the save code sends for Ms.
        if (profile.salutation.equals("", ignoreCase = true)) {
            binding.unknownRadioButton.isChecked = true
        } else {
            if (profile.salutation.equals("mr", ignoreCase = true)) {
                binding.mrRadioButton.isChecked = true
            } else if (profile.salutation.equals("mrs", ignoreCase = true)) {
                binding.mrsRadioButton.isChecked = true
            } else {
                binding.msRadioButton.isChecked = true
            }
        }

        binding.emailEdittext?.setText(profile.email)
        // Only the first stored phone is shown, with square brackets removed, so "[+4912345]"
        // appears as "+4912345".
        binding.phoneEdittext?.setText(profile.phones?.firstOrNull()?.replace("[", "")?.replace("]",""))

        CallMeMaybe.attachTo(binding.phoneEdittext)

        // Checked only when isActive is exactly 1; on save this box is sent as
        // params[subscription].
        binding.agreeCheckBox?.isChecked = profile.isActive == 1

        // The "== true" comparison leaves the box unchecked when the methods collection is null.
        binding.smsCheckBox?.isChecked = profile.systemNotificationMethods?.contains("sms") == true
        binding.pushCheckBox?.isChecked = profile.systemNotificationMethods?.contains("push") == true

        binding.saveProfileButton?.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, context)

        // The membership field appears only when this preference flag is set, and its left
        // compound drawable is tinted with the app base colour.
        if (Prefs.getBoolean("pref_enable_partner_membership_id", false)) {
            binding.membershipIdEditText.visibility = View.VISIBLE
            binding.membershipIdEditText.setText(profile.membershipId)
            binding.membershipIdEditText.compoundDrawables[0].setColorFilter(resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)
        } else {
            binding.membershipIdEditText.visibility = View.GONE
        }

        CallMeMaybe.attachTo(binding.phoneEdittext)

        // The checks run in this order: phone format, then password match, then building the
        // request. A failed check returns before any network call.
        binding.saveProfileButton?.setOnClickListener {
            // Works on a copy of the cached list, so replacing the first number does not change
            // the cached profile.
            var phones = profile.phones?.toMutableList()

            if (binding.phoneEdittext.text.toString().isNotEmpty()) {
                val phoneInput = binding.phoneEdittext.text.toString().trim()
                if (!phoneInput.isStringValidPhoneNumber()) {
                    createDialogWithOkButton(getString(R.string.phone_number), getString(R.string.please_check_phone), this)?.show()
                    return@setOnClickListener
                }
                // The typed number replaces only the first entry: cached ["111","222"] with input
                // "333" gives ["333","222"], and an empty or null list gives ["333"]. An empty
                // field keeps the cached list.
                phones = if (phones?.isNotEmpty() == true) {
                    phones[0] = phoneInput
                    phones
                } else {
                    arrayListOf(phoneInput)
                }
            }

            val password = Helper.getInputFieldText(binding.passwordEdittext)
            val confirmPassword = Helper.getInputFieldText(binding.confirmPasswordEdittext)
            if (password != confirmPassword) {
                createDialogWithOkButton(resources.getString(R.string.msg_warning), resources.getString(R.string.msg_pass_not_match_confirm_pass), this)
                return@setOnClickListener
            }

            // Every key uses the "params[name]" form expected by the profile API, starting with
            // the stored access token.
            val params = mutableMapOf<String, Any?>(
                Pair("params[token]", MelteToPrefs.getAccessToken())
            )

            params["params[userId]"] = MelteToPrefs.getUserSecureData()?.userId
            params["params[firstName]"] = binding.firstNameEdittext.text.toString()
            params["params[lastName]"] = binding.lastNameEdittext.text.toString()
            if (!phones.isNullOrEmpty()) {
                // Only the first number is sent, as a plus sign followed by its digits alone: "+49
                // (151) 234" becomes "+49151234".
                params["params[phones]"] = "+${phones[0].filter { it.isDigit() }}"
            }

            // With no button checked the id is -1, findViewById gives null, and the text becomes
            // the string "null", which is turned into "" further down.
            val selectedId: Int = binding.radioGroup.checkedRadioButtonId
            val radioButton: RadioButton? = findViewById(selectedId)
            // The visible label of the checked button is lowercased and then compared, ignoring
            // case, against the localized strings below.
            var salutation = radioButton?.text.toString().lowercase(Locale.ROOT)

            // Map the localized label of the checked button to the API value
            if (salutation.equals(getString(R.string.ms), ignoreCase = true)) {
                // Ms is sent as "miss", which setupView maps back to the Ms button.
                salutation = "miss"
            }
            if (salutation.equals(getString(R.string.mrs), ignoreCase = true)) {
                salutation = "mrs"
            }
            if (salutation.equals(getString(R.string.mr), ignoreCase = true)) {
                salutation = "mr"
            }
            if (salutation.equals(getString(R.string.unknown), ignoreCase = true)) {
                salutation = ""
            }
            params["params[salutation]"] = if (salutation.equals("null", ignoreCase = true)) "" else salutation

            val email = binding.emailEdittext.text.toString()
            // The email is sent only when it is non-empty and differs from the cached one.
            if (email.isNotEmpty() && email != profile.email) {
                params["params[email]"] = email
            }

            val newPass = binding.passwordEdittext?.text?.toString()
            val newPassConf = binding.confirmPasswordEdittext?.text?.toString()
            // Both password fields are sent, trimmed, as soon as either one holds text.
            if (!newPass.isNullOrEmpty() || !newPassConf.isNullOrEmpty()) {
                params["params[newPassword]"] = binding.passwordEdittext.text.toString().trim()
                params["params[newPasswordConformation]"] = binding.confirmPasswordEdittext.text.toString().trim()
            }

            params["params[subscription]"] = binding.agreeCheckBox?.isChecked
            // Each notification checkbox is sent as 1 or 0.
            params["params[system_notifications_methods][sms]"] = if (binding.smsCheckBox.isChecked) 1 else 0
            params["params[system_notifications_methods][push]"] = if (binding.pushCheckBox.isChecked) 1 else 0

            // The membership id is sent only when the field text differs from the cached value.
            if (binding.membershipIdEditText.text.toString() != profile.membershipId) {
                params["params[membershipId]"] = binding.membershipIdEditText.text.toString()
            }

            // A result of 1 means success. Any other value shows the server's message in a warning
            // dialog.
            RetrofitConfig.subscribe(
                MelteToApiServices.createSetProfileApiObservable(params),
                Consumer { response ->
                    dismissLoadingDialog()

                    var dialog: Dialog?
                    if (response.result != 1) {
                        dialog = createDialogWithOkButton(resources.getString(R.string.msg_warning), response.message, this)
                    } else {
                        // After a successful save the profile is fetched again, with notification
                        // methods, so the cache matches what the server stored.
                        val getProfileParams = mutableMapOf<String, Any?>(
                            Pair("params[token]", MelteToPrefs.getAccessToken())
                        )

                        getProfileParams["params[userId]"] = MelteToPrefs.getUserSecureData()?.userId
                        getProfileParams["params[withSystemNotificationMethods]"] = 1

                        RetrofitConfig.subscribe(
                            MelteToApiServices.createGetProfileApiObservable(getProfileParams),
                            Consumer { prof ->
                                val gson = Gson()
                                // Serializing prof.data to JSON and parsing it back maps it onto
                                // ProfileModel before it is cached.
                                val jsonElement = gson.toJson(prof.data)
                                val type = object : TypeToken<ProfileModel>() {}.type
                                val profileDataModel = gson.fromJson<ProfileModel>(jsonElement, type)

                                MelteToPrefs.setProfileData(profileDataModel)
                            }, this)

                        // The success dialog is built right away; the refetch above finishes on
                        // its own and does not delay it.
                        dialog = createDialogWithOkButton(resources.getString(R.string.msg_warning), getString(R.string.profile_updated), this)
                    }

                    val okBtn = dialog?.findViewById<Button>(R.id.okButton)

                    // Only on success does OK get a listener that dismisses the dialog and pops
                    // the fragment back stack.
                    if (response.result == 1) {
                        okBtn?.setOnClickListener {
                            dialog?.dismiss()
                            fragmentManager?.popBackStack()
                        }
                    }
                }, this)
        }
    }

    /**
     * Cart changes need no update on this screen.
     */
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {
    }

    @SuppressLint("WrongThread", "CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the picker result gives no path, the next line returns before any display or upload.
        imagePath = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data)

        val imgFile = File(imagePath ?: return)

        Glide.with(this)
            .load(imagePath)
            .circleCrop()
            .placeholder(R.drawable.ic_user_default_avatar_black)
            .error(R.drawable.ic_user_default_avatar_black)
            .fallback(R.drawable.ic_user_default_avatar_black)
            .into(binding.userAvatarImageView)

        // Every text field of the multipart request is a text/plain RequestBody. The access token
        // must be stored, because the !! throws when it is null.
        val params = mutableMapOf<String, Any?>(
            Pair("params[token]", RequestBody.create("text/plain".toMediaTypeOrNull(), MelteToPrefs.getAccessToken()!!))
        )

        // The user id is sent as text, or null when no secure data is stored.
        params["params[userId]"] = MelteToPrefs.getUserSecureData()?.userId?.let { "$it".toRequestBody("text/plain".toMediaTypeOrNull()) }
        params["applicationKey"] = RequestBody.create(
            "text/plain".toMediaTypeOrNull(), "YOUR_APPLICATION_KEY"
        )

        // Integer division gives whole MiB, so a 2.9 MiB file counts as 2 and is sent as it is;
        // only files of 3 MiB or more go through Helper.saveBitmapToFile.
        val fileSize = (imgFile.length() / (1*1024*1024)).toInt()

        var file = imgFile
        if (fileSize > 2) {
            val newFile = Helper.saveBitmapToFile(imgFile)
            // If the resized file cannot be made, the original file is uploaded.
            if (newFile != null) {
                file = newFile
            }
        }

        val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), file)
        // The image goes in the "params[image]" form part, named after the file that is actually
        // sent.
        val body = MultipartBody.Part.createFormData("params[image]", file.name, requestFile)

        val description = RequestBody.create("text/plain".toMediaTypeOrNull(), "upload_test")
        params["params[image]"] = body

        // Follows the same pattern as the save handler: on success the profile is fetched again
        // and cached, and OK pops the back stack.
        RetrofitConfig.subscribe(MelteToApiServices.createSetProfileImageApiObservable(params), Consumer { response ->
            dismissLoadingDialog()

            var dialog: Dialog?
            if (response.result != 1) {
                dialog = createDialogWithOkButton(resources.getString(R.string.msg_warning), response.message, this)
            } else {
                // This map shadows the multipart map above and holds plain values for the
                // get-profile request.
                val params = mutableMapOf<String, Any?>(
                    Pair("params[token]", MelteToPrefs.getAccessToken())
                )
                params["params[userId]"] = MelteToPrefs.getUserSecureData()?.userId
                params["params[withSystemNotificationMethods]"] = 1

                RetrofitConfig.subscribe(
                    MelteToApiServices.createGetProfileApiObservable(params),
                    Consumer { response ->
                        val gson = Gson()
                        val jsonElement = gson.toJson(response.data)
                        val type = object : TypeToken<ProfileModel>() {}.type
                        val model = gson.fromJson<ProfileModel>(jsonElement, type)

                        MelteToPrefs.setProfileData(model)
                    }, this)

                // The success dialog is built without waiting for the profile fetch to finish.
                dialog = createDialogWithOkButton(resources.getString(R.string.msg_warning), getString(R.string.success), this)
            }

            val okBtn = dialog?.findViewById<Button>(R.id.okButton)

            if (response.result == 1) {
                okBtn?.setOnClickListener {
                    dialog?.dismiss()
                    fragmentManager?.popBackStack()
                }
            }
        }, this)

    }
}
