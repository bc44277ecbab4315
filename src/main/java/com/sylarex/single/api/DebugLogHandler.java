/*
 * Receives debug log callbacks, but only running-log output is kept. Each message is written with
 * a timestamp to RunningLogOutput.txt in the NewThinker/DebugHandleLog folder under the app's
 * external files directory. The other log kinds are dropped.
 */
package com.sylarex.single.api;

import android.util.Log;

import com.sylarex.single.start.CrashApplication;
import com.sylarex.single.utils.phone.FileUtils;
import com.gl.DebugHandleObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugLogHandler extends DebugHandleObserver {
    /**
     * The constructor is package-private, so only classes in this package can create the handler.
     */
    DebugLogHandler() {
    }

    @Override
    public void onDebugLogOutputResponse(String s) {
    }

    @Override
    public void onDebugLinkLogResponse(String s) {
    }

    @Override
    public void onDebugNetworkLogResponse(String s) {
    }

    @Override
    public void onDebugDeviceLogResponse(String s) {
    }

    @Override
    public void onDebugUserLogResponse(String s) {
    }

    @Override
    public void onDebugDatabaseLogResponse(String s) {
    }

    @Override
    public void runningLogOutput(String s) {
        Log.e("FileUtils", "runningLogOutput: ");
        // Locale.ENGLISH keeps the timestamp digits and format fixed whatever the device locale
        // is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String time = format.format(new Date());
        // Each entry is the time line, then the message, then a blank line that separates it from
        // the next entry.
        FileUtils.writeToFile(time + "\n" + s + "\n" + "\n",
                CrashApplication.getInstance().getApplicationContext().getExternalFilesDir(null) + "/NewThinker/DebugHandleLog/",
                "RunningLogOutput.txt");
    }
}
