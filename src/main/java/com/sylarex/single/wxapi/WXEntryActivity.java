/*
 * The screen that WeChat's SDK starts with its result. onCreate hands the intent to handleIntent,
 * which calls back onReq or onResp on this activity. Every path ends in finish, so the screen
 * never stays open. Only a successful SendAuth response is passed on, as a local broadcast
 * carrying the code; denials, cancels and other response types are dropped without notice.
 */
package com.sylarex.single.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.single.data.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns here after the user allows the log-in. An approved request's code goes to
 * LoginActivity as the local broadcast "getWxCodeOk"; anything else just closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        // A false result means the SDK did not recognize the intent, so neither callback will
        // come.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("getWxCodeOk");
            // The code travels in the extra "code". A receiver must be registered for
            // "getWxCodeOk" in this process before the broadcast is sent, because local broadcasts
            // are not kept for later receivers.
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
