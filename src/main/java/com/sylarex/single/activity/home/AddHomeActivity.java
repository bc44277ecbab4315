/*
 * Creates a new home. The name field is prefilled with a default name and capped at a UTF-8 byte
 * length, and a dot icon is selected whenever the field is non-empty. Pressing the toolbar's right
 * button sends an INSERT request, shows a progress dialog and arms a timeout task on the shared
 * handler. Local broadcasts then drive the result: "homeSetOk" records the new home id, and a
 * later "homeGetOk" finds that id in the global home list, sets it as the edited home and finishes
 * with RESULT_OK. "homeSetFail" cancels the wait and shows an error toast.
 */
package com.sylarex.single.activity.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.utils.ShowDialogRunnable;
import com.sylarex.single.utils.dialog.ProgressDialogUtil;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonToolbar;
import com.gl.ActionFullType;
import com.gl.HomeInfo;

import java.io.UnsupportedEncodingException;

public class AddHomeActivity extends BaseActivity {

    private CommonToolbar toolbar;
    private EditText nameEdit;
    private ImageView nameIcon;


    /**
     * Built on the first save press and reused for later presses, so every handler.removeCallbacks
     * call targets the same instance that was posted.
     */
    private ShowDialogRunnable timeoutTask;
    /**
     * Id reported by "homeSetOk". It stays null until then, so any "homeGetOk" that arrives before
     * it is ignored.
     */
    private String pendingHomeId;
    /**
     * Set once the new home is found, so a repeated "homeGetOk" during finish() does not set the
     * result or finish a second time.
     */
    private boolean homeMatched;
    // 家名字的最长字节数
    private int maxNameBytes = 24;

    /**
     * Uses the plain localized home name unless some existing home already has exactly that name.
     * In that case it appends the current home count plus one.
     */
    private String defaultHomeName() {
        String homeName = activity.getString(R.string.text_home);
        boolean isGiveName = false;
        for (HomeInfo homeInfo : Global.homeInfoList) {
            if (TextUtils.equals(homeInfo.mName, homeName)) {
                isGiveName = true;
                break;
            }
        }
        if (isGiveName) {
            // Example: with 2 homes, one of which already has the base name, the result is the
            // base name followed by "3".
            int i = Global.homeInfoList.size() + 1;
            return homeName + i;
        }
        return homeName;
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        // Expects "homeSetOk" to arrive before the refreshed home list ("homeGetOk"). The id saved
        // by the first is looked up by the second.
        switch (intent.getAction()) {
            case "homeSetOk":
                pendingHomeId = intent.getStringExtra("homeId");
                break;
            case "homeGetOk":
                if (!homeMatched && !TextUtils.isEmpty(pendingHomeId)) {
                    for (HomeInfo homeInfo : Global.homeInfoList) {
                        if (pendingHomeId.equals(homeInfo.getHomeId())) {
                            homeMatched = true;
                            ProgressDialogUtil.dismissProgressDialog();
                            handler.removeCallbacks(timeoutTask);
                            // The new home becomes the globally edited home, so the calling screen
                            // can use it after RESULT_OK.
                            Global.editHome = homeInfo;
                            setResult(RESULT_OK);
                            finish();
                            return;
                        }
                    }
                }
                break;
            case "homeSetFail":
                ProgressDialogUtil.dismissProgressDialog();
                handler.removeCallbacks(timeoutTask);
                ToastUtils.showToastByResId(activity, R.string.text_set_fail);
                break;
        }
    }

    public void initViews() {

        nameEdit = findViewById(R.id.text_home_name);
        toolbar = findViewById(R.id.titleBar);
        nameIcon = findViewById(R.id.dotImgv);
        RecyclerView homeList = findViewById(R.id.recyclerView);

        nameEdit.setText(defaultHomeName());
        // Puts the cursor after the prefilled default name so typing appends to it.
        nameEdit.setSelection(TextUtils.isEmpty(nameEdit.getText()) ? 0 : nameEdit.getText().length());

        nameEdit.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Measured in UTF-8 bytes to match maxNameBytes. The dot icon reflects only
                    // whether any text is present.
                    int currentLength = s.toString().getBytes("UTF-8").length;
                    if (currentLength > 0) {
                        nameIcon.setSelected(true);
                    } else {
                        nameIcon.setSelected(false);
                    }
                    int differLength = maxNameBytes - currentLength;
                    selectionStart = nameEdit.getSelectionStart();
                    selectionEnd = nameEdit.getSelectionEnd();
                    if (differLength < 0) {
                        // At least one character must precede the cursor. This keeps
                        // selectionStart - 1 from going negative. The character just before the
                        // cursor is the one removed.
                        if (selectionStart > 0) {
                            ToastUtils.showToastByResId(activity, R.string.text_input_char_over_string);
                            // 删除一个字符后保存
                            s.delete(selectionStart - 1, selectionEnd);
                            nameEdit.setText(s);
                            // 设置光标
                            nameEdit.setSelection(s.length());
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToastByResId(activity, R.string.text_input_name);
                    return;
                }
                if (timeoutTask == null) {
                    timeoutTask = new ShowDialogRunnable(activity);
                }
                ProgressDialogUtil.showCancellableProgressDialog(activity, false);
                // MINUTE_IN_MILLIS / 20 is 60000 / 20 = 3000 ms. After that the timeout task runs
                // unless a set-ok/fail broadcast removed it first.
                handler.postDelayed(timeoutTask, DateUtils.MINUTE_IN_MILLIS / 20);
                // The home id is empty because the server assigns it. The image id is 1, and the
                // current user is passed in the admin position, the same position
                // HomeInfoSettingActivity fills from mAdmin.
                HomeInfo info = new HomeInfo("", name, 1, Global.soLib.userHandle.getCurUsername(), "");
                Global.soLib.homeHandle.homeSetReq(ActionFullType.INSERT, info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_add);

        // These three actions drive the whole save flow. The receiver must be registered before
        // the user can press save.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("homeSetOk");
        intentFilter.addAction("homeGetOk");
        intentFilter.addAction("homeSetFail");
        registerLocalReceiver(intentFilter);

        initViews();

    }


}
