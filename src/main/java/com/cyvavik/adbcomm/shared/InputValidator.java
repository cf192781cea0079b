/*
 * Validates optional contact fields, and treats empty or null input as valid so that blank fields
 * pass.
 */
package com.cyvavik.adbcomm.shared;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

public class InputValidator {
    /**
     * Allows only ASCII digits, so "+44 12" fails while "4412" and "" match.
     */
    private static final String phonePattern = "[0-9]*";

    public static final boolean checkEmail(CharSequence email)
    {
        if (TextUtils.isEmpty(email)) {
            return true;
        }

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static final boolean checkPhoneNumber(CharSequence number)
    {
        if (TextUtils.isEmpty(number)) {
            return true;
        }

        // The pattern is compiled again on each call.
        Pattern p = Pattern.compile(phonePattern);
        return p.matcher(number).matches();
    }

}
