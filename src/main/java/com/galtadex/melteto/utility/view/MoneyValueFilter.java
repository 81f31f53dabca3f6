package com.galtadex.melteto.utility.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class MoneyValueFilter extends DigitsKeyListener {

    private int digits = 2;

    public MoneyValueFilter() {
        // Sign input is off and a decimal point is allowed, so only unsigned decimal text passes
        // the parent filter.
        super(false, true);
    }

    public void setDigits(int d) {
        digits = d;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Check for invalid characters (DigitsKeyListener handles allowed characters).
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        // If the parent filter changed the input, continue with its result.
        if (out != null) {
            // A non-null result means the parent removed characters, so the later checks run on
            // its output from index 0.
            source = out;
            start = 0;
            end = out.length();
        }

        int length = end - start;

        // Empty input is a deletion and is always accepted.
        if (length == 0) {
            return source;
        }

        // Look for a decimal point in the destination before the insertion point.
        int dest_length = dest.length();
        int dotIndex = -1;

        for (int i = 0; i < dstart; i++) {
            char c = dest.charAt(i);
            if (c == '.') {
                dotIndex = i;
                break;
            }
        }

        // If the current input goes after the decimal point.
        if (dotIndex >= 0) {
            // Counts the decimals already after the point plus the new characters. With 2 digits
            // and "1.5", typing one more digit gives 1 + 1 = 2, which is accepted; a third decimal
            // is rejected.
            if (dest_length - (dotIndex + 1) + length > digits) {
                return "";
            } else {
                return new SpannableStringBuilder(source, start, end);
            }
        }

        // Decimal point is not found. Check whether source contains the decimal point,
        // if so, prevent entering more than allowed decimal digits.
        dotIndex = -1;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c == '.') {
                dotIndex = i;
                break;
            }
        }
        if (dotIndex == -1) {
            // No decimal point.
            return new SpannableStringBuilder(source, start, end);
        } else {
            // Count the digits that would follow the decimal point.
            if (dest_length - dend + (end - dotIndex - 1) <= digits) {
                return new SpannableStringBuilder(source, start, end);
            } else {
                return "";
            }
        }
    }
}
