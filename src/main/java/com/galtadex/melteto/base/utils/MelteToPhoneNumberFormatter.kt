package com.galtadex.melteto.base.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference

class MelteToPhoneNumberFormatter(private val mWeakEditText: WeakReference<EditText>) :
    TextWatcher {

    // This is a flag which prevents us from catching callbacks invoked by our own changing of the
    // EditText
    private var mFormatting = false

    // In the event that they use copy/paste, this will save where we paste the text AT
    private var mLastStartLocation = 0

    // This saves the text before the user changed it so we can verify in afterTextChanged if only
    // one character was changed or not.
    private var mLastBeforeText: String? = null

    // Set when the user deletes from "1 ", so the remaining prefix gets cleared
    private var clearFlag = false

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Only a full deletion of exactly "1 " sets the flag; formatUsNumber resets it.
        if (after == 0 && (s?.toString() == "1 ")) {
            clearFlag = true
        }

        mLastStartLocation = start
        mLastBeforeText = if (s == null) null else s.toString()
    }

    override fun afterTextChanged(s: Editable?) {
        if (!mFormatting && s != null) {

            // Set before formatUsNumber rewrites the Editable, so the afterTextChanged calls fired
            // by those rewrites return at once instead of formatting again.
            mFormatting = true

            // using the passed in start location and the mLastBeforeText determine if a single char
            // was added or removed or if more than one was added or removed (just compare the before
            // and now to figure out how many were added or removed)
            val startLoc = mLastStartLocation
            // Both values are read before formatting, because the edits made inside formatUsNumber
            // fire beforeTextChanged again and overwrite mLastStartLocation and mLastBeforeText.
            val beforeText = mLastBeforeText
            val nowText = s.toString()

            val formattedString: String = formatUsNumber(s)

            // Now check if the string is shorter to figure out if it is a deletion or addition
            var formattedStringCursorPos = 0
            // The cursor keeps its distance from the end of the text. For example, typing at the
            // end of a 16-char text gives startLoc 16; a 17-char formatted result then puts the
            // cursor at 17 - (16 - 16) = 17.
            if (nowText.length > beforeText!!.length) {
                // Inserted chars
                formattedStringCursorPos =
                    formattedString.length - (beforeText.length - startLoc)

                val mEditText = mWeakEditText.get()
                if (mEditText != null) {
                    mEditText.setSelection(if (formattedStringCursorPos < 0) 0 else formattedStringCursorPos)
                }
            } else {
                // Deleted chars
                formattedStringCursorPos =
                    formattedString.length - (nowText.length - startLoc)
                // If the cursor lands just after a separator such as "-" or " ", it is moved back
                // by one so the next delete removes a digit.
                if (formattedStringCursorPos > 0 && !Character.isDigit(formattedString[formattedStringCursorPos - 1])) {
                    formattedStringCursorPos-- // get the cursor before the deleted item
                }

                val mEditText = mWeakEditText.get()
                if (mEditText != null) {
                    mEditText.setSelection(if (formattedStringCursorPos < 0) 0 else formattedStringCursorPos)
                }
            }
            mFormatting = false
        }
    }


    private fun formatUsNumber(text: Editable): String {
        val domesticNumberBuilder = StringBuilder()
        var i = 0

        // Delete all characters except digits.
        var pos = 0
        // pos only advances past kept digits, because deleting shifts the next character into the
        // same index.
        while (pos < text.length) {
            if (!Character.isDigit(text[pos])) {
                text.delete(pos, pos + 1)
            } else {
                pos++
            }
        }

        var str = text.toString()
        val len = str.length

        // empty input or too many digits for a US number is left unformatted
        if (len == 0 || (len > 10 && !str.startsWith("1")) || len > 11) {
            // clear the text
            text.clear()
            // insert the original string back into the EditText
            // otherwise we might be losing/gaining some numbers
            text.append(str)
            return str
        } else {

            // only the prefix is left after a deletion, so clear everything
            if (str == "+1" && clearFlag) {
                text.clear()
                clearFlag = false
                return ""
            }

            // When the digits start with "1", i becomes 1 so that digit is not repeated after "+1
            // ".
            if (!str.startsWith("1") && !str.startsWith("+") && !str.startsWith("+1")) {
                domesticNumberBuilder.append("+1 ")
            } else {
                domesticNumberBuilder.append("+1 ")
                i = 1
            }

            // Each group is added only when more than three digits remain after it. For example,
            // "5551234567" becomes "+1 (555) 123-4567", while "5551" becomes "+1 (555) 1".
            if (len - i > 3) {
                domesticNumberBuilder.append(
                    "("
                )
                domesticNumberBuilder.append(
                    str.substring(
                        i,
                        i + 3
                    )
                )
                domesticNumberBuilder.append(
                    ") "
                )
                i += 3
            }
            if (len - i > 3) {
                domesticNumberBuilder.append(
                    str.substring(
                        i,
                        i + 3
                    )
                )
                domesticNumberBuilder.append("-")
                i += 3
            }
            if (len > i) {
                domesticNumberBuilder.append(str.substring(i))
            }

            text.clear()
            text.append(domesticNumberBuilder.toString())

            return domesticNumberBuilder.toString()
        }
    }

}
