/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class ApiConfigure {
    public final String mFilesDir;
    public final boolean mIsZhCN;
    public final ServerInfo mServerInfo;
    public final CompanyType mCompany;
    public final AppType mAppType;

    public ApiConfigure(String filesDir, boolean isZhCN, ServerInfo serverInfo, CompanyType company, AppType appType) {
        this.mFilesDir = filesDir;
        this.mIsZhCN = isZhCN;
        this.mServerInfo = serverInfo;
        this.mCompany = company;
        this.mAppType = appType;
    }
}
