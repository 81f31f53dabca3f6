/*
 * Reformats whatever is typed into a date-style mask of digits split by slashes. onTextChanged
 * strips every non-digit and stores the masked result in updatedText, and afterTextChanged then
 * replaces the whole Editable with that string. Rewriting the Editable makes the watcher fire
 * again, so the editing flag makes those nested calls skip their work.
 */
package com.galtadex.melteto.base.utils

import android.text.Editable
import android.text.TextWatcher
import java.util.Locale

class DateMask : TextWatcher {
    /**
     * Last masked string computed by onTextChanged and written back by afterTextChanged.
     */
    private var updatedText: String? = null
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    // Keeps only the digits and shows them as XX/XX or XX/XX/XXXX
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Skips the work while afterTextChanged is rewriting the text, or when the text already
        // equals the last mask output.
        if (s.toString() != updatedText && !editing) {
            val digits = s.toString().replace("\\D".toRegex(), "")

            // Two digits or fewer get no slash, so "1/" becomes "1".
            if (digits.length <= MIN_LENGTH) {
                updatedText = digits
            } else {


                // Caps the input at eight digits: "123456789" becomes "12345678".
                val newStr = if (digits.length > MAX_LENGTH) {
                    digits.substring(0, MAX_LENGTH)
                } else {
                    digits
                }

                val day: String
                val month: String
                val year: String

                when {
                    // Three or four digits give day/month, e.g. "123" becomes "12/3" and "1234"
                    // becomes "12/34".
                    newStr.length <= 4 -> {
                        day = newStr.substring(0, 2)
                        month = newStr.substring(2)
                        updatedText = String.format(Locale.US, "%s/%s", day, month)

                    }
                    else -> {
                        // Five to eight digits add the year, e.g. "12345678" becomes "12/34/5678"
                        // and "12345" becomes "12/34/5".
                        day = newStr.substring(0, 2)
                        month = newStr.substring(2, 4)
                        year = newStr.substring(4)
                        updatedText = String.format(Locale.US, "%s/%s/%s", day, month, year)
                    }
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editing) {
            return
        }
        // Clearing and inserting call this watcher's callbacks again, and the flag makes those
        // nested calls do nothing.
        editing = true
        editable?.clear()
        editable?.insert(0, updatedText)
        editing = false
    }

    companion object {
        private const val MIN_LENGTH = 2
        private const val MAX_LENGTH = 8
    }
}
