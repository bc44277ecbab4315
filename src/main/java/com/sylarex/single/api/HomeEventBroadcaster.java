/*
 * Relays home-handle callbacks as local broadcasts and sends outgoing TCP data on a worker thread.
 * Most responses pass a home id, and sometimes an action, to ApiManager.sendStateBroadcast. The
 * home-list and invite-list responses first refresh the matching Global list, so receivers see the
 * new data. Both the raw and the JSON TCP requests are queued as TcpSendTask jobs on one shared
 * executor.
 */
package com.sylarex.single.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.single.data.Global;
import com.sylarex.single.utils.network.TcpSendTask;
import com.gl.ActionFullType;
import com.gl.HomeHandleObserver;
import com.gl.HomeInfo;
import com.gl.RecordInfo;
import com.gl.StateType;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeEventBroadcaster extends HomeHandleObserver {
    private Context context;
    /**
     * Created on the first TCP send and shared by both send methods. Its single thread runs sends
     * one at a time, in the order they were submitted.
     */
    private ExecutorService executor;

    public HomeEventBroadcaster(Context context) {
        this.context = context;
    }

    @Override
    public void homeGetResp(StateType sta) {
        // States other than OK and FAILED keep this default action.
        String action = "homeGetRepeat";
        switch (sta) {
            case OK:
                action = "homeGetOk";
                // The home list is fetched before the broadcast, so "homeGetOk" receivers read the
                // fresh Global.homeInfoList.
                Global.homeInfoList=Global.soLib.homeHandle.getHomeList();
                break;
            case FAILED:
                action = "homeGetFail";
                break;
            default:
                break;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    @Override
    public void homeDeviceDownloadResp(StateType sta, String homeId) {
        HomeInfo homeGet = Global.homeInfo;
        if (homeGet != null) {
            // TextUtils.equals tolerates null ids. Only the currently selected home's download
            // result is broadcast.
            if (TextUtils.equals(homeGet.mHomeId, homeId)) {
                Intent intent = new Intent();
                intent.putExtra("homeId", homeId);
                ApiManager.sendStateBroadcast(context, sta, "homeDeviceDownload", intent, null);
            }
        }
    }

    @Override
    public void homeSetResp(StateType sta, ActionFullType action, String homeId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // Each action becomes a lowercase string. Any other action adds no "action" extra.
        switch (action) {
            case INSERT:
                intent.putExtra("action", "insert");
                break;
            case UPDATE:
                intent.putExtra("action", "update");
                break;
            case DELETE:
                intent.putExtra("action", "delete");
                break;
            default:
                break;
        }
        ApiManager.sendStateBroadcast(context, sta, "homeSet", intent, null);
    }

    @Override
    public void homeSendTCPDataToIp(byte[] data, String ip, short port) {
        // The executor is created lazily, so no thread exists until the first send.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new TcpSendTask(data, ip, port));
    }

    @Override
    public void homeSendTCPJSONDataToIp(byte[] data, String ip, short port) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // JSON data is sent through the same TcpSendTask as raw bytes.
        executor.execute(new TcpSendTask(data, ip, port));
    }

    @Override
    public void homeRecordGetResp(StateType sta, String homeId, int devId, ArrayList<RecordInfo> recordInfo) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // Only the home id is broadcast; the record list is not passed on.
        ApiManager.sendStateBroadcast(context, sta, "homeRecordGet", intent, null);
    }

    @Override
    public void homeQuickDownloadResp(StateType sta, String homeId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        ApiManager.sendStateBroadcast(context, sta, "homeQuickDownload", intent, null);
    }

    @Override
    public void homeInviteGetResp(StateType sta, ArrayList<HomeInfo> homeList) {
        Intent intent = new Intent();
        // The invite list is kept in Global, and this broadcast carries no extras.
        Global.inviteHomeList = homeList;
        ApiManager.sendStateBroadcast(context, sta, "homeInviteGet", intent, null);
    }

    @Override
    public void homeInviteSetResp(StateType sta, String action, String homeId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("action", action);
        ApiManager.sendStateBroadcast(context, sta, "homeInviteSet", intent, null);
    }

    @Override
    public void homeMemberGetResp(StateType sta, String homeId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        ApiManager.sendStateBroadcast(context, sta, "homeMemberGet", intent, null);
    }

    @Override
    public void homeMemberSetResp(StateType sta, String homeId, String action, String account) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("action", action);
        intent.putExtra("account", account);
        ApiManager.sendStateBroadcast(context, sta, "homeMemberSet", intent, null);
    }

    @Override
    public void homeRoomsDownloadResp(StateType sta, String homeId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        ApiManager.sendStateBroadcast(context, sta, "homeRoomsDownload", intent, null);
    }
}
