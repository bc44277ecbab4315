/*
 * Base fragment that builds its view once and reuses it when the view is recreated: onCreateView
 * calls createView and bindView only while rootView is null, then returns the cached view.
 * onDestroyView detaches that view from its parent so it can be attached again, and initData runs
 * from onActivityCreated. A local broadcast receiver, if one is registered, stays registered until
 * onDestroy, past view teardown.
 */
package com.sylarex.single.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.single.start.CrashApplication;

public abstract class BaseFragment extends Fragment {

    private View rootView;
    public AppCompatActivity hostActivity;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager broadcastManager;

    public abstract View createView(LayoutInflater inflater);

    protected abstract void bindView(View v);

    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Set only on the first view creation. The cast throws if the host activity is not an
            // AppCompatActivity.
            hostActivity = (AppCompatActivity) this.getActivity();
            rootView = createView(inflater);
            bindView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            // A cached view still attached to its old parent would throw when it is returned and
            // added again, so it is removed here.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs on every pass through onActivityCreated, not only the first. initData must tolerate being
        // repeated.
        initData();
    }

    public void registerLocalReceiver(IntentFilter filter) {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(intent);
            }

        };
        // Uses the application context rather than the host activity.
        broadcastManager = LocalBroadcastManager.getInstance(CrashApplication.getAppContext());
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 接收广播
     */
    public void onReceiveBroadcast(Intent intent) {

    }

    @Override
    public void onDestroy() {
        // Unregistered here rather than in onDestroyView, so broadcasts keep arriving while the
        // view is torn down and rebuilt.
        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

}
