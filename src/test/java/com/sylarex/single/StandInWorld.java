/*
 * Shared test helpers for Robolectric tests of the app. reset must run first in each test: it
 * clears the singletons, writes the server preferences and builds a new SDK into Global.soLib. The
 * scenario helpers build on one another: annLoggedInBobToo, then newHome, then bindDevices, and
 * homeWith runs all three. The screen helpers assert that a user could see a view before touching
 * it. Time has three levels: idle runs work that is due, settle also gives real background threads
 * time, and settle(millis) also moves the clock forward.
 */
package com.sylarex.single;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gl.AndroidEventLoop;
import com.gl.AndroidThreadLauncher;
import com.gl.Api;
import com.gl.ApiConfigure;
import com.gl.AppType;
import com.gl.Cloud;
import com.gl.CompanyType;
import com.gl.LoginInfo;
import com.gl.PhoneSystemType;
import com.gl.ServerInfo;
import com.sylarex.single.api.ApiManager;
import com.sylarex.single.data.Global;
import com.sylarex.single.utils.SharePrefUtil;
import com.sylarex.single.utils.dialog.ToastUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support: a fresh stand-in cloud and SDK for each test (Robolectric keeps static state
 * between tests), the main looper run until idle, the codes the cloud sent, and local broadcasts.
 */
public final class StandInWorld {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private StandInWorld() {
    }

    /**
     * Forgets the cloud, the SDK singleton and the local broadcast manager of an earlier test, and
     * starts the SDK as the splash screen does once it has looked up the cloud's server.
     */
    public static void reset() {
        // The static fields are cleared before ApiManager.getInstance at the end builds the new
        // SDK; clearing them afterwards would throw away the new instance. Each name must match a
        // field declared in that class, or reset fails with an AssertionError.
        clearStatic(Cloud.class, "instance");
        clearStatic(ApiManager.class, "instance");
        clearStatic(LocalBroadcastManager.class, "mInstance");
        clearStatic(ToastUtils.class, "toast");
        clearStatic(SharePrefUtil.class, "prefs");
        clearStatic(com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager.class, "instance");
        try {
            // Once per process; it points the app's web settings at itself again for each test.
            com.gl.StandInWebServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        try {
            // FileProvider keeps the roots it read, which name an earlier test's folders.
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // Turns a missing or renamed library field into a test failure instead of silently
            // keeping the old roots.
            throw new AssertionError(e);
        }
        Context app = RuntimeEnvironment.getApplication();
        SharePrefUtil.putString(app, "ServerIP", "127.0.0.1");
        SharePrefUtil.putInt(app, "ServerPortUDP", 5566);
        SharePrefUtil.putInt(app, "ServerPortTCP", 5567);
        // The app's screens and every helper below call Global.soLib, so all later calls reach
        // this new instance.
        Global.soLib = ApiManager.getInstance(app);
    }

    /**
     * Sets a static field to null through reflection, even when the field is private. A missing
     * field raises an AssertionError instead of being skipped.
     */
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
        // idle runs only tasks due at the current simulated time; delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and lets the app's background work (web requests, tasks) finish. */
    public static void settle() {
        // Twelve rounds of idle plus a 25 ms sleep give real background threads about 300 ms to
        // post results, and each posted result runs at the next idle. The final idle catches
        // anything posted during the last sleep.
        for (int i = 0; i < 12; i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    /** Lets the app's clock run for a while, settling as it goes. */
    public static void settle(long millis) {
        // Moves the clock in 250 ms steps and rounds up, so settle(600) advances 750 ms in three
        // steps, each followed by a full settle.
        for (long done = 0; done < millis; done += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            settle();
        }
    }

    /** The view of a page of the screen's pager, by its position. */
    public static View page(FragmentActivity screen, int position) {
        // The position is an index into the fragment manager's list of added fragments. An index
        // past the end throws, and a fragment without a view gives null.
        return screen.getSupportFragmentManager().getFragments().get(position).getView();
    }

    /** Another phone, with its own SDK, talking to the same cloud. */
    public static Api otherPhone() {
        // In the app's cache folder, which Robolectric removes after the test.
        File files = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other-phone-" + System.nanoTime());
        // A second Api with its own files folder, so its stored log-in and data stay apart from
        // the app's SDK. It names the same loopback host.
        Api api = Api.createApi(new AndroidEventLoop(), new AndroidThreadLauncher(), new AndroidThreadLauncher(),
                new AndroidThreadLauncher(), new ApiConfigure(files.getPath(), false,
                        new ServerInfo("127.0.0.1", (short) 0, (short) 0), CompanyType.SYLAREX, AppType.SYLAREX_SINGLE));
        return api;
    }

    /**
     * Every test account logs in with the same fixed fields, and only the account and password
     * vary. The company and app types are the ones otherPhone gives its SDK.
     */
    public static LoginInfo loginInfo(String account, String password) {
        return new LoginInfo(account, password, "0000", "", PhoneSystemType.SYS_ANDROID, CompanyType.SYLAREX,
                false, "1.0", "uuid", "device", "serial", "0", "", AppType.SYLAREX_SINGLE);
    }

    /** Two accounts on the cloud: Ann, logged in on this phone, and Bob. */
    public static final String ANN = "13700000001";
    public static final String BOB = "13700000002";

    /**
     * Starts with reset, so each call begins a test from nothing. Afterwards both accounts exist
     * and Ann is logged in, with Global.homeInfo set to her first home, or null when she has none.
     */
    public static void annLoggedInBobToo() {
        reset();
        account(ANN, "secret1");
        account(BOB, "secret2");
        logIn(ANN, "secret1");
    }

    /** Ann invites Bob to the current home; Bob accepts and is the one logged in on this phone. */
    public static void bobJoins() {
        // Needs a current home, from newHome or logIn; when Global.homeInfo is null this line
        // throws.
        String home = Global.homeInfo.mHomeId;
        // The invite is sent while Ann is still logged in. Bob logs in only afterwards to accept.
        Global.soLib.homeHandle.homeMemberSetReq(home, "invite", new com.gl.MemberInfo(BOB, "", "", false, 0, "", ""));
        logIn(BOB, "secret2");
        Global.soLib.homeHandle.homeInviteSetReq("accept", home);
        settle();
        // Logging in again reloads Global.homeInfoList after the accept. Global.homeInfo becomes
        // the first home in Bob's new list.
        logIn(BOB, "secret2");
    }

    /** Registers an account with the cloud, as its owner would with the SMS code. */
    public static void account(String phone, String password) {
        // The code request must come first. Without it the cloud has sent no message, and lastCode
        // fails when userRegister's arguments are built.
        Global.soLib.userHandle.userGetVerifyCode(phone, com.gl.VerifyCodeActionType.REGISTER, Global.languageType,
                Global.companyType);
        idle();
        Global.soLib.userHandle.userRegister(new com.gl.RegisterInfo(com.gl.RegisterType.PHONE, phone, password,
                lastCode(phone), Global.languageType, Global.companyType));
        idle();
    }

    /** Logs the app's SDK in as that account and loads its homes, as LoginActivity does. */
    public static void logIn(String phone, String password) {
        // Logs out any earlier account before the new log-in, passing false as given.
        if (Global.soLib.api.hasLogin()) {
            Global.soLib.userHandle.userLogOut(false);
        }
        // Uses settle instead of idle because log-in waits on background network work, not only on
        // the main looper.
        Global.soLib.userHandle.userLogin(loginInfo(phone, password));
        settle();
        Global.homeInfoList = Global.soLib.homeHandle.getHomeList();
        // The first home in the list the SDK returns becomes current, or none when the account has
        // no home.
        Global.homeInfo = Global.homeInfoList.isEmpty() ? null : Global.homeInfoList.get(0);
    }

    /** A home the logged-in account creates, made current. */
    public static com.gl.HomeInfo newHome(String name) {
        // The empty id lets the cloud assign one, and the home is then found again by name. With
        // two homes of the same name, the last match wins; with no match, Global.homeInfo and
        // Global.editHome keep their earlier values.
        Global.soLib.homeHandle.homeSetReq(com.gl.ActionFullType.INSERT,
                new com.gl.HomeInfo("", name, 1, Global.soLib.api.getCurUsername(), ""));
        settle();
        Global.homeInfoList = Global.soLib.homeHandle.getHomeList();
        for (com.gl.HomeInfo home : Global.homeInfoList) {
            if (home.mName.equals(name)) {
                Global.homeInfo = home;
                Global.editHome = home;
            }
        }
        return Global.homeInfo;
    }

    /** Provisions the waiting devices and binds those of the given kinds to the current home. */
    public static void bindDevices(com.gl.SylarexType... types) {
        // The listener is registered before discovery starts, so no discovery broadcast is missed.
        Cloud.get().devices().provision("HomeWiFi", "password1");
        List<Intent> found = listen(RuntimeEnvironment.getApplication(), "deviceDiscoverNewResp");
        Global.soLib.guideHandle.startDiscoverDevice(Global.homeInfo.mHomeId);
        settle();
        Global.soLib.guideHandle.stopDiscoverDevice();
        for (Intent intent : found) {
            com.gl.DiscoverDeviceInfo info = (com.gl.DiscoverDeviceInfo) intent.getSerializableExtra("discoverDeviceInfo");
            // getType is used as an index into SylarexType.values(), so that enum's order must
            // match the type numbers. Devices of other kinds are discovered but not bound.
            if (java.util.Arrays.asList(types).contains(com.gl.SylarexType.values()[info.getType()])) {
                // Binding requests go out after discovery stops, and the settle below lets them
                // finish.
                Global.soLib.deviceHandle.deviceHomeSetReq(Global.homeInfo.mHomeId, 0, info, false);
            }
        }
        settle();
    }

    /** Ann's home "Flat" with one device of that kind bound, made the device being edited. */
    public static com.gl.StandInDevice homeWith(com.gl.SylarexType type) {
        annLoggedInBobToo();
        newHome("Flat");
        bindDevices(type);
        // Takes the first device in the home's list and makes it the one being edited.
        Global.editDevice = Global.soLib.deviceHandle.getDeviceListAll(Global.homeInfo.mHomeId).get(0);
        return Cloud.get().devices().ofType(type);
    }

    /** The row of a list at that position, as the phone-sized screen shows it (no row off the screen). */
    public static View rowView(androidx.recyclerview.widget.RecyclerView list, int position) {
        idle();
        // findViewByPosition returns null for a row that is not laid out, such as one below the
        // screen. The assertion then fails instead of scrolling to the row.
        View row = list.getLayoutManager().findViewByPosition(position);
        org.junit.Assert.assertNotNull("row " + position + " of " + name(list) + " is not laid out", row);
        shown(row);
        return row;
    }

    /** Taps the row of a list at that position, as a finger would. */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        tapRow(list, position, 0.5f);
    }

    /** Taps the row at that position, at that fraction of its width from the left. */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position, float across) {
        View row = rowView(list, position);
        // Coordinates are in the list's own space: the row's left edge plus a fraction of its
        // width. With across 0.9 the tap lands near the right end of a 1000 px row, at x = left +
        // 900.
        float x = row.getLeft() + row.getWidth() * across;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // Dispatching through the list runs its own touch handling, as a finger would. The up
        // comes 50 ms after the down, well short of a long press.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Fails unless a user sees the view: shown, with a size, on the screen once its scrolling
     * parents are scrolled to it, and with a word or a picture if it is a text or an image.
     */
    public static void shown(View view) {
        idle();
        // The screen draws a frame, as a phone's would, so that a pager scrolling to a page gets there.
        View screen = view.getRootView();
        // Using max(1, …) keeps the bitmap at least 1×1, because createBitmap rejects a zero size
        // for a screen that has not been laid out.
        screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, screen.getWidth()),
                Math.max(1, screen.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        String name = name(view);
        org.junit.Assert.assertTrue(name + " is not shown", view.isShown());
        // Passing true makes parents scroll without animation, so the position is final by the
        // idle that follows.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when parents or the window clip the view entirely.
        org.junit.Assert.assertTrue(name + " has no size or is off the screen",
                view.getGlobalVisibleRect(seen) && seen.height() > 0 && seen.width() > 0);
        // EditText is excluded because an empty input field is normal for a field that is shown.
        if (view instanceof android.widget.TextView && !(view instanceof android.widget.EditText)) {
            org.junit.Assert.assertTrue(name + " has no word", ((android.widget.TextView) view).getText().length() > 0);
        }
        if (view instanceof android.widget.ImageView) {
            org.junit.Assert.assertNotNull(name + " has no picture", ((android.widget.ImageView) view).getDrawable());
        }
    }

    private static String name(View view) {
        try {
            // A view without a named resource id, such as one with NO_ID, throws
            // NotFoundException; the message then uses the view's toString.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return view.toString();
        }
    }

    /** The picture Glide shows in the view once it has fetched it, or null. */
    public static android.graphics.Bitmap picture(android.widget.ImageView view) {
        // Waits for up to 40 settles, about 12 seconds of real time, until the drawable is a
        // BitmapDrawable. A placeholder of any other drawable type keeps it waiting.
        for (int i = 0; i < 40 && !(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            settle();
        }
        android.graphics.drawable.Drawable shown = view.getDrawable();
        return shown instanceof android.graphics.drawable.BitmapDrawable
                ? ((android.graphics.drawable.BitmapDrawable) shown).getBitmap() : null;
    }

    /** Taps a view that a user sees, as a finger would. */
    public static void tap(View view) {
        shown(view);
        // performClick calls the click listener directly. shown has already asserted that the view
        // is visible and on the screen.
        view.performClick();
        settle();
    }

    /** Taps the right-hand action (word or image) of a screen's CommonToolbar. */
    public static void toolbarRight(android.app.Activity screen, int toolbarId) {
        android.view.ViewGroup toolbar = screen.findViewById(toolbarId);
        // Relies on CommonToolbar's fixed child order, where index 2 is the right text and index 3
        // the right image. The text wins whenever it is visible.
        tap(toolbar.getChildAt(2).getVisibility() == View.VISIBLE ? toolbar.getChildAt(2) : toolbar.getChildAt(3));
    }

    /** Presses a button of the dialog shown last. */
    public static void dialogButton(int which) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Works only when the latest dialog is an androidx AlertDialog, because any other dialog
        // fails the cast. The which argument is a DialogInterface BUTTON_ constant.
        tap(((androidx.appcompat.app.AlertDialog) dialog).getButton(which));
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Types into the input dialog shown last and confirms it. */
    public static void answerInputDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(com.sylarex.single.R.id.et_name)).setText(text);
        // Confirms through tap, so the positive button must be visible for the helper to succeed.
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /** Refuses System.exit, so that a test sees the app try to end its process. */
    public static final class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            // Every System.exit call is refused with a SecurityException, which the test can
            // catch.
            throw new SecurityException("exit");
        }

        /**
         * Left empty so that installing this manager refuses nothing except exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }
    }

    /** The last six-digit code the cloud sent to an account, as its owner reads it. */
    public static int lastCode(String account) {
        List<String> messages = Cloud.get().messagesTo(account);
        // Takes the first run of six digits in the newest message to the account, so "code 123456"
        // gives 123456. An account with no messages throws IndexOutOfBoundsException.
        Matcher matcher = Pattern.compile("(\\d{6})").matcher(messages.get(messages.size() - 1));
        if (!matcher.find()) {
            throw new AssertionError("no code in " + messages);
        }
        // The code is returned as an int, so a code with a leading zero loses it: 012345 becomes
        // 12345.
        return Integer.parseInt(matcher.group(1));
    }

    /** Records the local broadcasts with the given actions. */
    public static List<Intent> listen(Context context, String... actions) {
        List<Intent> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // The receiver stays registered until reset clears the broadcast manager.
        // LocalBroadcastManager delivers on the main looper, so the returned list fills only after
        // idle or settle.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent);
            }
        }, filter);
        return heard;
    }

    /** The text of the toast shown last, or null. */
    public static String toast() {
        CharSequence text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        // The shadow reports the latest toast the app has shown, or null when it has shown none.
        return text == null ? null : text.toString();
    }

    public static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static void type(android.app.Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(android.app.Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A screen started as the system would start it from the launcher. */
    public static <T extends android.app.Activity> T open(Class<T> type) {
        // setup runs the whole start-up lifecycle up to resumed and visible.
        return org.robolectric.Robolectric.buildActivity(type).setup().get();
    }

    /** The screen the app opened last, started as the system would. */
    public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // returned only once. A wrong class fails the test, showing the expected and actual names.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no screen was opened", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }
}
