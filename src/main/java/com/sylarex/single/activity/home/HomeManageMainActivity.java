/*
 * Splits the home list held by Global.soLib.homeHandle into homes the current user administers and
 * homes where they are a guest, and shows each group in its own RecyclerView with a footer row.
 * onCreate registers for the "homeGetOk" and "homeInviteGetOk" broadcasts, builds both lists,
 * fills them, and starts TimingUpdateService, which finish stops again. Each fill also requests
 * the pending invitations; the reply updates an invite count badge in the guest footer. Tapping a
 * home or a footer opens another screen with request code 10, and a RESULT_OK answer refills both
 * lists.
 */
package com.sylarex.single.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.single.R;
import com.sylarex.single.activity.member.InvitationListActivity;
import com.sylarex.single.adapter.CommonAdapter;
import com.sylarex.single.adapter.holder.ViewHolder;
import com.sylarex.single.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.OnItemClickListenerImp;
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.single.service.TimingUpdateService;
import com.sylarex.single.view.CommonToolbar;
import com.gl.HomeInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeManageMainActivity extends BaseActivity {



    /**
     * The wrappers add a footer row after the adapter items. notifyDataSetChanged is called on the
     * wrappers, not on the inner adapters.
     */
    private HeaderAndFooterWrapper myHomeWrapper;
    private CommonAdapter<HomeInfo> myHomeAdapter;
    private HeaderAndFooterWrapper guestHomeWrapper;
    private CommonAdapter<HomeInfo> guestHomeAdapter;

    private RecyclerView myHomeRecycler;
    private RecyclerView guestHomeRecycler;
    private TextView inviteCountText;
    /**
     * The adapters hold these same list objects, so they are cleared and refilled in place rather
     * than reassigned. A new list object would leave the adapters showing the old one.
     */
    private List<HomeInfo> myHomes = new ArrayList<>();
    private List<HomeInfo> guestHomes = new ArrayList<>();


    /**
     * Rebuilds both lists from the library's current home list. A home goes into myHomes when
     * getHomeAdminIsMe is true for its id, and into guestHomes otherwise. initViews must have run
     * first, because this method notifies both wrappers.
     */
    private void refreshHomeList() {
        myHomes.clear();
        guestHomes.clear();
        for (HomeInfo info : Global.soLib.homeHandle.getHomeList()) {
            if (Global.soLib.homeHandle.getHomeAdminIsMe(info.mHomeId)) {
                myHomes.add(info);
            } else {
                guestHomes.add(info);
            }
        }
        myHomeWrapper.notifyDataSetChanged();
        guestHomeWrapper.notifyDataSetChanged();
        // The answer comes back later as a "homeInviteGetOk" broadcast, which onReceiveBroadcast
        // turns into the badge count.
        Global.soLib.homeHandle.homeInviteGetReq();
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        super.onReceiveBroadcast(intent);
        switch (intent.getAction()) {
            case "homeInviteGetOk":
                // The badge shows how many invitations are pending: three invites give the text
                // "3" and a visible badge. With none, the badge is reset to "0" and hidden.
                if (Global.inviteHomeList.size() > 0) {
                    inviteCountText.setText(Global.inviteHomeList.size() + "");
                    inviteCountText.setVisibility(View.VISIBLE);
                } else {
                    inviteCountText.setText("0");
                    inviteCountText.setVisibility(View.GONE);
                }
                break;

            // The library has new home data, so both lists are rebuilt and the invitations are
            // requested again.
            case "homeGetOk":
                refreshHomeList();
                break;

            default:
                break;
        }
    }

    public void initViews() {
        CommonToolbar toolbar = findViewById(R.id.titleBar);
        myHomeRecycler = findViewById(R.id.my_home_recycler);
        guestHomeRecycler = findViewById(R.id.guest_home_recycler);

        myHomeAdapter = new CommonAdapter<HomeInfo>(activity, R.layout.item_home_list, myHomes) {
            @Override
            public void convert(ViewHolder holder, HomeInfo homeInfo, int position) {
                holder.setText(R.id.home_name, homeInfo.mName);
            }
        };
        myHomeWrapper = new HeaderAndFooterWrapper(myHomeAdapter);
        myHomeRecycler.setLayoutManager(new LinearLayoutManager(activity));

        // This add button becomes the footer at adapter position myHomes.size(), right after the
        // last own home.
        View footBtn = LayoutInflater.from(activity).inflate(R.layout.btn_add, myHomeRecycler, false);
        myHomeWrapper.addFootView(footBtn);
        myHomeRecycler.setAdapter(myHomeWrapper);

        myHomeRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(activity, myHomeRecycler, new OnItemClickListenerImp() {
            @Override
            public void onItemSelected(View child, int position) {
                super.onItemSelected(child, position);
                // A position equal to the list size is the footer. With 2 own homes, positions 0
                // and 1 edit those homes and position 2 opens AddHomeActivity. The chosen home
                // reaches the settings screen through Global.editHome, not through the intent.
                if (position == myHomes.size()) {
                    Intent intent = new Intent(activity, AddHomeActivity.class);
                    startActivityForResult(intent, 10);
                } else {
                    Global.editHome = myHomes.get(position);
                    Intent intent = new Intent(activity, HomeInfoSettingActivity.class);
                    startActivityForResult(intent, 10);
                }
            }
        }));

        guestHomeAdapter = new CommonAdapter<HomeInfo>(activity, R.layout.item_home_list, guestHomes) {
            @Override
            public void convert(ViewHolder holder, HomeInfo homeInfo, int position) {
                holder.setText(R.id.home_name, homeInfo.mName);
            }
        };
        guestHomeWrapper = new HeaderAndFooterWrapper(guestHomeAdapter);
        guestHomeRecycler.setLayoutManager(new LinearLayoutManager(activity));

        // The guest footer holds the invite badge. inviteCountText is looked up from it so the
        // broadcast handler can update the count later.
        footBtn = LayoutInflater.from(activity).inflate(R.layout.footer_home_manage, myHomeRecycler, false);
        guestHomeWrapper.addFootView(footBtn);
        inviteCountText = footBtn.findViewById(R.id.invite_count);
        guestHomeRecycler.setAdapter(guestHomeWrapper);

        guestHomeRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(activity, guestHomeRecycler, new OnItemClickListenerImp() {
            @Override
            public void onItemSelected(View child, int position) {
                super.onItemSelected(child, position);
                // Same footer rule as the own-home list: position guestHomes.size() opens the
                // invitation list instead of a home's settings.
                if (position == guestHomes.size()) {
                    Intent intent = new Intent(activity, InvitationListActivity.class);
                    startActivityForResult(intent, 10);
                } else {
                    Global.editHome = guestHomes.get(position);
                    Intent intent = new Intent(activity, HomeInfoSettingActivity.class);
                    startActivityForResult(intent, 10);
                }
            }
        }));
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the TimingUpdateService started in onCreate once this screen closes.
        stopService(new Intent(activity, TimingUpdateService.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three child screens use request code 10, so RESULT_OK from any of them triggers a
        // refill.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            refreshHomeList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_manage_main);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("homeInviteGetOk");
        myIntentFilter.addAction("homeGetOk");
        registerLocalReceiver(myIntentFilter);

        // initViews must run before refreshHomeList, because the refill notifies the wrappers that
        // initViews creates.
        initViews();
        refreshHomeList();
        startService(new Intent(activity, TimingUpdateService.class));

    }
}
