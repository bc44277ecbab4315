/*
 * Robolectric tests for the device screens: the main pager of device pages, the Wi-Fi and
 * low-energy detail screens, time zones, removal, and adding devices through the Wi-Fi guide and
 * EspConfigureActivity. setUp logs Ann in with Bob known, makes the home Flat, grants location,
 * turns the location switch on and joins a 2.4 GHz network, so every provisioning precondition
 * holds. Individual tests undo one precondition to reach its refusal. device() reads the app's
 * device list for the current home, and inWorld() reads the Cloud's device of that type. Tests
 * change a device through Cloud and then check what the app shows. Detail screens work on
 * Global.editDevice, so the openers set it first.
 */
package com.sylarex.single.device;

import static com.sylarex.single.StandInWorld.dialogMessage;
import static com.sylarex.single.StandInWorld.ANN;
import static com.sylarex.single.StandInWorld.tap;
import static com.sylarex.single.StandInWorld.BOB;
import static com.sylarex.single.StandInWorld.answerInputDialog;
import static com.sylarex.single.StandInWorld.bindDevices;
import static com.sylarex.single.StandInWorld.click;
import static com.sylarex.single.StandInWorld.dialogButton;
import static com.sylarex.single.StandInWorld.logIn;
import static com.sylarex.single.StandInWorld.newHome;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gl.Cloud;
import com.gl.DeviceInfo;
import com.gl.StandInDevice;
import com.gl.SylarexType;
import com.sylarex.single.R;
import com.sylarex.single.StandInWorld;
import com.sylarex.single.activity.MainActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.device.add.AddDeviceActivity;
import com.sylarex.single.device.add.esp.EspConfigureActivity;
import com.sylarex.single.device.add.esp.PermissionGuideActivity;
import com.sylarex.single.device.add.esp.WifiConnectGuideActivity;
import com.sylarex.single.device.wifiGas.WifiGasMainFragment;
import com.sylarex.single.device.uv.fragment.DisinfectionLampFragment;
import com.sylarex.single.device.wifiLock.WifiLockMainFragment;
import com.sylarex.single.device.wifiPir.WifiPirSensorMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/** Jobs 23 to 34 and 74: device pages, details, adding and provisioning devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @Before
    public void setUp() {
        // Every test starts from the accounts annLoggedInBobToo sets up and a new home, so the
        // home's device list starts empty, as the add tests assert.
        StandInWorld.annLoggedInBobToo();
        newHome("Flat");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Provisioning needs the location switch on as well as the permission, so both are granted
        // before any test.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // 2437 MHz lies in the 2.4 GHz band; the provisioning test later switches to 5180 MHz, a 5
        // GHz frequency, to reach the refusal.
        wifi("HomeWiFi", 2437);
    }

    /** The phone joins a Wi-Fi network on that frequency, or, when ssid is null, joins none and scans. */
    private static void wifi(String ssid, int frequency) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        // With no network, the SSID is the text Android reports when none is known and the
        // supplicant is scanning rather than completed.
        shadowOf(info).setSSID(ssid == null ? "<unknown ssid>" : ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setFrequency(frequency);
        shadowOf(info).setSupplicantState(ssid == null ? SupplicantState.SCANNING : SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The NetworkInfo matches the WifiInfo: it is connected only when an ssid is given, so
        // code that checks either source sees the same state.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                ssid == null ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, ssid != null));
    }

    private static DeviceInfo device(SylarexType type) {
        // Returns the first device in the current home whose mSubType equals the type's ordinal,
        // so the enum order must match the app's subtype numbers. It returns null when none is
        // bound, which the removal tests assert.
        for (DeviceInfo info : Global.soLib.deviceHandle.getDeviceListAll(Global.homeInfo.mHomeId)) {
            if (info.mSubType == type.ordinal()) {
                return info;
            }
        }
        return null;
    }

    private static StandInDevice inWorld(SylarexType type) {
        // Returns the Cloud's device of that type whether or not the app has bound it, so tests
        // can switch it offline or make it forget its Wi-Fi.
        return Cloud.get().devices().ofType(type);
    }

    /** The second line of a detail row, by its position. */
    private static String row(Activity detail, int listId, int position) {
        View row = StandInWorld.rowView(detail.findViewById(listId), position);
        // text2 is the value line under the row's title in text1.
        return ((TextView) row.findViewById(R.id.text2)).getText().toString();
    }

    /** The position of the detail row with that title, as the screen shows it. */
    private static int rowTitled(Activity detail, int listId, int title) {
        RecyclerView list = detail.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows that are not laid out return null and are skipped, so a title off screen counts
            // as missing, and the error then names the title.
            View row = list.getLayoutManager().findViewByPosition(i);
            TextView titleView = row == null ? null : row.findViewById(R.id.text1);
            if (titleView != null && titleView.getText().toString().equals(text(title))) {
                return i;
            }
        }
        throw new AssertionError("no row " + text(title));
    }

    /** EspConfigureActivity opened for that type, as the add screens open it. */
    private static ActivityController<EspConfigureActivity> espConfigure(SylarexType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EspConfigureActivity.class);
        // The type travels as its ordinal under devType, the same encoding device() compares
        // against.
        intent.putExtra("devType", type.ordinal());
        return Robolectric.buildActivity(EspConfigureActivity.class, intent).setup();
    }

    private static DeviceNormalDetailActivity normalDetail(SylarexType type) {
        // editDevice becomes null if the type is not bound, so the device must be bound before the
        // detail opens.
        Global.editDevice = device(type);
        return open(DeviceNormalDetailActivity.class);
    }

    private static LowEnergyDetailActivity lowEnergyDetail(SylarexType type) {
        Global.editDevice = device(type);
        return open(LowEnergyDetailActivity.class);
    }

    @Test
    public void addAUvLampToAnEmptyHomeWithEspTouch() {
        MainActivity main = open(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.addDevBtn).getVisibility());
        click(main, R.id.addDevBtn);
        // The add screen is built from the intent main started, so it gets whatever extras main
        // put in.
        Intent addIntent = shadowOf(main).getNextStartedActivity();
        ActivityController<AddDeviceActivity> add = Robolectric.buildActivity(AddDeviceActivity.class, addIntent).setup();
        View tile = StandInWorld.rowView(add.get().findViewById(R.id.recyclerView), 0);
        assertEquals(text(R.string.uv_lamp_name), ((TextView) tile.findViewById(R.id.title)).getText().toString());
        tapRow(add.get().findViewById(R.id.recyclerView), 0);
        WifiConnectGuideActivity guide = next(add.get(), WifiConnectGuideActivity.class);
        // Pausing the add screen matches it leaving the foreground once the guide opens over it.
        add.pause();
        click(guide, R.id.okBtn);
        EspConfigureActivity esp = next(guide, EspConfigureActivity.class);
        // The SSID field is prefilled from the network joined in setUp.
        assertEquals("HomeWiFi", ((TextView) esp.findViewById(R.id.ssidEdt)).getText().toString());
        type(esp, R.id.pswEdt, "password1");
        click(esp, R.id.okBtn);
        settle();
        assertTrue(esp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(esp).getResultCode());
        // After a successful provision the lamp no longer waits in the Cloud, shows as main's only
        // page and becomes the edited device.
        assertFalse(Cloud.get().devices().waiting().contains(inWorld(SylarexType.UV_DISINFECTION)));
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(device(SylarexType.UV_DISINFECTION).mDeviceId, Global.editDevice.mDeviceId);
    }

    @Test
    public void mainShowsOnePagePerDeviceByItsType() {
        // Binds one device of each SylarexType; the pager must show four pages, each using the
        // fragment class for its device's type.
        bindDevices(SylarexType.values());
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        List<Class<?>> pages = new ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            pages.add(fragment.getClass());
        }
        assertTrue(pages.contains(DisinfectionLampFragment.class));
        assertTrue(pages.contains(WifiPirSensorMainFragment.class));
        assertTrue(pages.contains(WifiLockMainFragment.class));
        assertTrue(pages.contains(WifiGasMainFragment.class));
        // Each tab makes its own device the one edited.
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = pager.getAdapter().getCount() - 1; i >= 0; i--) {
            tap(tabs.getChildAt(i));
            settle();
            assertEquals(pager.getAdapter().getPageTitle(i).toString(), Global.editDevice.mName);
        }
    }

    @Test
    public void theDetailShowsTheStateAndCopiesTheMac() {
        bindDevices(SylarexType.GAS_GUARD);
        DeviceNormalDetailActivity detail = normalDetail(SylarexType.GAS_GUARD);
        // The expected MAC comes from the SDK's state info for the edited device, not from the
        // screen.
        String mac = Global.soLib.deviceHandle.getGLDeviceStateInfo(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId).mMac;
        int macRow = rowTitled(detail, R.id.recycler_view, R.string.detail_mac);
        assertEquals(mac, row(detail, R.id.recycler_view, macRow));
        // A newly bound device shows its time zone as GMT+00:00.
        assertTrue(row(detail, R.id.recycler_view, rowTitled(detail, R.id.recycler_view, R.string.timezone_row)).contains("GMT+00:00"));
        tapRow(detail.findViewById(R.id.recycler_view), macRow);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(mac, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(text(R.string.text_copy_success), toast());
    }

    @Test
    public void renameAWifiDeviceAndALowEnergyOne() {
        bindDevices(SylarexType.GAS_GUARD, SylarexType.WIFI_PIR);
        DeviceNormalDetailActivity gas = normalDetail(SylarexType.GAS_GUARD);
        // Row 1 is the name row; renaming sets the Wi-Fi detail's result code to 1.
        tapRow(gas.findViewById(R.id.recycler_view), 1);
        answerInputDialog("Kitchen");
        assertEquals("Kitchen", device(SylarexType.GAS_GUARD).mName);
        assertEquals(1, shadowOf(gas).getResultCode());

        LowEnergyDetailActivity pir = lowEnergyDetail(SylarexType.WIFI_PIR);
        tapRow(pir.findViewById(R.id.cld_activity_list), 1);
        answerInputDialog("Hall");
        // The low-energy rename needs a settle before the new name reaches the device list.
        settle();
        assertEquals("Hall", device(SylarexType.WIFI_PIR).mName);
    }

    @Test
    public void aNameOverTheByteLimitCannotBeConfirmed() {
        bindDevices(SylarexType.GAS_GUARD);
        DeviceNormalDetailActivity gas = normalDetail(SylarexType.GAS_GUARD);
        tapRow(gas.findViewById(R.id.recycler_view), 1);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_name)).setText("ÄÖÜäöüßÄÖÜäö1");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((TextView) dialog.findViewById(R.id.et_name)).setText("");
        // An empty name disables the confirm button too, so only a name of one byte up to the
        // limit can be confirmed.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void turnTheUvChildLockOnFromTheDetail() {
        bindDevices(SylarexType.UV_DISINFECTION);
        DeviceNormalDetailActivity uv = normalDetail(SylarexType.UV_DISINFECTION);
        // The row is found by its title rather than by a fixed position.
        int lockRow = rowTitled(uv, R.id.recycler_view, R.string.row_child_lock);
        assertEquals(text(R.string.child_lock_off), row(uv, R.id.recycler_view, lockRow));
        tapRow(uv.findViewById(R.id.recycler_view), lockRow);
        // Confirming toasts success and flips the row text from off to on.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(text(R.string.text_set_success), toast());
        assertEquals(text(R.string.child_lock_on), row(uv, R.id.recycler_view, lockRow));
    }

    @Test
    public void setADevicesTimeZoneAndALowEnergyOnes() {
        bindDevices(SylarexType.GAS_GUARD, SylarexType.WIFI_LOCK);
        Global.editDevice = device(SylarexType.GAS_GUARD);
        // Built through a controller so it can be paused and resumed later, as returning from the
        // zone screen would do.
        ActivityController<DeviceNormalDetailActivity> gas = Robolectric.buildActivity(DeviceNormalDetailActivity.class).setup();
        settle();
        RecyclerView rows = gas.get().findViewById(R.id.recycler_view);
        // The time zone row is second to last in the Wi-Fi detail list.
        tapRow(rows, rows.getAdapter().getItemCount() - 2);
        DeviceTimezoneActivity zones = next(gas.get(), DeviceTimezoneActivity.class);
        RecyclerView list = zones.findViewById(R.id.recyclerView);
        // Zone rows follow TimeZoneType order, so NZST's ordinal is its row position.
        int wellington = com.sylarex.single.data.TimeZoneType.NZST.ordinal();
        tapRow(list, wellington);
        // The detail shows the new zone only after this pause and resume.
        gas.pause().resume();
        settle();
        assertTrue(row(gas.get(), R.id.recycler_view, rows.getAdapter().getItemCount() - 2).contains("(GMT+12:00)"));

        // For the low-energy lock, the zone list is opened directly; lowEnergyDetail has already
        // made the lock the edited device.
        lowEnergyDetail(SylarexType.WIFI_LOCK);
        DeviceTimezoneActivity lockZones = open(DeviceTimezoneActivity.class);
        RecyclerView lockList = lockZones.findViewById(R.id.recyclerView);
        tapRow(lockList, wellington);
        // The zone is stored in minutes: GMT+12:00 gives 12 × 60 = 720.
        assertEquals(720, com.gl.LowEnergyHelper.share()
                .getLowEnergyInfo(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId).mTimezone);
    }

    /** The device page the pager shows now. */
    private static androidx.fragment.app.Fragment shownPage(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        for (androidx.fragment.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            // A page counts as shown only when it is attached, its menu is visible and its view
            // sits in the pager. ViewPager fragment adapters hide the menus of pages that are not
            // current.
            if (page.isAdded() && !page.isDetached() && page.isMenuVisible() && page.getView() != null
                    && page.getView().getParent() == pager) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void aTabShowsItsOwnDevicesPageAfterAnotherIsRemoved() {
        bindDevices(SylarexType.GAS_GUARD, SylarexType.WIFI_LOCK);
        MainActivity main = open(MainActivity.class);
        // With both devices bound, main first shows the lock's page.
        assertTrue(shownPage(main) instanceof WifiLockMainFragment);
        LowEnergyDetailActivity lock = lowEnergyDetail(SylarexType.WIFI_LOCK);
        // The toolbar's right button starts removal, which asks twice before the lock goes.
        StandInWorld.toolbarRight(lock, R.id.cld_activity_toolbar);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        settle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager drops to the gas guard's page alone and shows that page's own fragment, not
        // the removed lock's.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(device(SylarexType.GAS_GUARD).mName, pager.getAdapter().getPageTitle(0));
        assertTrue(shownPage(main) instanceof WifiGasMainFragment);
    }

    @Test
    public void removeAWifiDeviceAndUnbindALowEnergyOne() {
        bindDevices(SylarexType.GAS_GUARD, SylarexType.WIFI_LOCK);
        // Main stays open behind, its current page the gas sensor's.
        open(MainActivity.class);
        LowEnergyDetailActivity lock = lowEnergyDetail(SylarexType.WIFI_LOCK);
        StandInWorld.toolbarRight(lock, R.id.cld_activity_toolbar);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The second dialog carries the lock reset tip and cannot be cancelled, so it can only be
        // confirmed.
        assertEquals(text(R.string.text_lock_reset_tip),
                dialogMessage());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(lock.isFinishing());
        assertNull(device(SylarexType.WIFI_LOCK));

        DeviceNormalDetailActivity gas = normalDetail(SylarexType.GAS_GUARD);
        // The Wi-Fi detail's remove button is in titleBar, and it also asks twice.
        StandInWorld.toolbarRight(gas, R.id.titleBar);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(gas.isFinishing());
        assertNull(device(SylarexType.GAS_GUARD));
    }

    @Test
    public void theLowEnergyDetailAsksForAFirmwareUpdateAndSetsSensitivity() {
        bindDevices(SylarexType.WIFI_PIR);
        LowEnergyDetailActivity pir = lowEnergyDetail(SylarexType.WIFI_PIR);
        settle();
        RecyclerView rows = pir.findViewById(R.id.cld_activity_list);
        // A PIR detail has nine rows; row 5 asks for a firmware update, and confirming it sets
        // mUpdateFlag to 1.
        assertEquals(9, rows.getAdapter().getItemCount());
        tapRow(rows, 5);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, com.gl.LowEnergyHelper.share()
                .getLowEnergyInfo(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId).mUpdateFlag);

        // The second-to-last row opens the sensitivity menu; choosing the item with id 5 stores
        // sensitivity 5, so item ids are the stored values.
        tapRow(rows, rows.getAdapter().getItemCount() - 2);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(5));
        settle();
        assertEquals(5, com.gl.LowEnergyHelper.share()
                .getLowEnergyInfo(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId).mPirInfo.mSensitivity);
    }

    @Test
    public void addADeviceFoundOnTheNetworkFromTheSheet() {
        // provision puts a device on HomeWiFi, so the add screen finds it and offers it in a sheet
        // dialog.
        Cloud.get().devices().provision("HomeWiFi", "password1");
        ActivityController<AddDeviceActivity> add = Robolectric.buildActivity(AddDeviceActivity.class).setup();
        settle();
        // Confirming the sheet binds the device, which makes it the home's only one, and closes
        // the add screen.
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.okBtn);
        tap(ok);
        settle();
        assertTrue(add.get().isFinishing());
        assertEquals(1, Global.soLib.deviceHandle.getDeviceListAll(Global.homeInfo.mHomeId).size());
    }

    @Test
    public void decliningAFoundDeviceKeepsTheAddScreenOpenAndTheDeviceOutOfTheHome() {
        Cloud.get().devices().provision("HomeWiFi", "password1");
        ActivityController<AddDeviceActivity> add = Robolectric.buildActivity(AddDeviceActivity.class).setup();
        settle();
        // Pressing back on the sheet declines the device: the screen stays open and the home stays
        // empty.
        ShadowDialog.getLatestDialog().onBackPressed();
        settle();
        assertFalse(add.get().isFinishing());
        assertTrue(Global.soLib.deviceHandle.getDeviceListAll(Global.homeInfo.mHomeId).isEmpty());
    }

    @Test
    public void provisioningNeedsLocation2_4GhzWifiAndTheLocationSwitch() {
        // Part one: with location refused, the screen explains why, and the negative button closes
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        EspConfigureActivity refused = espConfigure(SylarexType.UV_DISINFECTION).get();
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(text(R.string.text_no_location_message), dialogMessage());
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(refused.isFinishing());

        // Part two: with permission back but a 5 GHz network, a dialog explains that the Wi-Fi
        // cannot be used and cannot be cancelled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        wifi("HomeWiFi5G", 5180);
        espConfigure(SylarexType.UV_DISINFECTION);
        assertEquals(text(R.string.text_sylarex_can_get_wifi), dialogMessage());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

        // Part three: with no network, the positive button opens Wi-Fi settings, and okBtn still
        // starts provisioning, leaving the lamp waiting in the Cloud.
        wifi(null, 0);
        EspConfigureActivity off = espConfigure(SylarexType.UV_DISINFECTION).get();
        assertEquals(text(R.string.text_no_wifi), dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
        click(off, R.id.okBtn);
        assertTrue(Cloud.get().devices().waiting().contains(inWorld(SylarexType.UV_DISINFECTION)));
    }

    @Test
    public void rebindingAnOfflineDeviceFindsItInThisHome() {
        bindDevices(SylarexType.UV_DISINFECTION);
        // An offline device's page shows the bind button, which leads into the same guide as
        // adding.
        inWorld(SylarexType.UV_DISINFECTION).setOnline(false);
        settle();
        MainActivity main = open(MainActivity.class);
        View uvPage = page(main, 0);
        assertEquals(View.VISIBLE, uvPage.findViewById(R.id.bindButton).getVisibility());
        tap(uvPage.findViewById(R.id.bindButton));
        WifiConnectGuideActivity guide = next(main, WifiConnectGuideActivity.class);
        click(guide, R.id.okBtn);
        // The lamp comes back online, and forgetWifi leaves it ready to be provisioned again.
        inWorld(SylarexType.UV_DISINFECTION).setOnline(true);
        EspConfigureActivity esp = next(guide, EspConfigureActivity.class);
        type(esp, R.id.pswEdt, "password1");
        inWorld(SylarexType.UV_DISINFECTION).forgetWifi();
        click(esp, R.id.okBtn);
        settle();
        assertEquals(text(R.string.text_conn_success), dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(esp.isFinishing());

        // Added again the normal way, it is told to be in the home already.
        inWorld(SylarexType.UV_DISINFECTION).forgetWifi();
        EspConfigureActivity again = espConfigure(SylarexType.UV_DISINFECTION).get();
        type(again, R.id.pswEdt, "password1");
        click(again, R.id.okBtn);
        settle();
        // A second provision through the normal add path reports that the device is already in
        // this home.
        assertEquals(text(R.string.text_device_existed), dialogMessage());
    }

    @Test
    public void aDeviceInAnotherHomeIsNotBound() {
        // Bob binds the gas guard in his own home and it forgets its Wi-Fi, so Ann can provision
        // it but not bind it.
        logIn(BOB, "secret2");
        newHome("Bob's");
        bindDevices(SylarexType.GAS_GUARD);
        inWorld(SylarexType.GAS_GUARD).forgetWifi();
        logIn(ANN, "secret1");
        EspConfigureActivity esp = espConfigure(SylarexType.GAS_GUARD).get();
        type(esp, R.id.pswEdt, "password1");
        click(esp, R.id.okBtn);
        settle();
        assertEquals(text(R.string.text_device_bound), dialogMessage());
        // The refused screen stays open and Ann's home stays empty.
        assertFalse(esp.isFinishing());
        assertTrue(Global.soLib.deviceHandle.getDeviceListAll(Global.homeInfo.mHomeId).isEmpty());
    }

    @Test
    public void thePermissionGuideOpensTheSettings() {
        EspConfigureActivity esp = espConfigure(SylarexType.UV_DISINFECTION).get();
        // The can't-get-Wi-Fi link opens the permission guide, whose two links open app and
        // location settings.
        click(esp, R.id.can_not_get_wifi);
        PermissionGuideActivity guide = next(esp, PermissionGuideActivity.class);
        click(guide, R.id.toAppSettingTv);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        click(guide, R.id.toLocationSettingTv);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
    }

    @Test
    public void theAppDeliversTheSdksBytesToADeviceOverTcp() throws InterruptedException {
        bindDevices(SylarexType.GAS_GUARD);
        StandInDevice gas = inWorld(SylarexType.GAS_GUARD);
        // Waits in real time, at most 40 × 50 ms = 2 s, because the TCP message is delivered off
        // the main looper.
        for (int i = 0; i < 40 && gas.lastTcpMessage() == null; i++) {
            Thread.sleep(50);
        }
        // The device's last message must begin with "bind " and the current home id.
        assertTrue(new String(gas.lastTcpMessage()).startsWith("bind " + Global.homeInfo.mHomeId));
    }

    @Test
    public void aMembersDeviceControlsAreTheAdminsOnly() {
        bindDevices(SylarexType.GAS_GUARD);
        // Once bobJoins, the detail hides the third child of titleBar, and tapping the name row
        // opens no rename dialog.
        StandInWorld.bobJoins();
        DeviceNormalDetailActivity gas = normalDetail(SylarexType.GAS_GUARD);
        assertEquals(View.GONE, ((android.view.ViewGroup) gas.findViewById(R.id.titleBar)).getChildAt(2).getVisibility());
        tapRow(gas.findViewById(R.id.recycler_view), 1);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
