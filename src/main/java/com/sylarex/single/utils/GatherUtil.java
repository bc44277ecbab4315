/*
 * Static helpers for reading the night-mode flag, comparing dotted version strings and setting the
 * app-wide language type from the default locale.
 */
package com.sylarex.single.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sylarex.single.data.Global;
import com.gl.LanguageType;

import java.util.Locale;

public class GatherUtil {
    public static boolean isDarkMode(Context context){
        // 0x30 masks the night bits of uiMode and 0x20 is the night-yes value, so undefined and
        // not-night modes both give false.
        if ((context.getResources().getConfiguration().uiMode & 0x30) == 0x20) {
            return true;
        }
        return false;
    }

    /**
     * Parts are compared as integers, with missing parts counted as 0. "1.2" against "1.10"
     * compares 2 with 10 and gives true, while "1.0" against "1" is equal and gives false. Empty
     * input gives false, and a non-numeric part throws NumberFormatException.
     */
    public static boolean isVersionLower(String userVesion , String version){
        if (TextUtils.isEmpty(userVesion) || TextUtils.isEmpty(version)){
            return false;
        }
        String[] v1Parts = userVesion.split("\\.");
        String[] v2Parts = version.split("\\.");
        for (int i = 0; i < Math.max(v1Parts.length, v2Parts.length); i++) {
            int v1 = i < v1Parts.length ? Integer.parseInt(v1Parts[i]) : 0;
            int v2 = i < v2Parts.length ? Integer.parseInt(v2Parts[i]) : 0;
            if (v1 < v2) {
                return true;
            }
            if (v1 > v2) {
                return false;
            }
        }
        return false;
    }

    public static void updateLanguageType(){
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase();
        String country = locale.getCountry().toLowerCase();
        if (language.equals("zh")) {
            if (country.equals("hk")) {
                Global.languageType = LanguageType.TRADITIONAL_CHINESE;
            } else if (country.equals("tw")) {
                Global.languageType = LanguageType.TRADITIONAL_CHINESE;
            } else {
                //其他区域都默认使用简体中文的翻译
                Global.languageType = LanguageType.SIMPLIFIED_CHINESE;
            }
        } else {
            //其他语言都默认的英文的翻译
            Global.languageType = LanguageType.ENGLISH;
        }

    }
}
