/*
 * Lets the user ask for a password reset by email. setupView tints the email field's first
 * compound drawable with the app base color and gives the restore button a gradient background. It
 * also sets a click handler that checks the field is not empty and shows the host's loading
 * dialog. The handler then subscribes to the restore-password observable through RetrofitConfig.
 * The success consumer hides the loading dialog and shows a result dialog. Only result == 1 counts
 * as success, and then the dialog's OK button also pops the back stack. The host activity must be
 * a BaseActivity.
 */
package com.galtadex.melteto.authentication.forget.views.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.model.RegistrationResponseModel
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.base.views.fragment.BaseFragment
import com.galtadex.melteto.model.cartModels.CartInfo
import io.reactivex.functions.Consumer

class ForgotPasswordFragment : BaseFragment() {
    // ----------------------------------------------------------------------------------------------
    // Construction and Initialization Methods. WhereConstructors and Initialization method should be placed
    // ----------------------------------------------------------------------------------------------
    companion object {
        val TAG: String = ForgotPasswordFragment::class.java.simpleName

        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }
    // ----------------------------------------------------------------------------------------------
    // Override Methods. WhereSystem/Library Callbacks are placed
    // ----------------------------------------------------------------------------------------------

    override fun getContentView(): Int {
        return R.layout.fragment_forget_password
    }

    override fun setupView(view: View?, savedInstanceState: Bundle?) {
        // Guarded because requireContext and requireView would throw when the fragment is
        // detached.
        if (context != null) {
            val editTex = requireView().findViewById<EditText>(R.id.emailEdittext)

            // The layout must give emailEdittext a start drawable, because the value is used as
            // non-null.
            val drawable: Drawable = editTex.compoundDrawables[0]

            drawable.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    ContextCompat.getColor(requireContext(), R.color.app_base_color),
                    BlendModeCompat.SRC_IN
                )
        }

        val btnRestore: Button? = this.view?.findViewById<Button>(R.id.restoreButton)
        btnRestore?.apply {
            background = DynamicResources.getGradientDrawable(
                R.drawable.bg_button,
                requireActivity()
            )
        }

        val restoreButton = this.view?.findViewById<Button>(R.id.restoreButton)
        restoreButton?.setOnClickListener {
            // The check uses Helper's reading of the field, while the request below sends the raw
            // EditText text.
            if (Helper.getInputFieldText(requireView().findViewById<EditText>(R.id.emailEdittext)).isNotEmpty()) {

                (activity as BaseActivity).showLoadingDialog()
                val restorePasswordApiObservable =
                    MelteToApiServices.Factory.createRestorePasswordApiObservable(
                        requireView().findViewById<EditText>(R.id.emailEdittext).text.toString()
                    )
                // The consumer handles a delivered response of either kind and first dismisses the
                // loading dialog.
                RetrofitConfig.subscribe(restorePasswordApiObservable, Consumer<BaseResponse> {
                    (activity as BaseActivity).dismissLoadingDialog()
                    // result is nullable. With 1 the dialog shows the message from data converted
                    // by RegistrationResponseModel. With null, 0 or any other value it shows the
                    // server's message under the warning title.
                    val dialog = if (it.result != null && it.result == 1) {
                        DialogUtils.createDialogWithOkButton(
                            "Success",
                            RegistrationResponseModel.convert(it.data)?.message,
                            activity
                        )
                    } else
                        (DialogUtils.createDialogWithOkButton(
                            resources.getString(R.string.msg_warning),
                            it.message,
                            activity
                        ))

                    // Re-checks the same condition, so only the success dialog gets the extra OK
                    // behaviour.
                    if (it.result != null && it.result == 1) {
                        (dialog?.findViewById<Button>(R.id.okButton) as Button).setOnClickListener {
                            dialog?.dismiss()
                            // Closing the success dialog also leaves this screen for the fragment
                            // below it on the back stack.
                            fragmentManager?.popBackStack()
                        }
                    }
                }, activity as BaseActivity)
            } else {
                // An empty field shows a warning and sends no request.
                DialogUtils.createDialogWithOkButton(
                    resources.getString(R.string.msg_warning),
                    resources.getString(R.string.msg_fill_email_field),
                    activity
                )
            }
        }

    }

    override fun updateData(cartInfo: CartInfo?) {

    }

}
