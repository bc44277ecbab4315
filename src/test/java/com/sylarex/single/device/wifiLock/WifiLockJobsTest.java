/*
 * Drives the Wi-Fi door lock screens end to end under Robolectric. Each test builds a home holding
 * one WIFI_LOCK device, then changes lock state in one of two ways: through WifiDoorLockHelper
 * requests, or through the StandInDevice returned by homeWith. It then opens activities and taps
 * views through StandInWorld helpers, and checks lists, alert titles, toasts, the clipboard and
 * whether the device accepts a code. Requests and UI actions finish asynchronously, so settle, or
 * a longer settle, must run after each one before its result is read. Global.homeInfo and
 * Global.editDevice give the home and lock that every helper request targets.
 */
package com.sylarex.single.device.wifiLock;

import static com.sylarex.single.StandInWorld.answerInputDialog;
import static com.sylarex.single.StandInWorld.tap;
import static com.sylarex.single.StandInWorld.click;
import static com.sylarex.single.StandInWorld.dialogButton;
import static com.sylarex.single.StandInWorld.next;
import static com.sylarex.single.StandInWorld.open;
import static com.sylarex.single.StandInWorld.page;
import static com.sylarex.single.StandInWorld.settle;
import static com.sylarex.single.StandInWorld.tapRow;
import static com.sylarex.single.StandInWorld.text;
import static com.sylarex.single.StandInWorld.toast;
import static com.sylarex.single.StandInWorld.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.ActionFullType;
import com.gl.Cloud;
import com.gl.StandInDevice;
import com.gl.SylarexType;
import com.gl.WifiDoorLockAlarmType;
import com.gl.WifiDoorLockHelper;
import com.gl.WifiDoorLockMember;
import com.gl.WifiDoorLockMemberLockType;
import com.gl.WifiDoorLockTempPassword;
import com.sylarex.single.R;
import com.sylarex.single.StandInWorld;
import com.sylarex.single.activity.MainActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.device.LowEnergyDetailActivity;
import com.sylarex.single.device.wifiLock.member.WifiLockMemberLockAddActivity;
import com.sylarex.single.device.wifiLock.member.WifiLockMemberSetActivity;
import com.sylarex.single.device.wifiLock.member.WifiLockMembersActivity;
import com.sylarex.single.device.wifiLock.password.WifiLockPasswordActivity;
import com.sylarex.single.device.wifiLock.password.WifiLockPasswordAddActivity;
import com.sylarex.single.device.wifiLock.record.WifiLockRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 49 to 57: the Wi-Fi door lock. */
@RunWith(RobolectricTestRunner.class)
public class WifiLockJobsTest {
    /**
     * The lock device of the home built before each test; unlockWith and enterCode report whether
     * it opened, and alarm, ring and askRemoteUnlock make it send events to the app.
     */
    private StandInDevice lock;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the home that homeWith builds around a
        // single Wi-Fi lock.
        lock = StandInWorld.homeWith(SylarexType.WIFI_LOCK);
    }

    /** The title of the alert shown last. */
    private static String alert() {
        // Reads the AppCompat alert title of the newest dialog; it throws a NullPointerException
        // if no dialog was shown or the newest one has no such title, so call it right after an
        // action that opens an AlertDialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Fetches the member list the way the app does: a GET request with an empty member as the
     * query, whose callback appends each answered list to heard.
     */
    private static List<WifiDoorLockMember> members() {
        List<WifiDoorLockMember> heard = new ArrayList<>();
        WifiDoorLockHelper.share().toServerAccountActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                ActionFullType.GET, new WifiDoorLockMember(0, "", "", new ArrayList<>()),
                (homeId, deviceId, state, action, list) -> heard.addAll(list));
        // The callback arrives asynchronously, so settling first lets it fill heard before the
        // list is returned.
        settle();
        return heard;
    }

    /**
     * Seeds the lock with a STAY temporary password named "p" plus the code, valid for 3600
     * seconds from now, without going through the add screen.
     */
    private static void addTempPassword(String code) {
        // Seconds since the epoch, cast to int for the request; a now of 1700000000 gives an end
        // of 1700003600.
        long now = System.currentTimeMillis() / 1000;
        WifiDoorLockHelper.share().toServerTempPswActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                ActionFullType.INSERT, new WifiDoorLockTempPassword(0, "p" + code, (int) now, (int) now + 3600, code,
                        com.gl.WifiDoorLockTempPasswordType.STAY), (h, d, s, a, list) -> { });
        settle();
    }

    @Test
    public void theLockPageShowsTheLastUnlockAndOpensItsScreens() {
        // A member with one fingerprint key numbered 3 and its flag false; in
        // theDoorbellAndAHijackRaiseAlerts the flag is true and the unlock raises the hijack
        // alert.
        WifiDoorLockMember nanny = new WifiDoorLockMember(0, "", "Nanny", new ArrayList<>());
        nanny.mLockList.add(new com.gl.WifiDoorLockMemberLock(3, WifiDoorLockMemberLockType.FINGERPRINT, false));
        WifiDoorLockHelper.share().toServerAccountActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                ActionFullType.INSERT, nanny, (h, d, s, a, list) -> { });
        settle();
        // The unlock gives the lock page a last unlock to show in operateTv.
        assertTrue(lock.unlockWith(WifiDoorLockMemberLockType.FINGERPRINT, 3));
        MainActivity main = open(MainActivity.class);
        settle();
        View page = page(main, 0);
        assertFalse(((TextView) page.findViewById(R.id.operateTv)).getText().toString().isEmpty());
        // entries and screens are parallel arrays: tapping entries[i] must start screens[i], so
        // index 2, member_layout, must start WifiLockMembersActivity.
        int[] entries = {R.id.record_layout, R.id.password_layout, R.id.member_layout, R.id.detail_button};
        Class<?>[] screens = {WifiLockRecordActivity.class, WifiLockPasswordActivity.class,
                WifiLockMembersActivity.class, LowEnergyDetailActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(page.findViewById(entries[i]));
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // start caused by its own tap.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void showAndCopyTheDynamicPassword() {
        MainActivity main = open(MainActivity.class);
        View page = page(main, 0);
        // The second tab, and time for the pager to scroll to it.
        tap(((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).view);
        StandInWorld.settle(1000);
        // Read after the scroll, so the code is the one shown on the dynamic password tab.
        String code = ((TextView) page.findViewById(R.id.dynamic_code)).getText().toString();
        assertFalse(code.isEmpty());
        tap(page.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copied code must also be one that the lock accepts, not just the text of the view.
        assertTrue(lock.enterCode(code));
    }

    @Test
    public void theAlarmRecordsPage() {
        // Twelve alarms, two more than the first page of ten, so loading more must bring exactly
        // the last two.
        for (int i = 0; i < 12; i++) {
            lock.alarm(WifiDoorLockAlarmType.ANTI_PRYING);
        }
        settle();
        // A Type extra of 1 is how this test reaches the alarm records page.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WifiLockRecordActivity.class).putExtra("Type", 1);
        WifiLockRecordActivity records = Robolectric.buildActivity(WifiLockRecordActivity.class, intent).setup().get();
        settle();
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        // The first load shows 10 of the 12 alarms.
        assertEquals(10, rows.getAdapter().getItemCount());
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) records.findViewById(R.id.srf_refresh_layout)).autoLoadMore();
        // The longer settle lets the load-more request run and its page arrive, giving 10 + 2 = 12
        // rows.
        StandInWorld.settle(2000);
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void addATemporaryPasswordThenDeleteIt() {
        WifiLockPasswordActivity list = open(WifiLockPasswordActivity.class);
        settle();
        // Taps the right-hand action of the title bar; next then returns the add activity that
        // this tap started.
        StandInWorld.toolbarRight(list, R.id.title_bar);
        WifiLockPasswordAddActivity add = next(list, WifiLockPasswordAddActivity.class);
        click(add, R.id.randomBtn);
        String code = ((TextView) add.findViewById(R.id.dynamicPasswordView)).getText().toString();
        // randomBtn must fill in a code of exactly 8 characters.
        assertEquals(8, code.length());
        click(add, R.id.name_layout);
        answerInputDialog("Guest");
        StandInWorld.toolbarRight(add, R.id.title_bar);
        // Confirms the save; the code then lands on the clipboard inside a longer text, which is
        // why the check uses contains rather than equals.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) add.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(code));
        assertTrue(lock.enterCode(code));

        WifiLockPasswordActivity again = open(WifiLockPasswordActivity.class);
        settle();
        RecyclerView rows = again.findViewById(R.id.recyclerView);
        // Only the password saved above exists, so the list has one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        tapRow(rows, 0);
        tap(rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.txt_delete));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Gives the delete request and the list refresh time to finish before rows are counted.
        StandInWorld.settle(500);
        assertEquals(0, rows.getAdapter().getItemCount());
        // Deleting the row must also stop the lock from accepting the code.
        assertFalse(lock.enterCode(code));
    }

    @Test
    public void aTemporaryPasswordIsCheckedBeforeItIsSent() {
        // One code already exists on the lock; each save below is refused by a different check,
        // and each check has its own alert title.
        addTempPassword("12345678");
        WifiLockPasswordActivity list = open(WifiLockPasswordActivity.class);
        settle();
        StandInWorld.toolbarRight(list, R.id.title_bar);
        WifiLockPasswordAddActivity add = next(list, WifiLockPasswordAddActivity.class);
        // Six digits: the first save is refused.
        type(add, R.id.dynamicPasswordView, "123456");
        StandInWorld.toolbarRight(add, R.id.title_bar);
        assertEquals(text(2131821171), alert());
        type(add, R.id.dynamicPasswordView, "12345678");
        StandInWorld.toolbarRight(add, R.id.title_bar);
        assertEquals(text(2131820920), alert());
        click(add, R.id.name_layout);
        answerInputDialog("Guest");
        StandInWorld.toolbarRight(add, R.id.title_bar);
        assertEquals(text(2131821195), alert());

        // Sets the end time: the date dialog keeps its preset date, then the time dialog opens and
        // is set to 0:00 before it is confirmed.
        click(add, R.id.unValidTime);
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // The time dialog opens only after the date is confirmed, so the queue is settled before
        // it is read.
        settle();
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(0, 0);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        StandInWorld.toolbarRight(add, R.id.title_bar);
        assertEquals(text(2131821156), alert());

        // Nine more codes, 22222221 to 22222229, on top of 12345678 make ten, because none of the
        // refused saves above was stored; the add action is then refused with the limit-of-ten
        // alert.
        for (int i = 1; i < 10; i++) {
            addTempPassword("2222222" + i);
        }
        StandInWorld.toolbarRight(open(WifiLockPasswordActivity.class), R.id.title_bar);
        assertEquals(text(R.string.text_wifiDoorLockPasswordNo10), alert());
    }

    @Test
    public void addATemporaryMemberWithAPasswordThenDeleteThem() {
        WifiLockMembersActivity members = open(WifiLockMembersActivity.class);
        // Tab 1 of the members screen, given time to scroll, is where this member is added.
        tap(((com.google.android.material.tabs.TabLayout) members.findViewById(R.id.tab_layout)).getTabAt(1).view);
        StandInWorld.settle(1000);
        StandInWorld.toolbarRight(members, R.id.title_bar);
        WifiLockMemberSetActivity set = next(members, WifiLockMemberSetActivity.class);
        // A member that is still being added has no visible delete control.
        assertFalse(set.findViewById(R.id.delete_text).isShown());
        click(set, R.id.name_layout);
        answerInputDialog("Nanny");
        // The first cell of the number grid asks for a lock key; the intent it starts is built
        // into the key screen by hand, so the key screen's result can be fed back.
        tapRow(set.findViewById(R.id.numberGridView), 0);
        Intent asked = shadowOf(set).getNextStartedActivity();
        WifiLockMemberLockAddActivity lockAdd = Robolectric.buildActivity(WifiLockMemberLockAddActivity.class, asked).setup().get();
        StandInWorld.toolbarRight(lockAdd, R.id.toolbar);
        // Saving without a key id is refused.
        assertEquals(text(R.string.text_lock_id_no), toast());
        click(lockAdd, R.id.sure_lock_set);
        // 1000 and 99999999999 are both refused with the same error, while 12 below is accepted.
        answerInputDialog("1000");
        StandInWorld.toolbarRight(lockAdd, R.id.toolbar);
        assertEquals(text(R.string.text_mem_lock_id_error), toast());
        click(lockAdd, R.id.sure_lock_set);
        answerInputDialog("99999999999");
        StandInWorld.toolbarRight(lockAdd, R.id.toolbar);
        assertEquals(text(R.string.text_mem_lock_id_error), toast());
        click(lockAdd, R.id.sure_lock_set);
        answerInputDialog("12");
        StandInWorld.toolbarRight(lockAdd, R.id.toolbar);
        // Robolectric does not return results by itself, so the key screen's result intent is
        // handed to the set screen as the answer to the request it started.
        shadowOf(set).receiveResult(asked, Activity.RESULT_OK, shadowOf(lockAdd).getResultIntent());
        StandInWorld.toolbarRight(set, R.id.act_toolbar);
        assertEquals(text(R.string.text_state_succeed), toast());
        // The saved member is read back from the lock, and its key 12 must open the lock.
        assertEquals("Nanny", members().get(0).mName);
        assertTrue(lock.unlockWith(WifiDoorLockMemberLockType.PASSWORD, 12));

        // The edit screen is given only isAdd false, so the member to edit is put in this static
        // field, freshly read, before the screen is built.
        com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager.lockMember = members().get(0);
        Intent edit = new Intent(members, WifiLockMemberSetActivity.class).putExtra("isAdd", false);
        WifiLockMemberSetActivity rename = Robolectric.buildActivity(WifiLockMemberSetActivity.class, edit).setup().get();
        click(rename, R.id.name_layout);
        answerInputDialog("Nurse");
        StandInWorld.toolbarRight(rename, R.id.act_toolbar);
        assertEquals("Nurse", members().get(0).mName);

        com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager.lockMember = members().get(0);
        // The same edit intent, with the renamed member read again, this time used to delete.
        WifiLockMemberSetActivity remove = Robolectric.buildActivity(WifiLockMemberSetActivity.class, edit).setup().get();
        click(remove, R.id.delete_text);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // After the positive answer the lock has no members left.
        assertTrue(members().isEmpty());
    }

    @Test
    public void aMemberNeedsANameAndALockToSaveTo() {
        // An empty member and isAdd true: the screen starts with no name, so the first save must
        // ask for one.
        com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager.lockMember =
                new WifiDoorLockMember(0, "", "", new ArrayList<>());
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WifiLockMemberSetActivity.class).putExtra("isAdd", true);
        WifiLockMemberSetActivity set = Robolectric.buildActivity(WifiLockMemberSetActivity.class, intent).setup().get();
        StandInWorld.toolbarRight(set, R.id.act_toolbar);
        assertEquals(text(R.string.text_name_cannot_empty), toast());
        click(set, R.id.name_layout);
        answerInputDialog("Nanny");
        // Removes the device from the home before the second save, so the save has no lock to
        // reach.
        Global.soLib.deviceHandle.deviceHomeSetNoneReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId);
        settle();
        StandInWorld.toolbarRight(set, R.id.act_toolbar);
        // The lock is gone: the save is told to have failed.
        assertNotNull(toast());
        assertNotEquals(text(R.string.text_state_succeed), toast());
    }

    @Test
    public void confirmARemoteUnlockAndAnswerAnotherTooLate() {
        // MainActivity must be open for incoming lock requests to show dialogs.
        open(MainActivity.class);
        // Another home is current when the lock asks.
        StandInWorld.newHome("Other");
        lock.askRemoteUnlock();
        settle();
        // The dialog appears even though the asking lock's home is not the current one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(text(R.string.text_state_succeed), toast());

        lock.askRemoteUnlock();
        settle();
        // Moves the device clock on by 31000 before the answer, so confirming now reports a
        // connect timeout instead of success.
        Cloud.get().devices().passTime(31_000);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(text(R.string.text_state_connect_timeout), toast());
    }

    @Test
    public void theDoorbellAndAHijackRaiseAlerts() {
        open(MainActivity.class);
        lock.ring();
        settle();
        // Door alerts use the app's own R.id.title view, not the AppCompat alert title that
        // alert() reads.
        assertEquals(text(R.string.text_door_ring), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        WifiDoorLockMember held = new WifiDoorLockMember(0, "", "Held", new ArrayList<>());
        // Password key 7 with the flag set to true; unlocking with it must raise the hijack alert.
        held.mLockList.add(new com.gl.WifiDoorLockMemberLock(7, WifiDoorLockMemberLockType.PASSWORD, true));
        WifiDoorLockHelper.share().toServerAccountActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                ActionFullType.INSERT, held, (h, d, s, a, list) -> { });
        settle();
        // The unlock result is not checked here; only the alert it raises is.
        lock.unlockWith(WifiDoorLockMemberLockType.PASSWORD, 7);
        settle();
        assertEquals(text(R.string.text_hijack_alarm), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }
}
