/*
 * Stand-in for the vendor's com.gl SDK, whose native library (libSylarex) is not available here.
 */
package com.gl;

import java.util.ArrayList;

public abstract class HomeHandleObserver {
    public abstract void homeGetResp(StateType sta);

    public abstract void homeDeviceDownloadResp(StateType sta, String homeId);

    public abstract void homeSetResp(StateType sta, ActionFullType action, String homeId);

    public abstract void homeSendTCPDataToIp(byte[] data, String ip, short port);

    public abstract void homeSendTCPJSONDataToIp(byte[] data, String ip, short port);

    public abstract void homeRecordGetResp(StateType sta, String homeId, int devId, ArrayList<RecordInfo> recordInfo);

    public abstract void homeQuickDownloadResp(StateType sta, String homeId);

    public abstract void homeInviteGetResp(StateType sta, ArrayList<HomeInfo> homeList);

    public abstract void homeInviteSetResp(StateType sta, String action, String homeId);

    public abstract void homeMemberGetResp(StateType sta, String homeId);

    public abstract void homeMemberSetResp(StateType sta, String homeId, String action, String account);

    public abstract void homeRoomsDownloadResp(StateType sta, String homeId);
}
