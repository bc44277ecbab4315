/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class HomeHandle {
    public abstract void init(HomeHandleObserver observer);

    public abstract boolean getHomeAdminIsMe(String homeId);

    public abstract ArrayList<HomeInfo> getHomeList();

    public abstract void homeGetReq();

    public abstract void homeInviteGetReq();

    public abstract void homeInviteSetReq(String action, String homeId);

    public abstract void homeMemberSetReq(String homeId, String action, MemberInfo member);

    public abstract void homeSetReq(ActionFullType action, HomeInfo home);

    public abstract void homeMemberGetReq(String homeId);

    public abstract ArrayList<MemberInfo> getHomeMemberList(String homeId);
}
