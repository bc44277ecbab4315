/*
 * Robolectric tests that drive the app through StandInWorld's helpers. Each test builds a home
 * holding one device with homeWith, makes that device, the cloud clock or the UI act, and calls
 * settle before it reads views, toasts or the shared Global lists. Pages are reached by opening
 * MainActivity and taking its first page. Timer screens are opened directly, or followed with next
 * from the list that launched them. Global.homeInfo and Global.editDevice are read only after
 * homeWith returns, and timer state is checked in Global.priTimeInfoList, which the list and
 * editor screens both use.
 */
package com.sylarex.single.device;

import static com.sylarex.single.StandInWorld.homeWith;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.ActionFullType;
import com.gl.Cloud;
import com.gl.PirTimeInfo;
import com.gl.StandInDevice;
import com.gl.SylarexType;
import com.sylarex.single.R;
import com.sylarex.single.StandInWorld;
import com.sylarex.single.activity.MainActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.device.wifiPir.record.WifiPirDeviceRecordsActivity;
import com.sylarex.single.device.wifiPir.timer.WifiPirEditTimerActivity;
import com.sylarex.single.device.wifiPir.timer.WifiPirTimingListActivity;
import com.wx.wheelview.socket.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 43 to 48: the Wi-Fi PIR sensor's page, records and timers, and the gas sensor. */
@RunWith(RobolectricTestRunner.class)
public class PirAndGasJobsTest {

    /**
     * Reads the text of the view with this id inside the page. The cast fails if the id names a
     * view that is not a TextView, and an id missing from the page gives a NullPointerException.
     */
    private static String shownText(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Sends a GET for the current device's PIR timers. The PirTimeInfo passed has zero times and
     * its run flag off. settle follows so the reply can reach Global.priTimeInfoList before the
     * caller checks it.
     */
    private static void refreshTimers() {
        Global.soLib.wifiPirHandle.toServerPirInfoActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                ActionFullType.GET, new PirTimeInfo(0, 0, 0, 0, false));
        settle();
    }

    /** Picks a time on the wheel dialog that the card opens: the hour and the half hour. */
    private static void pickTime(WifiPirEditTimerActivity editor, int card, int hour, int halfHours) {
        // Each step works on ShadowDialog's latest dialog, so the card click must open the wheel
        // dialog first. Both wheels go through StandInWorld.shown before they are set, and the
        // dialog's button confirms the pick. The caller below shows hour 6 with half-hour item 1
        // saved as 6:30.
        click(editor, card);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        StandInWorld.shown(dialog.findViewById(R.id.wheel_hour));
        StandInWorld.shown(dialog.findViewById(R.id.wheel_min));
        ((WheelView) dialog.findViewById(R.id.wheel_hour)).setCurrentItem(hour);
        ((WheelView) dialog.findViewById(R.id.wheel_min)).setCurrentItem(halfHours);
        tap(dialog.findViewById(R.id.btn_satrt_delay));
    }

    @Test
    public void thePirPageShowsBatteryMotionAndTheLastAlarm() {
        // report(12) gives a battery that the page shows as "12%", together with the low-power
        // mark. Before any motion the title and note show the not-detected and no-moving texts,
        // and motion() replaces both.
        StandInDevice pir = homeWith(SylarexType.WIFI_PIR);
        pir.report(12);
        settle();
        View page = page(open(MainActivity.class), 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.online_layout).getVisibility());
        assertEquals("12%", shownText(page, R.id.batteryTv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.low_power).getVisibility());
        assertEquals(text(R.string.text_can_not_detected), shownText(page, R.id.state_title));
        assertEquals(text(R.string.text_no_moving), shownText(page, R.id.note_text));
        pir.motion();
        settle();
        assertEquals(text(R.string.text_House_door_open_tip_detected), shownText(page, R.id.state_title));
        assertFalse(shownText(page, R.id.note_text).equals(text(R.string.text_no_moving)));
    }

    @Test
    public void aSensorSilentForOver25HoursShowsOfflineWithReconfigure() {
        homeWith(SylarexType.WIFI_PIR);
        StandInDevice pir = Cloud.get().devices().ofType(SylarexType.WIFI_PIR);
        // The clock goes back 26 hours before the report and forward 26 hours after it, which
        // leaves the last report 26 hours old. That is past the 25 hours in the test's name, so
        // the page hides the online layout and shows reconfigure.
        Cloud.get().devices().passTime(-26 * 3600_000L);
        pir.report(80);
        Cloud.get().devices().passTime(26 * 3600_000L);
        View page = page(open(MainActivity.class), 0);
        assertEquals(View.GONE, page.findViewById(R.id.online_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.reconfigure_Btn).getVisibility());
    }

    @Test
    public void theMotionRecordsListNewestFirst() {
        StandInDevice pir = homeWith(SylarexType.WIFI_PIR);
        // Motion comes first and the low-battery report 60 seconds later. A newest-first list
        // therefore puts the low-battery row at position 0 and the people row at position 1.
        pir.motion();
        Cloud.get().devices().passTime(60_000);
        pir.report(10);
        settle();
        MainActivity main = open(MainActivity.class);
        tap(page(main, 0).findViewById(R.id.record_layout));
        WifiPirDeviceRecordsActivity records = next(main, WifiPirDeviceRecordsActivity.class);
        settle();
        RecyclerView rows = records.findViewById(R.id.records_ry);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(text(R.string.text_low_battery),
                ((TextView) StandInWorld.rowView(rows, 0).findViewById(R.id.state_tv)).getText().toString());
        assertEquals(text(R.string.text_people),
                ((TextView) StandInWorld.rowView(rows, 1).findViewById(R.id.state_tv)).getText().toString());
        assertEquals(View.GONE, records.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void addEditAndDeleteAnActiveTimeThatEndsNextDay() {
        homeWith(SylarexType.WIFI_PIR);
        WifiPirTimingListActivity list = open(WifiPirTimingListActivity.class);
        StandInWorld.toolbarRight(list, R.id.toolbar);
        WifiPirEditTimerActivity add = next(list, WifiPirEditTimerActivity.class);
        // The start is 22:00, stored as 22 * 60 = 1320 minutes. The end, 6:30, is earlier than the
        // start, so its text gets the next-day suffix and it is stored a day on: 24 * 60 + 6 * 60
        // + 30 = 1830.
        pickTime(add, R.id.timer_start_time_cv, 22, 0);
        pickTime(add, R.id.timer_end_time_cv, 6, 1);
        assertTrue(((TextView) add.findViewById(R.id.timer_end_time_tv)).getText().toString()
                .endsWith("(" + text(R.string.text_next_day) + ")"));
        StandInWorld.toolbarRight(add, R.id.set_timing_toolbar);
        assertEquals(text(R.string.text_setting_success), toast());
        assertTrue(add.isFinishing());
        assertEquals(1, Global.priTimeInfoList.size());
        assertEquals(22 * 60, Global.priTimeInfoList.get(0).mTimeStart);
        assertEquals(30 * 60 + 30, Global.priTimeInfoList.get(0).mTimeEnd);

        RecyclerView rows = list.findViewById(R.id.list_recycle);
        // A tap at 10% of the first row's width opens the editor for that timer and does not reach
        // the switch, which the 97% tap in the next test hits.
        tapRow(rows, 0, 0.1f);
        WifiPirEditTimerActivity edit = next(list, WifiPirEditTimerActivity.class);
        // An end of 23:00 is later than the 22:00 start, so it is stored with no next-day offset:
        // 23 * 60 = 1380.
        pickTime(edit, R.id.timer_end_time_cv, 23, 0);
        StandInWorld.toolbarRight(edit, R.id.set_timing_toolbar);
        assertEquals(23 * 60, Global.priTimeInfoList.get(0).mTimeEnd);

        // Global.editPirTimeInfo is set before the editor is built with isEdit true. Deleting
        // there empties the shared list, and the list screen, still open, then shows its empty
        // view.
        Global.editPirTimeInfo = Global.priTimeInfoList.get(0);
        Intent intent = new Intent(list, WifiPirEditTimerActivity.class).putExtra("isEdit", true);
        click(Robolectric.buildActivity(WifiPirEditTimerActivity.class, intent).setup().get(), R.id.del_btn);
        assertEquals(0, Global.priTimeInfoList.size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void switchATimerAndPullToRefreshTheList() {
        homeWith(SylarexType.WIFI_PIR);
        // A timer from 08:00 to 18:00 with its run flag on is inserted through the library before
        // the list opens, so the list starts with one row to switch.
        Global.soLib.wifiPirHandle.toServerPirInfoActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                ActionFullType.INSERT, new PirTimeInfo(0, 8 * 60, 18 * 60, 0, true));
        settle();
        WifiPirTimingListActivity list = open(WifiPirTimingListActivity.class);
        settle();
        RecyclerView rows = list.findViewById(R.id.list_recycle);
        // A tap at 97% of the row width lands on the row's switch and turns the shared timer's run
        // flag off.
        tapRow(rows, 0, 0.97f);
        assertFalse(Global.priTimeInfoList.get(0).mRunFlag);

        // A second phone logs into the same account and adds a 20:00 to 23:00 timer. This phone
        // then logs in again.
        com.gl.Api annsTablet = StandInWorld.otherPhone();
        annsTablet.observerUserHandle().userLogin(StandInWorld.loginInfo(StandInWorld.ANN, "secret1"));
        settle();
        annsTablet.observerWifiPirHandle().toServerPirInfoActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                ActionFullType.INSERT, new PirTimeInfo(0, 20 * 60, 23 * 60, 0, true));
        StandInWorld.logIn(StandInWorld.ANN, "secret1");
        // The open list still counts one timer plus one extra adapter row. The other phone's timer
        // is not shown yet.
        assertEquals(1 + 1, rows.getAdapter().getItemCount());
        // Calling onRefresh stands for the pull gesture. After settle, the list fetches again and
        // counts two timers plus the extra row.
        list.onRefresh();
        settle();
        assertEquals(2 + 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aFullTimerListRefusesAnother() {
        homeWith(SylarexType.WIFI_PIR);
        // Ten half-hour timers, each starting on hour i (the last runs from 540 to 570 minutes),
        // fill the list before the editor opens.
        for (int i = 0; i < 10; i++) {
            Global.soLib.wifiPirHandle.toServerPirInfoActReq(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId,
                    ActionFullType.INSERT, new PirTimeInfo(0, i * 60, i * 60 + 30, 0, true));
        }
        settle();
        WifiPirEditTimerActivity add = open(WifiPirEditTimerActivity.class);
        // Saving an eleventh timer is refused with the full-list toast, and the editor stays open.
        StandInWorld.toolbarRight(add, R.id.set_timing_toolbar);
        assertEquals(text(R.string.text_add_timer_full), toast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aMembersPirTimerControlsAreTheAdminsOnly() {
        homeWith(SylarexType.WIFI_PIR);
        StandInWorld.bobJoins();
        WifiPirTimingListActivity list = open(WifiPirTimingListActivity.class);
        // After a member joins, the list's add action only shows the admin-only toast.
        StandInWorld.toolbarRight(list, R.id.toolbar);
        assertEquals(text(R.string.text_home_admin_cannot_setting), toast());
        WifiPirEditTimerActivity add = open(WifiPirEditTimerActivity.class);
        // In the editor, the third child of the timing toolbar is not shown for a member.
        assertFalse(((android.view.ViewGroup) add.findViewById(R.id.set_timing_toolbar)).getChildAt(2).isShown());
        // A fetch made as the member leaves the shared timer list empty.
        refreshTimers();
        assertTrue(Global.priTimeInfoList.isEmpty());
    }

    @Test
    public void theGasPageShowsNormalAlarmAndOffline() {
        // A new gas guard shows the normal title, the hand-on note and an enabled valve button.
        StandInDevice gas = homeWith(SylarexType.GAS_GUARD);
        View page = page(open(MainActivity.class), 0);
        assertEquals(text(R.string.text_gas_state_normal), shownText(page, R.id.state_title));
        assertEquals(text(R.string.text_handOn_state), shownText(page, R.id.note_text));
        assertTrue(page.findViewById(R.id.value_button).isEnabled());
        // leakGas switches the page to the alarm title and the hand-off note, and disables the
        // valve button.
        gas.leakGas();
        settle();
        assertEquals(text(R.string.text_gas_state_alarm), shownText(page, R.id.state_title));
        assertEquals(text(R.string.text_handOff_state), shownText(page, R.id.note_text));
        assertFalse(page.findViewById(R.id.value_button).isEnabled());
        // Going offline hides onlineLayout (this page's id is spelled differently from the PIR
        // page's online_layout) and shows reconfigure.
        gas.setOnline(false);
        settle();
        assertEquals(View.GONE, page.findViewById(R.id.onlineLayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.reconfigure_Btn).getVisibility());
    }

    @Test
    public void closeTheGasValveFromThePhone() {
        homeWith(SylarexType.GAS_GUARD);
        View page = page(open(MainActivity.class), 0);
        // The valve button asks for confirmation, and only the positive button goes on. The page
        // then shows hand off with the button disabled, and the library's gas-guard state for the
        // device has mHandOn false.
        tap(page.findViewById(R.id.value_button));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(text(R.string.text_handOff_state), shownText(page, R.id.note_text));
        assertFalse(page.findViewById(R.id.value_button).isEnabled());
        assertFalse(Global.soLib.singleHandle.getGasGuardState(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId).mHandOn);
    }
}
