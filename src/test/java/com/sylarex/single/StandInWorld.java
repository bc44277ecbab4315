package com.sylarex.single;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gl.Cloud;
import com.sylarex.single.api.ApiManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support: a fresh stand-in cloud and SDK for each test (Robolectric keeps static state
 * between tests), the main looper run until idle, the codes the cloud sent, and local broadcasts.
 */
public final class StandInWorld {
    private StandInWorld() {
    }

    /** Forgets the cloud, the SDK singleton and the local broadcast manager of an earlier test. */
    public static void reset() {
        clearStatic(Cloud.class, "instance");
        clearStatic(ApiManager.class, "instance");
        clearStatic(LocalBroadcastManager.class, "mInstance");
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper, where the SDK answers. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last six-digit code the cloud sent to an account, as its owner reads it. */
    public static int lastCode(String account) {
        List<String> messages = Cloud.get().messagesTo(account);
        Matcher matcher = Pattern.compile("(\\d{6})").matcher(messages.get(messages.size() - 1));
        if (!matcher.find()) {
            throw new AssertionError("no code in " + messages);
        }
        return Integer.parseInt(matcher.group(1));
    }

    /** Records the local broadcasts with the given actions. */
    public static List<Intent> listen(Context context, String... actions) {
        List<Intent> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent);
            }
        }, filter);
        return heard;
    }
}
