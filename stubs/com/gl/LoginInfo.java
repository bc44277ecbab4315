/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class LoginInfo {
    public final String mUserName;
    public final String mPassword;
    public final String mVerifyCode;
    public final String mDeviceToken;
    public final PhoneSystemType mSystemType;
    public final CompanyType mCompany;
    public final boolean mIsRelogin;
    public final String mAppVersion;
    public final String mUuid;
    public final String mDeviceId;
    public final String mSerialNo;
    public final String mCountryCode;
    public final String mFcmToken;
    public final AppType mAppType;

    public LoginInfo(String userName, String password, String verifyCode, String deviceToken, PhoneSystemType systemType, CompanyType company, boolean isRelogin, String appVersion, String uuid, String deviceId, String serialNo, String countryCode, String fcmToken, AppType appType) {
        this.mUserName = userName;
        this.mPassword = password;
        this.mVerifyCode = verifyCode;
        this.mDeviceToken = deviceToken;
        this.mSystemType = systemType;
        this.mCompany = company;
        this.mIsRelogin = isRelogin;
        this.mAppVersion = appVersion;
        this.mUuid = uuid;
        this.mDeviceId = deviceId;
        this.mSerialNo = serialNo;
        this.mCountryCode = countryCode;
        this.mFcmToken = fcmToken;
        this.mAppType = appType;
    }
}
