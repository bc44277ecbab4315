/*
 * Records uncaught exceptions to a file before handing them on. init stores the context and
 * installs the shared instance as every thread's default handler, keeping the handler it replaced.
 * When an exception escapes any thread, uncaughtException gathers the app version name, the memory
 * class, name=value lines for the fields declared on Build and the stack trace. It writes them to
 * a timestamped file and then forwards the exception to the kept handler.
 */
package com.sylarex.single.start;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;// 用于获取上下文
    private DateFormat dateFormat;
    private static CrashHandler instance = null;
    // The handler that was in place before init, which ends the process after the log is saved.
    private Thread.UncaughtExceptionHandler defaultHandler;

    private String stackTraceToString(Throwable throwable) {
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        throwable.printStackTrace(mPrintWriter);
        mPrintWriter.close();

        return mStringWriter.toString();
    }

    private CrashHandler() {
    }

    /**
     * Lazily creates the single instance under the class lock. The private constructor keeps every
     * caller on this one object, so the context and kept handler from init are shared.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new CrashHandler();
            return instance;
        }
    }

    // 手机信息
    private String collectDeviceInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                // A field whose value is null or cannot be read throws here. The catch then ends
                // the whole loop, so the report keeps only the lines gathered before it.
                stringBuffer.append(field.getName() + "=" + field.get(null).toString());
                stringBuffer.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    // APP信息
    private String getAppVersion() {
        try {
            // Falls back to "None" when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "None";
        }
    }

    // 把手机信息,APP信息,错误信息写入文件保存

    @SuppressWarnings("ConstantConditions")
    private void saveCrashLog(String msg) {
        String fname = "crash-" + dateFormat.format(new Date())  + ".log";
        // Nothing is written when external storage is not mounted. Otherwise the file goes to a
        // crash folder under the app's external files directory, created on first use.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path =  context.getExternalFilesDir(null) + "/crash/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try (FileOutputStream fos = new FileOutputStream(path + fname)) {
                fos.write(msg.getBytes());
                Log.e("MyCrashHandler", " save.............................ok");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Must run before any crash, since uncaughtException uses context. Installs this object as the
     * default handler for all threads and keeps the one it replaces.
     */
    public void init(Context ctx) {
        this.context = ctx;
        // Skipping the assignment when this object is already the default stops a second init from
        // keeping itself, which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // 异常信息
        StringBuilder sb = new StringBuilder();
        String appVersion = getAppVersion();
        String deviceInfo = collectDeviceInfo();
        String throwInfo = stackTraceToString(ex);
        String totalInfo = "APP Version:" + appVersion
                + "\r\n"
                + "memorySize:"
                + ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
                + "\r\n"
                + deviceInfo
                + throwInfo;
        sb.append(totalInfo);
        // saveCrashLog names the file with dateFormat, so it must exist before that call; names
        // take the form crash-yyyy-MM-dd HH:mm:ss.log.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        }
        saveCrashLog(sb.toString());
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
