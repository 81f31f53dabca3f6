package com.galtadex.melteto.shared.helper.phoneEdit

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.galtadex.melteto.MelteToApplication
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

/**
 * Phone number formatting for text fields, on top of libphonenumber-android: attachTo formats the
 * field as the user types, for the device's country (US when it has none).
 */
object CallMeMaybe {

    private var phoneNumberUtil: PhoneNumberUtil? = null

    fun getPhoneNumberUtil(): PhoneNumberUtil = getPhoneNumberUtil(MelteToApplication.appContext)

    /**
     * Created on first use and kept for later calls.
     */
    private fun getPhoneNumberUtil(context: Context): PhoneNumberUtil =
        phoneNumberUtil ?: PhoneNumberUtil.createInstance(context.applicationContext).also { phoneNumberUtil = it }

    fun attachTo(textView: TextView) {
        // A locale may have no country, hence the US fallback.
        val country = Locale.getDefault().country.ifEmpty { "US" }
        // Every call adds another watcher, so attach once per field.
        textView.addTextChangedListener(FormattingWatcher(textView, getPhoneNumberUtil(textView.context), country))
    }

    /**
     * Feeds the typed digits (and a leading +) through an AsYouTypeFormatter and puts the
     * formatted text back, with the cursor at the end.
     */
    private class FormattingWatcher(
        private val textView: TextView,
        private val util: PhoneNumberUtil,
        private val country: String
    ) : TextWatcher {
        private var selfChange = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (selfChange || s == null) return
            // A fresh formatter per change: the whole text is reformatted from the start, so edits
            // mid-number work.
            val formatter = util.getAsYouTypeFormatter(country)
            var formatted = ""
            // Non-digits are dropped except a leading +; text with no digits, such as "abc",
            // becomes empty.
            s.forEachIndexed { index, c ->
                if (c.isDigit() || (c == '+' && index == 0)) formatted = formatter.inputDigit(c)
            }
            if (formatted == s.toString()) return
            // replace fires afterTextChanged again; the flag makes that call return at once.
            selfChange = true
            s.replace(0, s.length, formatted)
            selfChange = false
        }
    }
}
