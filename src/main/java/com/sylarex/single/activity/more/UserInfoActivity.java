/*
 * Lets the signed-in user view and change account settings (avatar, nickname display, language)
 * and shows a tappable line of version, server, device and push-token details. The avatar path
 * runs through several callbacks in order: openCamera, then onActivityResult for the capture,
 * startCrop, onActivityResult for the crop, requestQiniuToken, uploadAvatar, updateUserInfo, and
 * finally a settings broadcast handled by onReceiveBroadcast. One shared timeoutTask is posted on
 * the handler with a different delay at each waiting step and removed when that step answers.
 * Language, nickname and image URL from the latest broadcast are cached in fields so an avatar
 * update resends the other two values unchanged.
 */
package com.sylarex.single.activity.more;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.sylarex.single.R;
import com.sylarex.single.activity.login.ForgetPawActivity;
import com.sylarex.single.base.BaseActivity;
import com.sylarex.single.data.Global;
import com.sylarex.single.push.FCMMsgService;
import com.sylarex.single.utils.OemUtils;
import com.sylarex.single.utils.ShowDialogRunnable;
import com.sylarex.single.utils.dialog.ProgressDialogUtil;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.utils.network.MD5Generator;
import com.sylarex.single.utils.network.OkHttpUtil;
import com.sylarex.single.utils.phone.DeviceUid;
import com.sylarex.single.view.CircleImageView;
import com.sylarex.single.view.CommonToolbar;
import com.gl.LanguageType;
import com.gl.UserSettingInfo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.message.PushAgent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView usernameText;
    private RelativeLayout avatarLayout;
    private CircleImageView avatarImage;
    private ImageView defaultAvatar;
    private RelativeLayout nicknameLayout;
    private RelativeLayout forgetPawLayout;
    private LinearLayout languageLayout;
    private TextView nicknameText;
    private TextView languageText;
    /**
     * Posted with delays of 10 s (token request), 60 s (upload) and 5 s (settings update); each
     * success or failure path removes it, and if it is never removed it fires.
     */
    private ShowDialogRunnable timeoutTask;

    /**
     * Written when a crop succeeds and read later from the token callback, so it must hold the
     * current crop before requestQiniuToken is called.
     */
    private Uri croppedUri;
    /**
     * Set by openCamera and read when the capture result arrives, so the capture result depends on
     * openCamera having run first.
     */
    private File cameraFile;
    /**
     * Computed once per activity instance, so every capture in the same session writes to the same
     * file name.
     */
    private String photoFileName = System.currentTimeMillis() + ".jpg";
    /**
     * Polled by the upload's cancellation signal; uploadAvatar resets it to false before each
     * upload starts.
     */
    private boolean uploadCancelled = false;

    /**
     * Index into LanguageType.values(), refreshed from each settings broadcast and resent by
     * updateUserInfo.
     */
    private int languageIndex = 0;
    private String userName = "";
    private String imageUrl = "";

    /**
     * Asks for a square crop with output capped at 1200 by 900 pixels; the result comes back to
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri srcUri, Uri desUri) {
        UCrop uCrop = UCrop.of(srcUri, desUri);
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(1200, 900);
        uCrop.start(this);
    }

    /**
     * Builds a form body of the form session=<MD5 of the remote session>&comp=<company type
     * ordinal> and posts it asynchronously. A response whose JSON has a non-null "content" field
     * supplies the upload token. If that field is null or the JSON does not parse, the progress
     * dialog stays up until the 10 s timeoutTask posted by the crop result fires.
     */
    private void requestQiniuToken() {
        String session = MD5Generator.md5(Global.soLib.userHandle.userGetRemoteSession());
        StringBuilder url = new StringBuilder();
        url.append("session").append("=").append(session).append("&");
        url.append("comp").append("=").append(OemUtils.getCompanyType().ordinal());

        Log.e("UserInfoActivity", "getQianNiuToken: comp = " + OemUtils.getCompanyType().ordinal());

        OkHttpUtil.getClient()
                .newCall(OkHttpUtil.buildPostRequest("https://www.vendor.example/thinker/qiniu_tocken/tocken.php", url.toString()))
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.e("UserInfoActivity", "onResponse: result received");

                        try {
                            JSONObject obj = new JSONObject(result);
                            if (!obj.isNull("content")) {
                                String token = obj.getString("content");
                                ProgressDialogUtil.dismissProgressDialog();
                                // The timeout is removed before uploadAvatar is called, and
                                // uploadAvatar posts the same runnable only later on the UI
                                // thread, so this removal cannot cancel the 60 s upload timeout.
                                handler.removeCallbacks(timeoutTask);
                                uploadAvatar(token, croppedUri);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("UserInfoActivity", "onResponse: onFailure  " + e.getMessage());
                        ProgressDialogUtil.dismissProgressDialog();
                        handler.removeCallbacks(timeoutTask);
                        // OkHttp calls back on its own thread, where no toast can be made.
                        ToastUtils.showToastOnMainThread(activity, R.string.text_upload_fail, Toast.LENGTH_SHORT);
                    }
                });
    }

    private void copyToClipboard(String str, View view) {
        ClipboardManager clipboardManager = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", str));
        ToastUtils.showToastByResId(this, R.string.copy_info_ok);
    }

    /**
     * The parameter shadows the field; the field is only updated when the "userSettingInfoSetOk"
     * broadcast comes back, and that broadcast also removes the 5 s timeout and dismisses the
     * dialog.
     */
    private void updateUserInfo(String imageUrl) {
        ProgressDialogUtil.showProgressDialog(activity);
        handler.postDelayed(timeoutTask, 5000);
        Global.soLib.userHandle.userSettingInfoUpdateReq(new UserSettingInfo(LanguageType.values()[languageIndex], userName, imageUrl));
    }

    //设置版本信息等
    private void showVersionInfo() {
        usernameText.setText(Global.soLib.userHandle.getCurUsername());
        // The reply arrives as a "userSettingInfoCheckOk" broadcast, which fills in the avatar,
        // nickname and language views.
        Global.soLib.userHandle.userSettingInfoCheckReq();


        // For versionName 1.2.3 and version code 45 this yields "v:1.2.3(45)" on API 28 and later,
        // and "v:1.2.3" earlier; if the lookup throws, only "v:" is shown.
        String version = "v:";
        TextView versionText = findViewById(R.id.tv_version_set);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                version += packageInfo.versionName + "(" + packageInfo.getLongVersionCode() + ")";
            } else {
                version += packageInfo.versionName;
            }
        } catch (Exception e) {
        }

        String[] ipArray = Global.soLib.api.getServerInfo().getIp().split("\\.");
        String serverInfo = " s:" + "xxx.xxx" + "." + ipArray[2] + "." + ipArray[3] + ":" + (int) Global.soLib.api.getServerInfo().getUDPPort();

        String uidStr = "u:" + new DeviceUid(this).getUid();
        String typeStr = "";
        // An FCM token is preferred; when it is empty the Umeng registration id is used, and the
        // "ft:" or "ut:" prefix tells which one is shown.
        if (!FCMMsgService.getFcmToken(this).isEmpty()) {
            typeStr = "ft:" + FCMMsgService.getFcmToken(this);
        } else {
            typeStr = "ut:" + PushAgent.getInstance(this).getRegistrationId();
        }

        String info = version + serverInfo + "\n" + uidStr + "\n" + typeStr;
        versionText.setText(info);
        // Tapping the info line copies all three lines exactly as displayed.
        versionText.setOnClickListener(v -> {
            copyToClipboard(info, v);
        });
    }

    /**
     * Runs on the OkHttp callback thread, which is why the dialog and the 60 s timeout are posted
     * through runOnUiThread.
     */
    private void uploadAvatar(String qiNiuToken, Uri uri) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgressDialog(activity);
                handler.postDelayed(timeoutTask, 60000);
            }
        });

        uploadCancelled = false;
        // Uses 512 KiB chunks, sends files larger than 1 MiB in chunks, connects over HTTPS and
        // pins the upload zone to zone0.
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().chunkSize(524288).putThreshhold(1048576).connectTimeout(10).useHttps(true).responseTimeout(60).zone(FixedZone.zone0).build());
        Map<String, String> params = new HashMap<>();
        params.put("x:phone", "12345678");
        uploadManager.put(
                uriToFile(uri),
                null,
                qiNiuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        Log.e("UserInfoActivity", "qiniu : " + key + ",\r\n " + info + ",\r\n " + response);
                        // On success the returned key is appended to the CDN base and passed to
                        // updateUserInfo, which shows the dialog again with its own 5 s timeout.
                        if (info.isOK()) {
                            try {
                                if (!response.isNull("key")) {
                                    String imageUrl = "https://cdn.vendor.example/" + response.getString("key");
                                    updateUserInfo(imageUrl);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new UploadOptions(params, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        Log.e("UserInfoActivity", "progress: " + percent);
                        // Progress is scaled to thousandths and truncated, so 0.9995 gives 999 and
                        // is ignored; only a reported 1.0 reaches 1000 and triggers the success
                        // toast and removal of the timeout.
                        int progress = (int) (percent * 1000);
                        if (progress == 1000) {
                            Log.e("UserInfoActivity", "progress:1000 ");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogUtil.dismissProgressDialog();
                                    ToastUtils.showToastByResId(activity, R.string.text_upload_ok);
                                    handler.removeCallbacks(timeoutTask);
                                }
                            });
                        }
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return uploadCancelled;
                    }
                })
        );
    }

    /**
     * Resolves the path from the MediaStore DATA column; when the query returns no cursor, the
     * URI's own path is used. managedQuery ties the cursor's lifetime to this activity.
     */
    private File uriToFile(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor actualImageCursor = activity.managedQuery(uri, projection, null, null, null);
        String img_path;
        if (actualImageCursor == null) {
            img_path = uri.getPath();
        } else {
            int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualImageCursor.moveToFirst();
            img_path = actualImageCursor.getString(actual_image_column_index);
        }
        return new File(img_path);
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        switch (intent.getAction()) {
            case "userSettingInfoSetOk":
            case "userSettingInfoCheckOk":
                handler.removeCallbacks(timeoutTask);
                ProgressDialogUtil.dismissProgressDialog();
                languageIndex = intent.getIntExtra("Language", 0);
                userName = intent.getStringExtra("userName");
                imageUrl = intent.getStringExtra("imageUrl");
                Log.e("UserInfoActivity",
                        "onMyReceive: " + LanguageType.values()[languageIndex].name() +
                                " ; userName = " + userName +
                                " ;  imageUrl = " + imageUrl
                );
                // An empty URL shows the default-avatar overlay and loads the built-in drawable;
                // otherwise the overlay is hidden and Glide loads the remote image.
                if (TextUtils.isEmpty(imageUrl)) {
                    defaultAvatar.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.drawable.ic_avatar_user).into(avatarImage);
                } else {
                    defaultAvatar.setVisibility(View.GONE);
                    Glide.with(this).load(imageUrl).into(avatarImage);
                }
                // An empty nickname falls back to the account username.
                if (TextUtils.isEmpty(userName)) {
                    nicknameText.setText(Global.soLib.userHandle.getCurUsername());
                } else {
                    nicknameText.setText(userName);
                }

                switch (LanguageType.values()[languageIndex]) {
                    case ENGLISH:
                        languageText.setText(R.string.text_english);
                        break;
                    case TRADITIONAL_CHINESE:
                        languageText.setText(R.string.text_t_chinese);
                        break;
                    // Any language other than English or Traditional Chinese is shown as
                    // Simplified Chinese.
                    default:
                        languageText.setText(R.string.text_s_chinese);
                        break;
                }
                break;
        }
    }

    /**
     * From API 23 on, both storage-write and camera permissions are required. If either is
     * missing, the method requests them with code 1 and returns; onRequestPermissionsResult then
     * calls this method again.
     */
    protected void openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if (ContextCompat.checkSelfPermission(activity, perms[0]) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, perms[1]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(perms, 1);
                return;
            }
        }

        cameraFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + photoFileName);
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From API 24 on, the file is shared through a FileProvider content URI with read
        // permission granted, because the camera app cannot be handed a raw file URI. Earlier
        // versions use the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplication(), getApplication().getPackageName() + ".fileprovider", cameraFile);
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentFromCapture, 1458);
    }

    /**
     * Also calls showVersionInfo, which sends the settings check whose broadcast fills in the
     * avatar, nickname and language.
     */
    public void initViews() {
        CommonToolbar setUserInfoToolbar = findViewById(R.id.commontoolbar);
        usernameText = findViewById(R.id.tv_current_name_set);
        avatarLayout = findViewById(R.id.rl_user_avatar);
        avatarImage = findViewById(R.id.iv_user_avatar_set);
        defaultAvatar = findViewById(R.id.iv_default_avatar_set);
        nicknameLayout = findViewById(R.id.rl_nickname_set);
        forgetPawLayout = findViewById(R.id.rl_forget_paw_set);
        languageLayout = findViewById(R.id.ll_language_info_set);
        nicknameText = findViewById(R.id.tv_nickname_set);
        languageText = findViewById(R.id.tv_language_set);

        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        forgetPawLayout.setOnClickListener(this);
        findViewById(R.id.btn_user_logout_set).setOnClickListener(this);
        languageLayout.setOnClickListener(this);

        showVersionInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The crop output goes to a new timestamped file, while the source URI is rebuilt from
            // cameraFile the same way openCamera built it.
            case 1458:
                Log.e("onActivityResult", "REQUEST_CODE_CAPTURE_CAMEIA resultCode" + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    Uri destination = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                    Uri finalUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        finalUri = FileProvider.getUriForFile(getApplication(), getApplication().getPackageName() + ".fileprovider", cameraFile);
                    } else {
                        finalUri = Uri.fromFile(cameraFile);
                    }
                    startCrop(finalUri, destination);
                }

                break;
            case 1459:
                // For code 1459, the URI carried by the returned intent is the crop source.
                if (resultCode == Activity.RESULT_OK) {
                    Uri destination = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                    startCrop(data.getData(), destination);
                }
                break;

            case UCrop.REQUEST_CROP:
                // Stores the crop result and starts a 10 s timeout before asking for the upload
                // token, which leads to uploadAvatar.
                if (resultCode == Activity.RESULT_OK) {
                    croppedUri = UCrop.getOutput(data);
                    ProgressDialogUtil.showProgressDialog(activity);
                    handler.postDelayed(timeoutTask, 10000);
                    requestQiniuToken();
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_logout_set:
                OemUtils.logoutAndGoToLogin(activity, true);
                break;
            case R.id.rl_forget_paw_set:
                startActivity(new Intent(activity, ForgetPawActivity.class));
                break;
            case R.id.ll_language_info_set:
                startActivity(new Intent(activity, LanguageSetAty.class));
                break;
            case R.id.rl_user_avatar:
                openCamera();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_set);

        IntentFilter filter = new IntentFilter();
        filter.addAction("userSettingInfoCheckOk");
        filter.addAction("userSettingInfoSetOk");
        registerLocalReceiver(filter);

        initViews();
        timeoutTask = new ShowDialogRunnable(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (ContextCompat.checkSelfPermission(this, perms[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, perms[1]) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ToastUtils.showToastByResId(this, R.string.text_permission_deny);
        }

    }
}
