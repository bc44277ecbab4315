/*
 * Runs once per process. onCreate stores the instance, installs the crash handler and push, and
 * then registers lifecycle callbacks that keep activityCount as started minus stopped activities.
 * Until onCreate has stored the instance, getInstance returns null and getAppContext throws
 * NullPointerException.
 */
package com.sylarex.single.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sylarex.single.push.PushHelper;

/**
 * The application. It installs the crash log and push, keeps itself for code that has no context
 * at hand, and counts the activities that are started, so that activityCount is above 0 while the
 * app is in front.
 */
public class CrashApplication extends Application {
    private static CrashApplication instance;
    /**
     * Public and writable; the lifecycle callbacks change it on the main thread.
     */
    public static int activityCount;

    public static CrashApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the two inits, so code they call can already use getInstance.
        instance = this;
        activityCount = 0;
        CrashHandler.getInstance().init(this);
        PushHelper.initPush(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: A starts (1); A opens B, so B starts (2) and A stops (1); pressing Home
                // stops B (0).
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
