/*
 * Shows toasts through one shared static Toast, cancelling the previous one before each new one so
 * that messages replace each other instead of queueing. showStateToast maps a StateType to a
 * message and a length and posts the toast to the main thread. The other helpers show the toast at
 * once on the calling thread.
 */
package com.sylarex.single.utils.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sylarex.single.R;
import com.gl.StateType;

public class ToastUtils {
    /**
     * The last toast shown; both the direct helpers and the main-thread posts replace it.
     */
    private static Toast toast;

    /**
     * 显示提示文本
     *
     * @param context
     * @param msg     提示的文本id
     */
    public static void showToastByResId(Context context, int msg) {
        CharSequence tag = context.getResources().getText(msg);
        showToastWithDuration(context, tag, Toast.LENGTH_SHORT);
    }

    @SuppressLint("ShowToast")
    public static void showToastOnMainThread(Context context, int resId, int duration) {
        // Posting to the main looper lets callers on background threads trigger a toast.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, resId, duration);
            toast.show();
        });
    }

    /**
     * 显示提示文本
     *
     * @param context
     * @param msg     提示的字符串文本(CharSequence 是一个可读字符的接口)
     */
    public static void showToast(Context context, CharSequence msg) {
        showToastWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    @SuppressLint("ShowToast")
    public static void showToastWithDuration(Context context, CharSequence msg, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, duration);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void showStateToast(Context context, StateType stateType) {
        int resId;
        // 0 and 1 are the values of Toast.LENGTH_SHORT and LENGTH_LONG, so success shows briefly
        // and every error state shows longer.
        int duration = 0;
        switch (stateType) {
            case OK:
                duration = 0;
                resId = R.string.text_state_succeed;
                break;
            case OFFLINE_ERROR:
                duration = 1;
                resId = R.string.text_target_offline;
                break;
            case TIMEOUT_ERROR:
                duration = 1;
                resId = R.string.text_state_connect_timeout;
                break;
            // Any state other than the three named ones shows the generic failure message.
            default:
                duration = 1;
                resId = R.string.text_state_failed;
                break;
        }
        showToastOnMainThread(context, resId, duration);
    }
}
