/*
 * Two static helpers for log files. init makes the app's external files directory, and writeToFile
 * appends UTF-8 text to a named file after making its folder. Both log failures instead of
 * throwing, so a caller gets no sign that a write was lost.
 */
package com.sylarex.single.utils.phone;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Log files under the app's external files directory.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Makes sure the app's external files directory exists, so that the logs have a place.
     */
    public static void init(Context context) {
        File dir = context.getApplicationContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable; in that case
        // nothing is created and nothing is logged.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "init: cannot create " + dir);
        }
    }

    /**
     * Appends content to dirPath/fileName, creating the directory when it is missing.
     */
    public static void writeToFile(String content, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "writeToFile: cannot create " + dirPath);
            return;
        }
        // The true argument opens the file for appending, so each call adds to the end. The file
        // is created when it does not exist.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName), true)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "writeToFile: " + fileName, e);
        }
    }
}
