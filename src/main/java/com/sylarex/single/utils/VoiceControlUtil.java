/*
 * Picks a language type from the country of the user's first preferred locale, taken from the
 * locale list on Android N and later and from the default locale before that. CN gives simplified
 * Chinese, HK and TW give traditional Chinese, and any other or empty country gives English.
 */
package com.sylarex.single.utils;

import android.os.Build;
import android.os.LocaleList;

import com.gl.LanguageType;

import java.util.Locale;

public class VoiceControlUtil {

    public static LanguageType detectLanguageType() {
        Locale needLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            needLocale = LocaleList.getDefault().get(0);
        } else {
            needLocale = Locale.getDefault();
        }
        String country = needLocale.getCountry();
        switch (country) {
            case "CN":
                return LanguageType.SIMPLIFIED_CHINESE;
            case "HK":
            case "TW":
                return LanguageType.TRADITIONAL_CHINESE;
            default:
                return LanguageType.ENGLISH;
        }
    }
}
