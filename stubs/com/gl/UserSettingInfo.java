/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class UserSettingInfo {
    public final LanguageType mLanguage;
    public final String mUserName;
    public final String mImgUrl;

    public UserSettingInfo(LanguageType language, String userName, String imgUrl) {
        this.mLanguage = language;
        this.mUserName = userName;
        this.mImgUrl = imgUrl;
    }
}
