/*
 * Both checks need the whole text to match and return false for null.
 */
package com.sylarex.single.utils;

import java.util.regex.Pattern;

/**
 * What an account may be: a phone number (digits; the callers check that there are 11) or an
 * e-mail address.
 */
public class LoginAndRegistUtils {
    /**
     * At least one digit; Java's \d matches ASCII digits only.
     */
    private static final Pattern PHONE = Pattern.compile("\\d+");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
