/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class RegisterInfo {
    public final RegisterType mType;
    public final String mAccount;
    public final String mPassword;
    public final int mVerifyCode;
    public final LanguageType mLanguage;
    public final CompanyType mCompany;

    public RegisterInfo(RegisterType type, String account, String password, int verifyCode, LanguageType language, CompanyType company) {
        this.mType = type;
        this.mAccount = account;
        this.mPassword = password;
        this.mVerifyCode = verifyCode;
        this.mLanguage = language;
        this.mCompany = company;
    }
}
