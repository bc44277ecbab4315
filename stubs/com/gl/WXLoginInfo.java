/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class WXLoginInfo {
    public final String mUnionId;
    public final String mPushToken;
    public final PhoneSystemType mSystemType;
    public final CompanyType mCompany;
    public final boolean mIsRelogin;
    public final String mVersionName;
    public final String mAppNameVersion;
    public final String mModel;
    public final String mOsType;
    public final String mCountryCode;
    public final String mFcmToken;
    public final AppType mAppType;

    public WXLoginInfo(String unionId, String pushToken, PhoneSystemType systemType, CompanyType company, boolean isRelogin, String versionName, String appNameVersion, String model, String osType, String countryCode, String fcmToken, AppType appType) {
        this.mUnionId = unionId;
        this.mPushToken = pushToken;
        this.mSystemType = systemType;
        this.mCompany = company;
        this.mIsRelogin = isRelogin;
        this.mVersionName = versionName;
        this.mAppNameVersion = appNameVersion;
        this.mModel = model;
        this.mOsType = osType;
        this.mCountryCode = countryCode;
        this.mFcmToken = fcmToken;
        this.mAppType = appType;
    }
}
