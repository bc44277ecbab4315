/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

public class HomeInfo {
    public final String mHomeId;
    public final String mName;
    public final int mImgId;
    public final String mAdmin;
    public final String mCtrlCenter;

    public HomeInfo(String homeId, String name, int imgId, String admin, String ctrlCenter) {
        this.mHomeId = homeId;
        this.mName = name;
        this.mImgId = imgId;
        this.mAdmin = admin;
        this.mCtrlCenter = ctrlCenter;
    }

    public String getHomeId() {
        return mHomeId;
    }

    public String getName() {
        return mName;
    }
}
