package com.sylarex.single.utils;

import java.util.regex.Pattern;

/**
 * What an account may be: an 11-digit mobile number or an e-mail address.
 */
public class LoginAndRegistUtils {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
