/*
 * Runs the screen where a user confirms their email with a code: it shows the sent-to message with
 * the address in red and wires the buttons to VerifyViewModel. The fragment observes the view
 * model's progress, verified and message streams to lock the input, move on to the store list, or
 * show a warning dialog. Both the verify and resend actions read the pending verification token
 * from MelteToPrefs and do nothing if it is absent. The binding is created in onCreateView and
 * must exist before onActivityCreated wires everything.
 */
package com.galtadex.melteto.authentication.verification.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity

import com.galtadex.melteto.databinding.VerifyFragmentBinding

class VerifyFragment : Fragment() {

  private lateinit var viewModel: VerifyViewModel
  private lateinit var binding: VerifyFragmentBinding

  companion object {
    val TAG: String = VerifyFragment::class.java.simpleName
    private const val EMAIL = "email"
    fun newInstance(email: String) = VerifyFragment().apply {
      arguments = Bundle().apply {
        putString(EMAIL, email)
      }
    }
  }
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = VerifyFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // A missing argument or missing key falls back to three spaces, so the replace and the indexOf
    // below still get a non-null value.
    val enteredEmail = arguments?.getString(EMAIL,"   ") ?: "   "
    val formattedMessage = getString(R.string.we_have_sent_a_verification).replace("{{email}}",enteredEmail)

    val start = formattedMessage.indexOf(enteredEmail)

    // The result is -1 when the email does not appear in the text, for example when the string
    // resource has no placeholder; the text is then shown without a span.
    if (start > -1) {
      val end = start + enteredEmail.length
      val spannableString = SpannableString(formattedMessage)
      spannableString.setSpan(
        ForegroundColorSpan(Color.RED),
        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      binding.verifyText.text = spannableString
    }
    else{
      binding.verifyText.text = formattedMessage
    }

    // Tints the left compound drawable (index 0) of the code field with the app base color, using
    // SRC_IN to keep only the drawable's shape.
    binding.codeEdittext.compoundDrawables[0].setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(requireContext(), R.color.app_base_color),
      BlendModeCompat.SRC_IN))
    binding.verifyButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button,requireContext())
    // The provider is scoped to this fragment, so the view model lives as long as the fragment
    // does.
    viewModel = ViewModelProvider(this).get(VerifyViewModel::class.java)

    // While a request runs, the input and button are disabled and the progress bar is shown. A
    // null value counts as not in progress.
    viewModel.inProgress.observe(viewLifecycleOwner, {
      if (it == true){
        binding.codeEdittext.isEnabled = false
        binding.verifyButton.isEnabled = false
        binding.progressBar.visibility = View.VISIBLE
      }
      else{
        binding.codeEdittext.isEnabled = true
        binding.verifyButton.isEnabled = true
        binding.progressBar.visibility = View.GONE
      }
    })

    viewModel.isVerified.observe(viewLifecycleOwner, {
      // Null and false values are ignored; only true opens the store list.
      it?:return@observe
      if (it){
        val intent = Intent(activity,StoresListNewActivity::class.java)
        startActivity(intent)
      }
    })

    viewModel.message.observe(viewLifecycleOwner, {
      it?:return@observe
      DialogUtils.createDialogWithOkButton(getString(R.string.warning),it,requireActivity())
    })

    binding.verifyButton.setOnClickListener {
      // A null editable becomes an empty code, which is still sent.
      val code = binding.codeEdittext.text?:""
      val deviceToken = MelteToPrefs.getVerificationToken()
      // With no stored token the click is silently ignored.
      if (deviceToken.isNullOrEmpty())
      {
        return@setOnClickListener
      }
      // The host activity must be a BaseActivity, or the cast throws. The package name is sent as
      // the bundle id, and the SDK level as the device version.
      viewModel.verifyCode(code.toString(),deviceToken, (activity as BaseActivity).packageName,Build.VERSION.SDK_INT.toString(), (activity as BaseActivity).getVersionName())
    }

    binding.resendCode.setOnClickListener {
      val deviceToken = MelteToPrefs.getVerificationToken()
      if (deviceToken.isNullOrEmpty())
      {
        return@setOnClickListener
      }
      viewModel.resendCode(deviceToken, (activity as BaseActivity).packageName, Build.VERSION.SDK_INT.toString(),(activity as BaseActivity).getVersionName())
    }

    // Shows the manual code field and the verify button, and hides the link that revealed them.
    binding.enterCodeManually.setOnClickListener {
      binding.verifyButton.visibility = View.VISIBLE
      binding.codeEdittext.visibility = View.VISIBLE
      binding.enterCodeManually.visibility = View.GONE
    }

    binding.closeImageView.setOnClickListener {
      activity?.onBackPressed()
    }
  }

}
