/*
 * Shows the chosen home's devices as swipeable pager pages and keeps them in step with local
 * broadcasts. refreshHomes reloads the home list, saves it as JSON, picks the home by its saved
 * index and calls refreshDevices. refreshDevices keeps only the SYLAREX devices and passes them to
 * showDevices, which rebuilds the adapter, tabs and page listener each time. Global.homeInfo,
 * Global.homeInfoList and Global.editDevice are shared state written here, and currentPage
 * outlives each rebuild. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.sylarex.single.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.sylarex.single.activity.home.AddHomeActivity;
import com.sylarex.single.activity.home.HomeManageMainActivity;
import com.sylarex.single.activity.login.LoginActivity;
import com.sylarex.single.activity.member.InvitationListActivity;
import com.sylarex.single.activity.more.MoreActivity;
import com.sylarex.single.activity.more.dialog.LoadingDialog;
import com.sylarex.single.adapter.RoomAdapter;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.binding.MainTabsBinding;
import com.sylarex.single.data.Global;
import com.sylarex.single.device.add.AddDeviceActivity;
import com.sylarex.single.device.uv.fragment.DisinfectionLampFragment;
import com.sylarex.single.device.wifiGas.WifiGasMainFragment;
import com.sylarex.single.device.wifiLock.WifiLockMainFragment;
import com.sylarex.single.device.wifiLock.alarm.WifiDoorLockAlertManager;
import com.sylarex.single.device.wifiPir.WifiPirSensorMainFragment;
import com.sylarex.single.utils.OemUtils;
import com.sylarex.single.utils.SharePrefUtil;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.SylarexType;
import com.gl.HomeInfo;
import com.google.gson.Gson;
import com.sylarex.single.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen for the selected home. It shows one pager page per device of main type SYLAREX.
 * When there are no homes or no devices it shows empty-state bars instead.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate, and every view access goes through it, so no view method may run before
     * onCreate.
     */
    private MainTabsBinding binding;
    /**
     * Kept so that onDestroy unregisters the same manager instance that registered homeReceiver.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Cleared and refilled by each refreshDevices call, so it only ever holds the current home's
     * SYLAREX devices.
     */
    private List<DeviceInfo> sylarexDevices = new ArrayList();
    /**
     * Survives adapter rebuilds so the same page stays selected. It is reset to 0 when the new
     * list has too few pages: with page 3 selected and a rebuild giving 2 pages, it becomes 0.
     */
    private int currentPage = 0;
    /**
     * Device events count only when their homeId extra matches the current home, while home events
     * reload everything. "homeRoomsDownloadOk" is registered in onCreate but has no case, so it
     * lands in default.
     */
    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case "homeDeviceDownloadOk":
                        // Global.homeInfo must be set here. A missing homeId extra gives null, and
                        // equals(null) is false, so the event is ignored.
                        if (Global.homeInfo.getHomeId().equals(intent.getStringExtra("homeId"))) {
                            // Reloads the home list as well as the devices, not just the devices.
                            MainActivity.this.refreshHomes();
                        }
                        break;
                    case "deviceHomeSetOk":
                    case "deviceInfoChange":
                        if (Global.homeInfo.getHomeId().equals(intent.getStringExtra("homeId"))) {
                            MainActivity.this.refreshDevices();
                        }
                        break;
                    case "homeInfoChange":
                    case "homeGetOk":
                        MainActivity.this.refreshHomes();
                        break;
                    case "needLoginAgain":
                        MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        // finish removes this screen, so Back from the login screen does not
                        // return to a session that needs logging in again.
                        MainActivity.this.finish();
                        break;
                    case "homeSetOk":
                        // A deleted home requires the home list to be fetched again
                        if ("delete".equals(intent.getStringExtra("action"))) {
                            Global.soLib.homeHandle.homeGetReq();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    // Item id -1 opens home management; any other id is an index into Global.homeInfoList.
    private boolean onHomeMenuSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == -1) {
            startActivity(new Intent(this, HomeManageMainActivity.class));
        } else {
            // The choice is stored by list position, not home id. refreshHomes later restores
            // whatever home sits at that index.
            SharePrefUtil.putInt(this, "CHOOSE_HOME_INDEX", menuItem.getItemId());
            Global.homeInfo = Global.homeInfoList.get(menuItem.getItemId());
            sendBroadcast(new Intent("homeInfoChange"));
            // Rebuilds the pages for the new home at once, without waiting for any broadcast.
            refreshDevices();
        }
        return true;
    }

    private boolean onAddMenuSelected(MenuItem menuItem) {
        // Ids 0 and 1 are assigned in showAddMenu. Any id other than 0 opens the more screen.
        if (menuItem.getItemId() == 0) {
            startActivity(new Intent(this, AddDeviceActivity.class));
        } else {
            startActivity(new Intent(this, MoreActivity.class));
        }
        return true;
    }

    private void refreshDevices() {
        // With no home chosen nothing is refreshed, and the pager keeps what it showed before.
        if (Global.homeInfo != null) {
            // The list is iterated straight away, so a null result would throw here.
            List<DeviceInfo> list = Global.soLib.deviceHandle.getDeviceListAll(Global.homeInfo.mHomeId);
            this.sylarexDevices.clear();
            for (DeviceInfo deviceInfo : list) {
                if (deviceInfo.mMainType == DeviceMainType.SYLAREX) {
                    this.sylarexDevices.add(deviceInfo);
                }
            }
            showDevices(this.sylarexDevices);
        }
    }

    /**
     * Builds a new adapter, new tabs and a new listener on every call, so no fragment from an
     * earlier list is reused.
     */
    private void showDevices(List<DeviceInfo> list) {
        // Empty state: the top bar replaces the pager. The home admin sees the action button and
        // other members see the title text.
        if (list.size() == 0) {
            this.binding.topBar.setVisibility(View.VISIBLE);
            this.binding.viewPager.setVisibility(View.GONE);
            this.binding.tabLayout.removeAllTabs();
            if (Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId)) {
                this.binding.actionButton.setVisibility(View.VISIBLE);
                this.binding.titleText.setVisibility(View.GONE);
                return;
            }
            this.binding.actionButton.setVisibility(View.GONE);
            this.binding.titleText.setVisibility(View.VISIBLE);
            return;
        }
        this.binding.topBar.setVisibility(View.GONE);
        this.binding.viewPager.setVisibility(View.VISIBLE);
        // Keeps every page alive while swiping. With 4 devices the limit is 4, so no device
        // fragment is destroyed when it goes off screen.
        this.binding.viewPager.setOffscreenPageLimit(list.size());
        final RoomAdapter roomAdapter = new RoomAdapter(getSupportFragmentManager());
        // The devices that got a page, in page order, so a page position names its device.
        final List<DeviceInfo> pageDevices = new ArrayList<>();
        for (DeviceInfo deviceInfo : list) {
            // Sub-types outside the SylarexType range are skipped. Enum values without a case
            // also add no page.
            if (deviceInfo.mSubType < SylarexType.values().length) {
                switch (SylarexType.values()[deviceInfo.mSubType]) {
                    case WIFI_PIR:
                        roomAdapter.addFragment(new WifiPirSensorMainFragment(deviceInfo), deviceInfo.mName);
                        break;
                    case WIFI_LOCK:
                        roomAdapter.addFragment(new WifiLockMainFragment(deviceInfo), deviceInfo.mName);
                        break;
                    case UV_DISINFECTION:
                        roomAdapter.addFragment(new DisinfectionLampFragment(deviceInfo), deviceInfo.mName);
                        break;
                    case GAS_GUARD:
                        roomAdapter.addFragment(new WifiGasMainFragment(deviceInfo), deviceInfo.mName);
                        break;
                }
            }
            // The page count went up by one only if this device got a fragment. For devices [lock,
            // sub-type 99, pir]: the lock makes 1 > 0, so it is added; sub-type 99 leaves 1 > 1
            // false, so it is skipped; the pir makes 2 > 1, so it is added. pageDevices [lock,
            // pir] then matches pages 0 and 1.
            if (roomAdapter.getCount() > pageDevices.size()) {
                pageDevices.add(deviceInfo);
            }
        }
        this.binding.viewPager.setAdapter(roomAdapter);
        // The listener of an earlier list goes, so only this list's pages answer a swipe.
        this.binding.viewPager.clearOnPageChangeListeners();
        MainTabsBinding mainTabsBinding = this.binding;
        // Binds the tabs to the pager, so the tabs are rebuilt from this adapter's pages.
        mainTabsBinding.tabLayout.setupWithViewPager(mainTabsBinding.viewPager);
        this.binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the selected page, makes its device the one edited and refreshes its fragment
            @Override
            public void onPageSelected(int position) {
                MainActivity.this.currentPage = position;
                Global.editDevice = pageDevices.get(position);
                MainActivity.this.updateCurrentFragment(roomAdapter, position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Restores the earlier page only if it still exists in the new list, so pageDevices.get
        // below stays in range.
        if (this.currentPage < pageDevices.size()) {
            this.binding.viewPager.setCurrentItem(this.currentPage);
        } else {
            this.currentPage = 0;
            this.binding.viewPager.setCurrentItem(0);
        }
        // list is never empty here because of the early return above. If no device got a page, the
        // first filtered device still becomes editDevice. The update below is called directly and
        // does not rely on onPageSelected firing for the first page.
        Global.editDevice = pageDevices.isEmpty() ? list.get(0) : pageDevices.get(this.currentPage);
        updateCurrentFragment(roomAdapter, this.currentPage);
    }

    private void showHomeMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        // setForceShowIcon exists only from Android 10 (API 29). Older versions show the menu
        // without icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
        }
        // i becomes the item id and equals the home's position in Global.homeInfoList, which
        // onHomeMenuSelected uses as an index. -1 is left free for the manage entry because
        // positions are never negative.
        int i = 0;
        for (HomeInfo homeInfo : Global.homeInfoList) {
            // The current home is matched by id, not by index, and gets the suffix and a distinct
            // icon.
            if (homeInfo.getHomeId().equals(Global.homeInfo.getHomeId())) {
                popupMenu.getMenu().add(0, i, 0, homeInfo.mName + " (" + getString(R.string.current_home) + ")").setIcon(R.drawable.home_current_icon);
            } else {
                popupMenu.getMenu().add(0, i, 0, homeInfo.mName).setIcon(R.drawable.home_icon);
            }
            i++;
        }
        popupMenu.getMenu().add(0, -1, 0, R.string.manage_homes).setIcon(R.drawable.home_manage_icon);
        popupMenu.setOnMenuItemClickListener(menuItem -> onHomeMenuSelected(menuItem));
        popupMenu.show();
    }

    private void showAddMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
        }
        popupMenu.getMenu().add(0, 0, 0, R.string.menu_add_device).setIcon(R.drawable.menu_add_device_icon);
        popupMenu.getMenu().add(0, 1, 0, R.string.more).setIcon(R.drawable.menu_more_icon);
        popupMenu.setOnMenuItemClickListener(menuItem -> onAddMenuSelected(menuItem));
        popupMenu.show();
    }

    // Lock fragments load their unlock history the first time their page is shown.
    private void updateCurrentFragment(RoomAdapter roomAdapter, int position) {
        // Guards against positions past the page count, such as position 0 when no device produced
        // a page.
        if (position < roomAdapter.getCount()) {
            Fragment item = roomAdapter.getItem(position);
            if (item instanceof WifiLockMainFragment) {
                WifiLockMainFragment wifiLockMainFragment = (WifiLockMainFragment) item;
                // A null record list means "not yet loaded", so selecting the same page again does
                // not reload it.
                if (wifiLockMainFragment.unlockRecordList == null) {
                    wifiLockMainFragment.loadUnlockHistory();
                }
            }
        }
    }

    private void refreshHomes() {
        Global.homeInfoList = Global.soLib.homeHandle.getHomeList();
        // Keeps a JSON copy of the fresh list under HOME_LIST after each reload.
        SharePrefUtil.putString(this, "HOME_LIST", new Gson().toJson(Global.homeInfoList));
        if (Global.homeInfoList.size() > 0) {
            this.binding.bottomBar.rootLayout.setVisibility(View.GONE);
            this.binding.tabContainer.setVisibility(View.VISIBLE);
            int homeIndex = SharePrefUtil.getInt(this, "CHOOSE_HOME_INDEX", 0);
            // A saved index past the end falls back to the first home and is overwritten. With
            // index 2 saved and 2 homes left, home 0 is chosen.
            if (homeIndex >= Global.homeInfoList.size()) {
                Global.homeInfo = Global.homeInfoList.get(0);
                SharePrefUtil.putInt(this, "CHOOSE_HOME_INDEX", 0);
            } else {
                Global.homeInfo = Global.homeInfoList.get(homeIndex);
            }
            // The id of the chosen home is stored next to its index on each refresh.
            SharePrefUtil.putString(this, "CHOOSE_HOME_ID", Global.homeInfo.mHomeId);
            refreshDevices();
            return;
        }
        // With no homes the device refresh is skipped, so Global.homeInfo keeps whatever value it
        // had before.
        this.binding.bottomBar.rootLayout.setVisibility(View.VISIBLE);
        this.binding.tabContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addDevBtn:
                Intent intent = new Intent();
                intent.setClass(this, AddDeviceActivity.class);
                startActivity(intent);
                return;
            case R.id.btn_add_home:
                startActivity(new Intent(this, AddHomeActivity.class));
                return;
            case R.id.btn_join:
                startActivity(new Intent(this, InvitationListActivity.class));
                return;
            case R.id.home:
                showHomeMenu(view);
                return;
            case R.id.logoutBtn:
                Global.soLib.userHandle.userLogOut(false);
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return;
            case R.id.more:
                // Only the home admin may add devices; others go straight to the "more" screen
                if (Global.soLib.homeHandle.getHomeAdminIsMe(Global.homeInfo.mHomeId)) {
                    showAddMenu(view);
                    return;
                } else {
                    startActivity(new Intent(this, MoreActivity.class));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = MainTabsBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("homeInfoChange");
        intentFilter.addAction("homeRoomsDownloadOk");
        intentFilter.addAction("homeDeviceDownloadOk");
        intentFilter.addAction("deviceHomeSetOk");
        intentFilter.addAction("homeGetOk");
        intentFilter.addAction("homeSetOk");
        intentFilter.addAction("deviceInfoChange");
        intentFilter.addAction("needLoginAgain");
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered before the first refreshHomes, so home and device events sent while the
        // activity lives reach homeReceiver.
        this.localBroadcastManager.registerReceiver(this.homeReceiver, intentFilter);
        this.binding.tabLayout.setTabMode(0);
        this.binding.homeButton.setOnClickListener(this);
        this.binding.menuButton.setOnClickListener(this);
        this.binding.actionButton.setOnClickListener(this);
        this.binding.bottomBar.thirdButton.setOnClickListener(this);
        this.binding.bottomBar.secondButton.setOnClickListener(this);
        this.binding.bottomBar.firstButton.setOnClickListener(this);
        // Picks the current home and builds its pages before the screen is first shown.
        refreshHomes();
        WifiDoorLockAlertManager.getINSTANCE().attachActivity(this);
        if (OemUtils.isFcmServiceStopped(this)) {
            new LoadingDialog(this, true, true, true).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager manager = this.localBroadcastManager;
        // The null check covers an onCreate that failed before the manager was assigned.
        if (manager != null) {
            manager.unregisterReceiver(this.homeReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so changes made in other screens show up. On
        // first start this rebuilds the pages a second time after onCreate's refreshHomes.
        refreshDevices();
    }
}
