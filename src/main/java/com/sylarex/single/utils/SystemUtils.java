/*
 * Each check reads the default locale at call time, so a language change applies on the next call.
 */
package com.sylarex.single.utils;

import java.util.Locale;

/**
 * Facts about the phone's locale that decide how accounts are asked for.
 */
public class SystemUtils {

    public static boolean isChineseLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * Where the UI is Chinese, an account is asked for as "e-mail or phone", as log-in does.
     */
    public static boolean isAccountLoginMode() {
        return isChineseLanguage();
    }

    /**
     * Outside mainland China, numbers need a country code.
     */
    public static boolean isOverseas() {
        // Any country other than "CN", including a locale with none, counts as overseas.
        return !"CN".equals(Locale.getDefault().getCountry());
    }
}
