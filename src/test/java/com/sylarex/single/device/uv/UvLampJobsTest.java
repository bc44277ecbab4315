/*
 * Robolectric tests of the UV lamp's screens. setUp gives each test a new home with one lamp, and
 * each test drives the lamp, the cloud clock or the UI, then calls settle before reading views,
 * toasts or Global.timerList. Main's page is reached through lampPage, which stores IS_FIRST_ADD
 * as false so the first-use child-lock dialog stays away; only the first-use test opens Main
 * without it. Timers are made through saveTimer and read back by asking plugHandle for the timer
 * list. Child-lock state is read back from the library's broadcast reply.
 */
package com.sylarex.single.device.uv;

import static com.sylarex.single.StandInWorld.click;
import static com.sylarex.single.StandInWorld.tap;
import static com.sylarex.single.StandInWorld.listen;
import static com.sylarex.single.StandInWorld.next;
import static com.sylarex.single.StandInWorld.open;
import static com.sylarex.single.StandInWorld.page;
import static com.sylarex.single.StandInWorld.settle;
import static com.sylarex.single.StandInWorld.tapRow;
import static com.sylarex.single.StandInWorld.text;
import static com.sylarex.single.StandInWorld.toast;
import static com.sylarex.single.StandInWorld.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.CheckSetOnOff;
import com.gl.Cloud;
import com.gl.StandInDevice;
import com.gl.SylarexType;
import com.sylarex.single.R;
import com.sylarex.single.StandInWorld;
import com.sylarex.single.activity.MainActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.device.uv.timing.UVEditTimerFourActivity;
import com.sylarex.single.device.uv.timing.UVTimingListActivity;
import com.sylarex.single.device.uv.timing.WeekDayChooseAty;
import com.sylarex.single.utils.SharePrefUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 35 to 42: the UV lamp's page, runs, child lock, timers and records. */
@RunWith(RobolectricTestRunner.class)
public class UvLampJobsTest {
    /**
     * The lamp in the home, created fresh by setUp for each test. Tests use it to press the run
     * button or to take the lamp offline.
     */
    private StandInDevice lamp;

    @Before
    public void setUp() {
        lamp = StandInWorld.homeWith(SylarexType.UV_DISINFECTION);
    }

    /** Main with the lamp's page, its first-use prompt already answered. */
    private static View lampPage() {
        // Written before MainActivity opens so that the page comes up without the first-use
        // prompt.
        SharePrefUtil.putBoolean(RuntimeEnvironment.getApplication(), "IS_FIRST_ADD", false);
        return page(open(MainActivity.class), 0);
    }

    /**
     * Only VISIBLE counts: INVISIBLE and GONE both give false.
     */
    private static boolean shown(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean childLockOn() {
        // Listening starts before the CHECK request so the reply broadcast is caught. heard.get(0)
        // throws if no reply arrived during settle, and onOff reads false when the extra is
        // missing.
        List<Intent> heard = listen(RuntimeEnvironment.getApplication(), "fromDeviceChildlockActOk");
        Global.soLib.deviceHandle.toDeviceChildlockAct(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId, CheckSetOnOff.CHECK);
        settle();
        return heard.get(0).getBooleanExtra("onOff", false);
    }

    @Test
    public void theLampsPageShowsItOnOffAndOffline() {
        // The lamp starts off, with a last-used time of never. A 30-minute run shows the on view
        // with 30 in the remaining text. After 31 minutes the run has ended, so the off view
        // returns with the used time shown.
        View page = lampPage();
        assertTrue(shown(page, R.id.offView));
        assertEquals(text(R.string.text_never), ((TextView) page.findViewById(R.id.lastTimeText)).getText().toString());
        lamp.pressRunButton(30);
        settle();
        assertTrue(shown(page, R.id.onView));
        assertTrue(((TextView) page.findViewById(R.id.remainingText)).getText().toString().contains("30"));
        Cloud.get().devices().passTime(31 * 60 * 1000L);
        settle();
        assertTrue(shown(page, R.id.offView));
        assertTrue(shown(page, R.id.usedTimeText));
        lamp.setOnline(false);
        settle();
        assertTrue(shown(page, R.id.offlineLayout));
    }

    @Test
    public void pauseAndContinueARun() {
        lamp.pressRunButton(30);
        View page = lampPage();
        tap(page.findViewById(R.id.pauseBtn));
        settle();
        assertTrue(shown(page, R.id.pauseView));
        tap(page.findViewById(R.id.continueBtn));
        settle();
        assertTrue(shown(page, R.id.onView));
        // The run ends as the user taps Pause, before the page has heard of it.
        StandInWorld.shown(page.findViewById(R.id.pauseBtn));
        // 31 minutes outlast the 30-minute run, and no settle comes between the clock and the
        // click. The pause therefore reaches a lamp that has already stopped, and the page shows
        // the ack-error toast.
        Cloud.get().devices().passTime(31 * 60 * 1000L);
        page.findViewById(R.id.pauseBtn).performClick();
        settle();
        assertEquals(text(R.string.text_udp_receive_ack_error), toast());
    }

    @Test
    public void aQuickRunStartsTheLampUnlessTheChildLockIsOn() {
        View page = lampPage();
        // The timing icon opens a quick-run dialog. Its "one" option starts a run with the success
        // toast, and the remaining text then contains 30.
        tap(page.findViewById(R.id.timingIcon));
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.one));
        settle();
        assertEquals(text(R.string.tip_set_succeed), toast());
        assertTrue(shown(page, R.id.onView));
        assertTrue(((TextView) page.findViewById(R.id.remainingText)).getText().toString().contains("30"));

        tap(page.findViewById(R.id.pauseBtn));
        // The child lock is set on, and the clock moves 31 minutes so the paused run is over. The
        // "half" option then meets the child-lock message, and the lamp stays off.
        Global.soLib.deviceHandle.toDeviceChildlockAct(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId, CheckSetOnOff.SET_ON);
        Cloud.get().devices().passTime(31 * 60 * 1000L);
        settle();
        tap(page.findViewById(R.id.timingIcon));
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.half));
        settle();
        assertEquals(text(R.string.childlock_tip),
                StandInWorld.dialogMessage());
        assertFalse(shown(page, R.id.onView));
    }

    @Test
    public void theFirstUseOffersTheChildLockOnce() {
        // With no stored IS_FIRST_ADD, opening Main shows the first-use dialog. Ticking its check
        // box and confirming turns the child lock on, which the CHECK reply confirms, and
        // IS_FIRST_ADD is stored as false so the prompt is offered only once.
        MainActivity main = open(MainActivity.class);
        View prompt = ShadowDialog.getLatestDialog().findViewById(R.id.ok);
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.check_box)).setChecked(true);
        tap(prompt);
        settle();
        assertEquals(text(R.string.tip_set_succeed), toast());
        assertTrue(childLockOn());
        assertFalse(SharePrefUtil.getBoolean(main, "IS_FIRST_ADD", true));
    }

    /** Fills the timer editor and saves it: a name, 07:30, repeating on the given weekdays. */
    private static void saveTimer(UVEditTimerFourActivity editor, String name) {
        // Each step opens its own dialog and reads it as ShadowDialog's latest, so the order of
        // steps matters. The picker's 7:30 is saved as 7 * 60 + 30 = 450, and wheel item 8 is
        // saved as a delay of 45 * 60 = 2700, as addEditAndDeleteATimer checks.
        type(editor, R.id.name_edt, name);
        click(editor, R.id.time_card);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(editor, R.id.delay_card);
        android.app.Dialog wheel = ShadowDialog.getLatestDialog();
        StandInWorld.shown(wheel.findViewById(R.id.wheel_min));
        ((com.wx.wheelview.socket.widget.WheelView) wheel.findViewById(R.id.wheel_min)).setCurrentItem(8);
        tap(wheel.findViewById(R.id.btn_satrt_delay));
        StandInWorld.toolbarRight(editor, R.id.toolbar);
    }

    @Test
    public void addEditAndDeleteATimer() {
        // A new lamp has no timers, so the create tip shows. After the save, the test asks
        // plugHandle for the timer list before it counts rows.
        UVTimingListActivity list = open(UVTimingListActivity.class);
        settle();
        assertTrue(list.findViewById(R.id.list_create_tip).getVisibility() == View.VISIBLE);
        StandInWorld.toolbarRight(list, R.id.toolbar);
        UVEditTimerFourActivity add = next(list, UVEditTimerFourActivity.class);
        saveTimer(add, "Morning");
        assertTrue(add.isFinishing());
        Global.soLib.plugHandle.getPlugTimerList(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId);
        settle();
        RecyclerView rows = list.findViewById(R.id.timer_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        // A tap at 10% of the first row opens the editor on that timer with its saved name.
        // Renaming it and saving keeps the time and the delay, as the reads from Global.timerList
        // show.
        tapRow(rows, 0, 0.1f);
        UVEditTimerFourActivity edit = next(list, UVEditTimerFourActivity.class);
        assertEquals("Morning", ((TextView) edit.findViewById(R.id.name_edt)).getText().toString());
        type(edit, R.id.name_edt, "Early");
        StandInWorld.toolbarRight(edit, R.id.toolbar);
        Global.soLib.plugHandle.getPlugTimerList(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId);
        settle();
        assertEquals("Early", Global.timerList.get(0).getTimerName());
        assertEquals(7 * 60 + 30, Global.timerList.get(0).getTimerTime());
        assertEquals(45 * 60, Global.timerList.get(0).getTimerDelayTime());

        // Global.editPlugTimerInfo is set before the isEdit editor is built. Deleting there shows
        // the success toast and empties the adapter of the list that is still open.
        Global.editPlugTimerInfo = Global.timerList.get(0);
        Intent intent = new Intent(list, UVEditTimerFourActivity.class).putExtra("isEdit", true);
        UVEditTimerFourActivity delete = Robolectric.buildActivity(UVEditTimerFourActivity.class, intent).setup().get();
        click(delete, R.id.delete_timer_button);
        assertEquals(text(R.string.text_success_handle), toast());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void switchATimerOffFromTheList() {
        UVTimingListActivity list = open(UVTimingListActivity.class);
        StandInWorld.toolbarRight(list, R.id.toolbar);
        saveTimer(next(list, UVEditTimerFourActivity.class), "Morning");
        Global.soLib.plugHandle.getPlugTimerList(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId);
        settle();
        RecyclerView rows = list.findViewById(R.id.timer_list);
        // A tap at 97% of the row width reaches the power switch. The switch unchecks, and the
        // stored on/off value becomes 0.
        tapRow(rows, 0, 0.97f);
        assertFalse(((Switch) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.power_button)).isChecked());
        assertEquals(0, Global.timerList.get(0).getTimerOnoff());
    }

    @Test
    public void chooseTheWeekdaysATimerRepeatsOn() {
        UVEditTimerFourActivity editor = open(UVEditTimerFourActivity.class);
        // Ticking the first and third day and taking the title bar's right action finishes the
        // chooser with RESULT_OK. The Week extra is a bit mask with the first day as 1 and the
        // third as 4, so the pair gives 1 | 4 = 5.
        click(editor, R.id.week_card);
        WeekDayChooseAty days = next(editor, WeekDayChooseAty.class);
        click(days, R.id.dayOne_Layout_top);
        click(days, R.id.dayThree_Layout);
        StandInWorld.toolbarRight(days, R.id.title_bar);
        assertTrue(days.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(days).getResultCode());
        assertEquals(1 | 4, shadowOf(days).getResultIntent().getIntExtra("Week", 0));
    }

    /** The date and time a record row shows. */
    private static String when(RecyclerView rows, int position) {
        // The row's date and time are joined with a space so that two rows can be compared as one
        // string.
        View row = StandInWorld.rowView(rows, position);
        return ((TextView) row.findViewById(R.id.dateText)).getText() + " " + ((TextView) row.findViewById(R.id.timeText)).getText();
    }

    @Test
    public void theRecordsListNewestFirstAndPage() {
        // Six one-minute runs, two minutes apart, leave twelve records in all. The first load
        // shows ten rows, and after autoLoadMore and settle(2000) the last two are added.
        for (int i = 0; i < 6; i++) {
            lamp.pressRunButton(1);
            Cloud.get().devices().passTime(2 * 60 * 1000L);
        }
        UVDeviceRecordsActivity records = open(UVDeviceRecordsActivity.class);
        settle();
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        assertEquals(10, rows.getAdapter().getItemCount());
        // The last run's end comes first, before the run before it.
        assertTrue(when(rows, 0).compareTo(when(rows, 2)) > 0);
        ((RefreshLayout) records.findViewById(R.id.refreshLayout)).autoLoadMore();
        StandInWorld.settle(2000);
        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, records.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void aTimerNeedsANameThatFitsAndRoomOnTheLamp() {
        UVEditTimerFourActivity editor = open(UVEditTimerFourActivity.class);
        // An empty name is refused with the name-null toast. Appending 13 umlaut and ß characters,
        // two bytes each in UTF-8, would need 26 bytes. The field refuses that with the too-long
        // toast and stays within 24 bytes.
        type(editor, R.id.name_edt, "");
        StandInWorld.toolbarRight(editor, R.id.toolbar);
        assertEquals(text(R.string.text_wave_name_null), toast());
        ((TextView) editor.findViewById(R.id.name_edt)).append("ÄÖÜäöüßÄÖÜäöü");
        assertEquals(text(R.string.text_edit_too_long), toast());
        assertTrue(((TextView) editor.findViewById(R.id.name_edt)).getText().toString().getBytes().length <= 24);

        // Each save goes through a newly opened editor. Ten saved timers fill the lamp, so the
        // eleventh save is refused with the timing-full toast.
        for (int i = 0; i < 10; i++) {
            saveTimer(open(UVEditTimerFourActivity.class), "T" + i);
        }
        saveTimer(open(UVEditTimerFourActivity.class), "One more");
        assertEquals(text(R.string.text_timing_full), toast());
    }

    @Test
    public void aMembersTimerControlsAreTheAdminsOnly() {
        // After a member joins, the list's add action only shows the common-fail toast, and the
        // editor does not show its toolbar's third child.
        StandInWorld.bobJoins();
        UVTimingListActivity list = open(UVTimingListActivity.class);
        StandInWorld.toolbarRight(list, R.id.toolbar);
        assertEquals(text(R.string.text_common_fail), toast());
        UVEditTimerFourActivity editor = open(UVEditTimerFourActivity.class);
        assertFalse(((android.view.ViewGroup) editor.findViewById(R.id.toolbar)).getChildAt(2).isShown());
    }
}
