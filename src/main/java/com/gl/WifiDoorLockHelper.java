/*
 * Wraps a Wi-Fi door-lock handle with per-request callbacks and timeouts. After setup registers
 * this helper as the handle's observer, each request method stores its callback, sends through the
 * handle, and on a successful send arms a timer for that request kind. The matching response
 * method or the timer, whichever runs first, delivers the single result and clears the callback.
 * The timer tasks and the response methods lock on this helper, so their check-and-clear of a
 * callback cannot interleave. Unsolicited alerts go to the public delegate, and normal-unlock
 * events go out as a local broadcast.
 */
package com.gl;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WifiDoorLockHelper extends WifiDoorLockHandleObserver {
    public static final String onDoorLockNormalUnlock = "WifiDoorLockHelper_onDoorLockNormalUnlock";
    @SuppressLint("StaticFieldLeak")
    private static volatile WifiDoorLockHelper instance;
    private WifiDoorLockHandle handle;
    /**
     * Public and optional: while it is null, message alerts and show/hide unlock alerts are
     * dropped.
     */
    public Delegate delegate;
    /**
     * Each pending-callback field holds at most one outstanding request of its kind. A new request
     * replaces it, and null means nothing is pending.
     */
    private ServerLockDynamicCodeResp serverLockDynamicCodeResp;
    private DevOpenLockCtrlResp devOpenLockCtrlResp;
    private ServerTempPswAcResp serverTempPswAcResp;
    private ServerAccountActResp serverAccountActResp;
    private ServerLockHistoryGetResp serverLockHistoryGetResp;
    private Context context;
    /**
     * Each request kind keeps its own timeout timer, so a reply of one kind never cancels the
     * timeout of another.
     */
    private Timer accountTimer;
    private Timer tempPswTimer;
    private Timer openLockTimer;
    private Timer historyTimer;
    private Timer dynamicCodeTimer;

    private WifiDoorLockHelper() {
    }

    public static WifiDoorLockHelper share() {
        if (instance == null) {
            synchronized (WifiDoorLockHelper.class) {
                if (instance == null) {
                    instance = new WifiDoorLockHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any request, since the request methods use handle without a null check; the
     * context is kept for the normal-unlock broadcast.
     */
    public void setup(Context context, WifiDoorLockHandle handle) {
        this.context = context;
        this.handle = handle;
        handle.setObserver(this);
    }

    public void toServerAccountActReq(final String homeId, final int slaveId, final ActionFullType action, WifiDoorLockMember lmi, ServerAccountActResp serverAccountActResp) {
        // Replaces any earlier pending account callback, which then never receives a result.
        this.serverAccountActResp = serverAccountActResp;
        // Only REQ_SEND_SUCCESS arms the timeout. Any other code reports OFFLINE_ERROR at once
        // with a null member list, so the callback passed in must not be null.
        if (handle.toServerAccountActReq(homeId, slaveId, action, lmi) == SylarexSDK.REQ_SEND_SUCCESS) {
            // Cancelling first stops an older account timeout from firing against the newly stored
            // callback.
            if (accountTimer != null) {
                accountTimer.cancel();
            }
            accountTimer = new Timer();
            // The delay is REQ_TIMEOUT_SEC times 1000 ms, so a value of 10 gives 10000 ms. The
            // task runs on the timer's thread, so a timeout result reaches the callback off the
            // caller's thread.
            accountTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Locks the same monitor as fromServerAccountActResp. Once the reply has
                    // cleared the field, this task finds null and stays silent, and once this task
                    // has cleared it, a late reply is ignored.
                    synchronized (WifiDoorLockHelper.this) {
                        if (WifiDoorLockHelper.this.serverAccountActResp != null) {
                            WifiDoorLockHelper.this.serverAccountActResp.onResult(homeId, slaveId, StateType.TIMEOUT_ERROR, action, null);
                            WifiDoorLockHelper.this.serverAccountActResp = null;
                        }
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        } else {
            serverAccountActResp.onResult(homeId, slaveId, StateType.OFFLINE_ERROR, action, null);
            this.serverAccountActResp = null;
        }
    }

    public void toServerTempPswActReq(final String homeId, final int slaveId, final ActionFullType action, WifiDoorLockTempPassword tempPsw, ServerTempPswAcResp serverTempPswAcResp) {
        // Same scheme as account requests, for temporary passwords; timeout and offline results
        // carry a null password list.
        this.serverTempPswAcResp = serverTempPswAcResp;
        if (handle.toServerTempPswActReq(homeId, slaveId, action, tempPsw) == SylarexSDK.REQ_SEND_SUCCESS) {
            if (tempPswTimer != null) {
                tempPswTimer.cancel();
            }
            tempPswTimer = new Timer();
            tempPswTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (WifiDoorLockHelper.this) {
                        if (WifiDoorLockHelper.this.serverTempPswAcResp != null) {
                            WifiDoorLockHelper.this.serverTempPswAcResp.onResult(homeId, slaveId, StateType.TIMEOUT_ERROR, action, null);
                            WifiDoorLockHelper.this.serverTempPswAcResp = null;
                        }
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        } else {
            serverTempPswAcResp.onResult(homeId, slaveId, StateType.OFFLINE_ERROR, action, null);
            this.serverTempPswAcResp = null;
        }
    }

    public void toDevOpenLockCtrlReq(final String homeId, final int slaveId, int ctrl, int value, DevOpenLockCtrlResp devOpenLockCtrlResp) {
        // Same scheme for opening the lock; every result, including timeout and offline, carries
        // only the state.
        this.devOpenLockCtrlResp = devOpenLockCtrlResp;
        if (handle.toDevOpenLockCtrlReq(homeId, slaveId, ctrl, value) == SylarexSDK.REQ_SEND_SUCCESS) {
            if (openLockTimer != null) {
                openLockTimer.cancel();
            }
            openLockTimer = new Timer();
            openLockTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (WifiDoorLockHelper.this) {
                        if (WifiDoorLockHelper.this.devOpenLockCtrlResp != null) {
                            WifiDoorLockHelper.this.devOpenLockCtrlResp.onResult(homeId, slaveId, StateType.TIMEOUT_ERROR);
                            WifiDoorLockHelper.this.devOpenLockCtrlResp = null;
                        }
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        } else {
            devOpenLockCtrlResp.onResult(homeId, slaveId, StateType.OFFLINE_ERROR);
            this.devOpenLockCtrlResp = null;
        }
    }

    public void toServerLockHistoryGetReq(final String homeId, final int slaveId, int logType, int logNum, ServerLockHistoryGetResp serverLockHistoryGetResp) {
        // Same scheme for history. The requested logType is echoed in timeout and offline results
        // together with a null history list.
        this.serverLockHistoryGetResp = serverLockHistoryGetResp;
        if (handle.toServerLockHistoryGetReq(homeId, slaveId, logType, logNum) == SylarexSDK.REQ_SEND_SUCCESS) {
            if (historyTimer != null) {
                historyTimer.cancel();
            }
            historyTimer = new Timer();
            historyTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (WifiDoorLockHelper.this) {
                        if (WifiDoorLockHelper.this.serverLockHistoryGetResp != null) {
                            WifiDoorLockHelper.this.serverLockHistoryGetResp.onResult(homeId, slaveId, StateType.TIMEOUT_ERROR, logType, null);
                            WifiDoorLockHelper.this.serverLockHistoryGetResp = null;
                        }
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        } else {
            serverLockHistoryGetResp.onResult(homeId, slaveId, StateType.OFFLINE_ERROR, logType, null);
            this.serverLockHistoryGetResp = null;
        }
    }


    public void toServerLockDynamicCodeReq(final String homeId, final int slaveId, ServerLockDynamicCodeResp serverLockDynamicCodeResp) {
        // Same scheme for dynamic codes; failures report a null password and a validity of 0.
        this.serverLockDynamicCodeResp = serverLockDynamicCodeResp;
        if (handle.toServerLockDynamicCodeReq(homeId, slaveId) == SylarexSDK.REQ_SEND_SUCCESS) {
            if (dynamicCodeTimer != null) {
                dynamicCodeTimer.cancel();
            }
            dynamicCodeTimer = new Timer();
            dynamicCodeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (WifiDoorLockHelper.this) {
                        if (WifiDoorLockHelper.this.serverLockDynamicCodeResp != null) {
                            WifiDoorLockHelper.this.serverLockDynamicCodeResp.onResult(homeId, slaveId, StateType.TIMEOUT_ERROR, null, 0);
                            WifiDoorLockHelper.this.serverLockDynamicCodeResp = null;
                        }
                    }
                }
            }, SylarexSDK.REQ_TIMEOUT_SEC * 1000);
        } else {
            serverLockDynamicCodeResp.onResult(homeId, slaveId, StateType.OFFLINE_ERROR, null, 0);
            this.serverLockDynamicCodeResp = null;
        }
    }


    /**
     * synchronized pairs with the account timer task. A reply that arrives after the timeout, or
     * with no request pending, is dropped; otherwise the result is delivered once, and the timer
     * is cancelled and discarded so it cannot fire later.
     */
    @Override
    public synchronized void fromServerAccountActResp(String homeId, int slaveId, StateType state, ActionFullType action, ArrayList<WifiDoorLockMember> lockuserinfo) {
        if (serverAccountActResp != null) {
            serverAccountActResp.onResult(homeId, slaveId, state, action, lockuserinfo);
            serverAccountActResp = null;
            if (accountTimer != null) {
                accountTimer.cancel();
                accountTimer = null;
            }
        }
    }

    /**
     * Same single-delivery rule for open-lock replies, guarded by the same monitor as
     * openLockTimer's task.
     */
    @Override
    public synchronized void fromDevOpenLockCtrlResp(String homeId, int slaveId, StateType state) {
        if (devOpenLockCtrlResp != null) {
            devOpenLockCtrlResp.onResult(homeId, slaveId, state);
            devOpenLockCtrlResp = null;
            if (openLockTimer != null) {
                openLockTimer.cancel();
                openLockTimer = null;
            }
        }
    }

    /**
     * Same single-delivery rule for temporary-password replies, paired with tempPswTimer's task.
     */
    @Override
    public synchronized void fromServerTempPswAcResp(String homeId, int slaveId, StateType state, ActionFullType action, ArrayList<WifiDoorLockTempPassword> temppswinfo) {
        if (serverTempPswAcResp != null) {
            serverTempPswAcResp.onResult(homeId, slaveId, state, action, temppswinfo);
            serverTempPswAcResp = null;
            if (tempPswTimer != null) {
                tempPswTimer.cancel();
                tempPswTimer = null;
            }
        }
    }

    /**
     * Same single-delivery rule for history replies, paired with historyTimer's task.
     */
    @Override
    public synchronized void fromServerLockHistoryGetResp(String homeId, int slaveId, StateType state, int logType, ArrayList<WifiDoorLockHistory> lockhistoryinfo) {
        if (serverLockHistoryGetResp != null) {
            serverLockHistoryGetResp.onResult(homeId, slaveId, state, logType, lockhistoryinfo);
            serverLockHistoryGetResp = null;
            if (historyTimer != null) {
                historyTimer.cancel();
                historyTimer = null;
            }
        }
    }

    @Override
    public void onDoorLockMessageAlert(String homeId, int slaveId, WifiDoorLockAlertType alertType, WifiDoorLockAlarmType alarmType, String opera) {
        if (delegate != null) {
            // Appends the local receive time in milliseconds as lastTime, since this callback's
            // parameters carry no time of their own.
            delegate.onDoorLockMessageAlert(homeId, slaveId, alertType, alarmType, opera, System.currentTimeMillis());
        }
    }

    /**
     * Same single-delivery rule for dynamic-code replies, paired with dynamicCodeTimer's task.
     */
    @Override
    public synchronized void fromServerLockDynamicCodeResp(String homeId, int slaveId, StateType state, String passwd, int vailddate) {
        if (serverLockDynamicCodeResp != null) {
            serverLockDynamicCodeResp.onResult(homeId, slaveId, state, passwd, vailddate);
            serverLockDynamicCodeResp = null;
            if (dynamicCodeTimer != null) {
                dynamicCodeTimer.cancel();
                dynamicCodeTimer = null;
            }
        }
    }

    @Override
    public void onHideUnlockAlert(String homeId, int slaveId, int userId) {
        if (delegate != null) {
            delegate.onHideUnlockAlert(homeId, slaveId, userId);
        }
    }

    @Override
    public void onShowUnlockAlert(String homeId, int slaveId, int lastTime, int time, int battery) {
        if (delegate != null) {
            delegate.onShowUnlockAlert(homeId, slaveId, lastTime, time, battery);
        }
    }

    @Override
    public void onDoorLockNormalUnlock(String homeId, int slaveId) {
        // Skips the broadcast when setup has not yet supplied a context.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(onDoorLockNormalUnlock);
            intent.putExtra("homeId", homeId);
            // The slave id travels under the extra key "deviceId", the same key LowEnergyHelper
            // uses for its device id.
            intent.putExtra("deviceId", slaveId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public interface ServerAccountActResp {
        void onResult(String homeId, int slaveId, StateType state, ActionFullType action, ArrayList<WifiDoorLockMember> lockuserinfo);
    }

    public interface ServerTempPswAcResp {
        void onResult(String homeId, int slaveId, StateType state, ActionFullType action, ArrayList<WifiDoorLockTempPassword> temppswinfo);
    }

    public interface DevOpenLockCtrlResp {
        void onResult(String homeId, int slaveId, StateType state);
    }

    public interface ServerLockHistoryGetResp {
        void onResult(String homeId, int slaveId, StateType state, int logType, ArrayList<WifiDoorLockHistory> lockhistoryinfo);
    }

    public interface ServerLockDynamicCodeResp {
        void onResult(String homeId, int slaveId, StateType state, String passwd, int vailddate);
    }

    public interface Delegate {

        /**
         * lastTime is filled by the helper with System.currentTimeMillis() at the moment the alert
         * was received.
         */
        void onDoorLockMessageAlert(String homeId, int slaveId, WifiDoorLockAlertType alertType, WifiDoorLockAlarmType alarmType, String opera, long lastTime);

        void onShowUnlockAlert(String homeId, int slaveId, int lastTime, int time, int battery);

        void onHideUnlockAlert(String homeId, int slaveId, int userId);

    }
}
