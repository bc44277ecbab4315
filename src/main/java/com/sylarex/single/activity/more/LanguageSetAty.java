/*
 * Lets the user choose a language. PushLanguageTask fetches a JSON list; on success the list is
 * rebuilt and userSettingInfoCheckReq asks the native library for the current setting. Its
 * "userSettingInfoCheckOk" broadcast marks the matching row and stores the user name and image
 * URL. Tapping a row asks for confirmation, then sends userSettingInfoUpdateReq with the chosen
 * language plus the stored name and URL, shows progress and arms a 3-second timeout. The next
 * reply broadcast closes the page. languageList is shared by the adapter, the click handler and
 * the receiver.
 */
package com.sylarex.single.activity.more;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.single.R;
import com.sylarex.single.adapter.CommonAdapter;
import com.sylarex.single.adapter.holder.ViewHolder;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.bean.LanguageType;
import com.sylarex.single.data.Global;
import com.sylarex.single.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.single.interfaceimp.OnItemClickListenerImp;
import com.sylarex.single.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.single.utils.GatherUtil;
import com.sylarex.single.utils.PushLanguageTask;
import com.sylarex.single.utils.ShowDialogRunnable;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.utils.dialog.ProgressDialogUtil;
import com.sylarex.single.view.CommonToolbar;
import com.gl.UserSettingInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageSetAty extends BaseActivity {

    /**
     * The adapter gets this same list object in its constructor, so the list is cleared and
     * refilled in place and never reassigned.
     */
    private ArrayList<LanguageType> languageList = new ArrayList<>();
    private CommonToolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LanguageAdapter languageAdapter;
    /**
     * Created on the first confirmation and reused afterwards. It is posted as a 3-second timeout
     * and removed when a reply broadcast arrives.
     */
    private Runnable refreshTimeoutTask;
    /**
     * True from a confirmed change until the first reply broadcast. Only then does a reply finish
     * the page.
     */
    private boolean waitingForSave = false;
    /**
     * Filled from the check reply and sent back with the update, so changing the language also
     * resends the name and image URL. They stay empty if no check reply has arrived yet.
     */
    private String userName = "";
    private String imageUrl = "";

    public void initViews() {
        toolbar = findViewById(R.id.toolbar_view);
        toolbar.setMainTitle(getResources().getString(R.string.text_language_choose));
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLanguages();
                // The spinner is stopped after 3 seconds whether or not loading has finished. A
                // check reply can stop it earlier.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3 * 1000);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        languageAdapter = new LanguageAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(languageAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(activity, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemSelected(View view, int position) {
                // The position indexes languageList directly, because the adapter shows the rows
                // in list order.
                LanguageType languageType = languageList.get(position);
                String content = getResources().getString(R.string.text_set_text) + languageType.getLanguage() + "?";
                confirmLanguageChange(content, languageType.getCrop());
            }
        }));
        loadLanguages();
    }

    private void loadLanguages() {
        new PushLanguageTask(new PushLanguageTask.PushLanguageCallback() {
            @Override
            public void onResult(String result) {
                // The literal "Fail" marks a failed fetch. In that case the list and display are
                // left as they were.
                if(!result.equals("Fail")) {
                    try {
                        // Clearing first makes a refresh replace the rows instead of appending to
                        // them.
                        languageList.clear();
                        JSONObject json = new JSONObject(result);
                        // The "language" field is read as a string and parsed again as a JSON
                        // array. Each element needs ename, which is used in the confirm prompt,
                        // name, which is shown in the row, and code, which is narrowed to short
                        // and stored as the crop value.
                        String languages = json.getString("language");
                        JSONArray languageArray = new JSONArray(languages);
                        // An empty array sends no check request; the emptied list is still shown.
                        if(languageArray.length() > 0) {
                            for(int i = 0; i < languageArray.length(); i++) {
                                LanguageType type = new LanguageType();
                                JSONObject j = languageArray.getJSONObject(i);
                                type.setLanguage(j.getString("ename"));
                                type.setLanguageName(j.getString("name"));
                                type.setCrop((short) j.getInt("code"));
                                // Every row starts unchosen; the check reply marks the current
                                // one.
                                type.setIsChoose(false);
                                languageList.add(type);
                            }
                            // The current setting is requested only after the rows exist, so the
                            // reply can be matched against them.
                            Global.soLib.userHandle.userSettingInfoCheckReq();
                        }
                        languageAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    private void confirmLanguageChange(String msg, short languageType) {
        AlertDialogUtils.showMessageDialog(activity, msg,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // Progress is shown and the timeout is armed before the request is sent,
                        // so a reply that comes back quickly still finds the flag set.
                        ProgressDialogUtil.showProgressDialog(LanguageSetAty.this);
                        if (refreshTimeoutTask == null) {
                            refreshTimeoutTask = new ShowDialogRunnable(activity);
                        }
                        waitingForSave = true;
                        handler.postDelayed(refreshTimeoutTask, 3000);

                        // The crop value is an ordinal index into com.gl.LanguageType.values().
                        // For example, code 2 selects the third constant, so each code must be a
                        // valid ordinal.
                        Global.soLib.userHandle.userSettingInfoUpdateReq(new UserSettingInfo(com.gl.LanguageType.values()[languageType], userName, imageUrl));
                    }
                }, null, true, R.string.text_tip, R.string.text_language_set_tip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_language_set);
        IntentFilter filter = new IntentFilter();
        filter.addAction("userSettingInfoCheckOk");
        filter.addAction("userSettingInfoSetOk");
        // The receiver is registered before initViews starts loading, so replies to the check
        // request are handled.
        registerLocalReceiver(filter);
        initViews();
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        switch (intent.getAction()) {
            case "userSettingInfoCheckOk":
                // refreshTimeoutTask is non-null only after a confirmation, so a plain refresh has
                // no timeout to cancel.
                if (refreshTimeoutTask != null) {
                    handler.removeCallbacks(refreshTimeoutTask);
                    ProgressDialogUtil.dismissProgressDialog();
                }
                // The language defaults to 0 when the extra is missing, and the first row whose
                // code equals it is marked. Earlier marks are not cleared here; they reset only
                // when loadLanguages rebuilds the rows.
                int language = intent.getIntExtra("Language", 0);
                userName = intent.getStringExtra("userName");
                imageUrl = intent.getStringExtra("imageUrl");

                for(LanguageType type : languageList) {
                    if(language == type.getCrop()) {
                        type.setIsChoose(true);
                        break;
                    }
                }
                refreshLayout.setRefreshing(false);
                languageAdapter.notifyDataSetChanged();
                // falls through: a check after saving also closes the page
            case "userSettingInfoSetOk":
                // A plain refresh reply leaves the page open; only a reply that follows a
                // confirmed change closes it.
                if (waitingForSave) {
                    waitingForSave = false;
                    handler.removeCallbacks(refreshTimeoutTask);
                    ProgressDialogUtil.dismissProgressDialog();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each row shows languageName and a check icon, id_swipe_right, that is visible only for the
     * chosen entry. The icon is tinted white in dark mode and untinted otherwise. The content view
     * is always hidden.
     */
    class LanguageAdapter extends CommonAdapter<LanguageType> {

        public LanguageAdapter(Context context) {
            super(context, R.layout.item_language_list, languageList);
        }

        @Override
        public void convert(ViewHolder holder, LanguageType type, int position) {
            holder.getView(R.id.id_swipe_right).setVisibility(View.VISIBLE);
            holder.getView(R.id.content).setVisibility(View.GONE);
            holder.setText(R.id.text, type.getLanguageName());
            ImageView imageView = holder.getView(R.id.id_swipe_right);
            imageView.setVisibility(type.isChoose() ? View.VISIBLE : View.GONE);
            if (GatherUtil.isDarkMode(activity)) {
                imageView.setColorFilter(Color.WHITE);
            } else {
                imageView.clearColorFilter();
            }
        }
    }
}
