/*
 * Robolectric tests that drive the More area of the app through its real screens. Each test opens
 * an activity with the StandInWorld helpers, clicks views or rows, and runs the main looper with
 * settle. It then checks the next started intent, the latest toast or dialog, or a shared
 * preference. setUp gives every test a home with a UV_DISINFECTION device. Results that come back
 * asynchronously, such as the avatar upload, the language list and the message history, are polled
 * in settle loops of at most 20 rounds. photographAndCrop and webServerUnreachable are shared
 * steps for the upload and failure tests.
 */
package com.sylarex.single.activity.more;

import static com.sylarex.single.StandInWorld.click;
import static com.sylarex.single.StandInWorld.tap;
import static com.sylarex.single.StandInWorld.dialogButton;
import static com.sylarex.single.StandInWorld.next;
import static com.sylarex.single.StandInWorld.open;
import static com.sylarex.single.StandInWorld.settle;
import static com.sylarex.single.StandInWorld.tapRow;
import static com.sylarex.single.StandInWorld.text;
import static com.sylarex.single.StandInWorld.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gl.Cloud;
import com.gl.SylarexType;
import com.sylarex.single.R;
import com.sylarex.single.StandInWorld;
import com.sylarex.single.activity.MainActivity;
import com.sylarex.single.activity.home.HomeManageMainActivity;
import com.sylarex.single.activity.member.InvitationListActivity;
import com.sylarex.single.activity.more.dialog.LoadingDialog;
import com.sylarex.single.activity.more.firmware.FirmwareGoUpdateActivity;
import com.sylarex.single.activity.more.firmware.FirmwareUpgradeActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.utils.SharePrefUtil;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** Jobs 58 to 67: More, the profile, the avatar, language, history, firmware and About. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
    @Before
    public void setUp() {
        // The lamp bound here is the single row that updateALampsFirmware expects in the firmware
        // list.
        StandInWorld.homeWith(SylarexType.UV_DISINFECTION);
    }

    @Test
    public void theMorePageOpensItsEntries() {
        MoreActivity more = open(MoreActivity.class);
        settle();
        // entries and screens are parallel arrays: entries[i] must start screens[i], so a new
        // entry needs its screen at the same index.
        int[] entries = {R.id.user_layout, R.id.home_manage_btn, R.id.ll_invite, R.id.about_btn,
                R.id.read_log_btn, R.id.upgrade_btn};
        Class<?>[] screens = {UserInfoActivity.class, HomeManageMainActivity.class, InvitationListActivity.class,
                AboutActivity.class, HistoryActivity.class, FirmwareUpgradeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(more, entries[i]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity started by its own click.
            assertEquals(screens[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void feedbackOpensItsPage() {
        MoreActivity more = open(MoreActivity.class);
        click(more, R.id.feedback_btn);
        // Only the action is checked: feedback leaves through an ACTION_VIEW intent rather than
        // naming one of the app's own screens.
        assertEquals(Intent.ACTION_VIEW, shadowOf(more).getNextStartedActivity().getAction());
    }

    @Test
    public void theProfileCopiesTheDiagnosticLine() {
        UserInfoActivity profile = open(UserInfoActivity.class);
        settle();
        // The line is read before the click so the clipboard is compared with exactly what the
        // screen showed.
        String line = ((TextView) profile.findViewById(R.id.tv_version_set)).getText().toString();
        click(profile, R.id.tv_version_set);
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(line, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(text(R.string.copy_info_ok), toast());
    }

    /** Takes a photo from the profile's avatar row as the camera would, and crops it. */
    private static void photographAndCrop(UserInfoActivity profile) throws java.io.IOException {
        // Granting both permissions first lets the avatar click go straight to the camera intent;
        // aRefusedCameraIsTold covers the refusal path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.rl_user_avatar);
        Intent capture = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is expected to write to the Uri the app put in EXTRA_OUTPUT, so the test
        // writes the file under external storage, named by that Uri's last segment.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 40 all-red PNG, so assertRed can later tell whether this picture reached the
        // avatar views.
        android.graphics.Bitmap photo40 = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        photo40.eraseColor(android.graphics.Color.RED);
        photo40.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        Files.write(new File(Environment.getExternalStorageDirectory(), photo.getLastPathSegment()).toPath(), png.toByteArray());
        // The result carries no data intent, as a camera that writes to EXTRA_OUTPUT returns none.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        // The crop intent runs through a UCropActivity that Robolectric sets up, and that
        // activity's result code and intent are handed back to the profile as the crop result.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void changeTheAvatarWithTheCamera() throws Exception {
        UserInfoActivity profile = open(UserInfoActivity.class);
        photographAndCrop(profile);
        // Settles until the success toast appears, at most 20 times; the assert below fails if it
        // never does.
        for (int i = 0; i < 20 && !text(R.string.text_upload_ok).equals(toast()); i++) {
            settle();
        }
        assertEquals(text(R.string.text_upload_ok), toast());
        // One more settle after the toast lets the avatar views load the new picture before they
        // are read.
        settle();
        // The new avatar shows on the profile and on a freshly opened More page.
        assertRed(StandInWorld.picture(profile.findViewById(R.id.iv_user_avatar_set)));
        // A freshly opened More page must also show red, so the new avatar is not kept only on the
        // profile screen.
        assertRed(StandInWorld.picture(open(MoreActivity.class).findViewById(R.id.head_img)));
    }

    private static void assertRed(android.graphics.Bitmap avatar) {
        // Only the centre pixel is read, so scaling or round clipping at the edges does not
        // matter. Red above 200 and green below 80 still pass after small colour shifts from
        // compression.
        int middle = avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
        assertTrue(android.graphics.Color.red(middle) > 200 && android.graphics.Color.green(middle) < 80);
    }

    @Test
    public void aRefusedCameraIsTold() {
        UserInfoActivity profile = open(UserInfoActivity.class);
        click(profile, R.id.rl_user_avatar);
        // The denial is fed in directly with request code 1, which the profile must be using for
        // its camera request.
        profile.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(text(R.string.text_permission_deny), toast());
    }

    @Test
    public void chooseTheLanguageFromTheServersList() {
        LanguageSetAty languages = open(LanguageSetAty.class);
        // The adapter is empty until the server's list arrives, so the loop settles until it has a
        // row, at most 20 times.
        for (int i = 0; i < 20 && ((RecyclerView) languages.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0; i++) {
            settle();
        }
        RecyclerView rows = languages.findViewById(R.id.recyclerView);
        assertTrue(rows.getAdapter().getItemCount() > 1);
        // The label is read before the tap so the profile can later be compared with it.
        String chosen = ((TextView) StandInWorld.rowView(rows, 1).findViewById(R.id.text)).getText().toString();
        tapRow(rows, 1);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog finishes the language screen at once, while the save is still in
        // progress.
        assertTrue(languages.isFinishing());
        // The save's wait ends with it: no progress stays and no timeout follows.
        StandInWorld.settle(3500);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The profile then shows the chosen language.
        UserInfoActivity profile = open(UserInfoActivity.class);
        settle();
        assertEquals(chosen, ((TextView) profile.findViewById(R.id.tv_language_set)).getText().toString());
    }

    @Test
    public void updateALampsFirmware() {
        FirmwareUpgradeActivity list = open(FirmwareUpgradeActivity.class);
        settle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Exactly one row: the lamp from setUp is the only device offered for an update.
        assertEquals(1, rows.getAdapter().getItemCount());
        tapRow(rows, 0);
        FirmwareGoUpdateActivity update = next(list, FirmwareGoUpdateActivity.class);
        // The version text stays empty until the device's firmware details load, so the loop
        // settles until it is filled, at most 20 times.
        for (int i = 0; i < 20 && ((TextView) update.findViewById(R.id.version_tv)).getText().length() == 0; i++) {
            settle();
        }
        click(update, R.id.update_btn);
        settle();
        assertTrue(update.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        // A newly built list has no rows, so after the update the lamp no longer appears as
        // needing firmware.
        assertEquals(0, Robolectric.buildActivity(FirmwareUpgradeActivity.class).setup().get()
                .<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void sixTapsOnTheLogoSwitchTheRunLog() {
        AboutActivity about = open(AboutActivity.class);
        // idleFor runs every main-looper task due within the next 10 seconds before the taps are
        // made.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // Six taps with no looper time between them switch logging on, and both the toast and the
        // AUTO_SAVE_LOG preference are checked.
        for (int i = 0; i < 6; i++) {
            tap(about.findViewById(R.id.logo_img));
        }
        settle();
        assertEquals(text(R.string.text_log_success), toast());
        assertTrue(SharePrefUtil.getBoolean(about, "AUTO_SAVE_LOG", false));
    }

    @Test
    public void withoutThePlayStoreMainOffersTheDownload() {
        open(MainActivity.class);
        boolean offered = false;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every shown dialog is checked, not just the latest, and the OR assignment keeps
            // offered true once any one of them is a LoadingDialog.
            offered |= dialog instanceof LoadingDialog;
        }
        assertTrue(offered);
    }

    /** The web server stops answering: requests to it fail at once. */
    private static void webServerUnreachable() {
        System.setProperty("sylarex.webBase", "http://127.0.0.1:9");
    }

    @Test
    public void aFailedUploadIsTold() throws Exception {
        webServerUnreachable();
        UserInfoActivity profile = open(UserInfoActivity.class);
        photographAndCrop(profile);
        // Any toast ends the wait, and the assert then requires it to be the failure text.
        for (int i = 0; i < 20 && toast() == null; i++) {
            settle();
        }
        assertEquals(text(R.string.text_upload_fail), toast());
    }

    @Test
    public void changeThePasswordFromTheProfile() {
        UserInfoActivity profile = open(UserInfoActivity.class);
        click(profile, R.id.rl_forget_paw_set);
        // The test checks only that the next started screen is ForgetPawActivity.
        next(profile, com.sylarex.single.activity.login.ForgetPawActivity.class);
    }

    @Test
    public void anUnreachableLanguageListStaysEmpty() {
        webServerUnreachable();
        LanguageSetAty languages = open(LanguageSetAty.class);
        // A single fixed settle instead of a poll: the list must still be empty afterwards, so
        // there is nothing to wait for.
        StandInWorld.settle(1000);
        assertEquals(0, ((RecyclerView) languages.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // On failure the screen stays open with an empty list instead of closing.
        assertFalse(languages.isFinishing());
    }

    @Test
    public void theMessageHistoryListsTheAlertsOfMyDevices() {
        // The gas guard is bound next to the lamp from setUp, and leakGas makes it raise one
        // alert.
        StandInWorld.bindDevices(SylarexType.GAS_GUARD);
        Cloud.get().devices().ofType(SylarexType.GAS_GUARD).leakGas();
        HistoryActivity history = open(HistoryActivity.class);
        android.widget.ExpandableListView list = history.findViewById(R.id.histroy_list);
        for (int i = 0; i < 20 && list.getExpandableListAdapter().getGroupCount() == 0; i++) {
            settle();
        }
        // One group holding one child: the gas guard's single alert, with nothing from the lamp.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }
}
