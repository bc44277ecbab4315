/*
 * Starts registration by taking a phone number or email address and requiring the agreement
 * checkbox. An 11-character phone number triggers a request to the native layer for an SMS
 * verification code, while an email address moves the pager to item 2. It keeps registerType and
 * verifyCode as public fields that the later pages read and write, and exposes the trimmed input
 * through getPhoneNumber. Under the form it shows a diagnostics line built from the app version, a
 * partly masked server address, the device uid and a push token, which a tap copies to the
 * clipboard. bindView must run before onResume, which uses phoneEdit and inputManager.
 */
package com.sylarex.single.activity.login.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarex.single.R;
import com.sylarex.single.activity.login.PrivacyPolicyActivity;
import com.sylarex.single.activity.login.UserProtocoAty;
import com.sylarex.single.base.BaseFragment;
import com.sylarex.single.data.Global;
import com.sylarex.single.push.FCMMsgService;
import com.sylarex.single.utils.LoginAndRegistUtils;
import com.sylarex.single.utils.SystemUtils;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.utils.phone.DeviceUid;
import com.sylarex.single.view.CommonViewPager;
import com.gl.RegisterType;
import com.gl.VerifyCodeActionType;
import com.umeng.message.PushAgent;

@SuppressLint("ValidFragment")
public class InputPhoneNumFragment extends BaseFragment
    implements View.OnClickListener {

  private CommonViewPager viewPager;
  private InputMethodManager inputManager;
  private EditText phoneEdit;
  private Button nextButton;
  private CheckBox agreeCheck;
  /**
   * Set in onClick: PHONE when a verification code is requested, EMAIL when the pager moves on.
   * ConfirmPwdFragment reads it.
   */
  public RegisterType registerType;
  /**
   * Written by InputSMSFragment once the user submits the code and read by ConfirmPwdFragment; it
   * stays 0 until then.
   */
  public int verifyCode;

  public InputPhoneNumFragment() {
  }

  public InputPhoneNumFragment(CommonViewPager viewPager) {
    this.viewPager = viewPager;
  }


  @Override
  public View createView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.frg_login_inupt_phone, null);
    return view;
  }

  @Override
  protected void bindView(View view) {
    TextView countryCodeText = view.findViewById(R.id.countryCodeText);
    phoneEdit = view.findViewById(R.id.phoneEdit);
    nextButton = view.findViewById(R.id.nextButton);
    agreeCheck = view.findViewById(R.id.agreeCheck);
    // Both the text watcher and the agreement checkbox set this button's enabled state, so
    // whichever fired last wins; onClick therefore rechecks the checkbox itself.
    nextButton.setEnabled(false);
    phoneEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Spaces are stripped as they arrive: the text is split on spaces, rejoined and written
        // back. setText fires this watcher again, but the new text has no space, so the loop ends
        // there. For example, pasting "138 0000" at position 0 yields "1380000" with the cursor at
        // 0.
        if (s.toString().contains(" ")) {
          String[] str = s.toString().split(" ");
          StringBuilder sb = new StringBuilder();
          for (String temp : str) {
            sb.append(temp);
          }
          phoneEdit.setText(sb.toString());
          phoneEdit.setSelection(start);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
          nextButton.setEnabled(true);
        } else {
          nextButton.setEnabled(false);
        }
      }
    });
    view.findViewById(R.id.service_policy).setOnClickListener(this);
    view.findViewById(R.id.private_policy).setOnClickListener(this);
    nextButton.setOnClickListener(this);
    agreeCheck.setChecked(false);
    agreeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
      setNextEnabled(buttonView, isChecked);
    });
    inputManager = (InputMethodManager) InputPhoneNumFragment.this.
        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Overseas builds show the country code and the email hint. Otherwise the code label is hidden
    // but keeps its space, since INVISIBLE is used rather than GONE.
    if (SystemUtils.isOverseas()) {
      countryCodeText.setVisibility(View.VISIBLE);
      phoneEdit.setHint(R.string.text_email_number);
    } else {
      countryCodeText.setVisibility(View.INVISIBLE);
      phoneEdit.setHint(R.string.text_phone_number);
    }

    TextView textVersion = view.findViewById(R.id.textVersion);
    String version = "v:";
    String serverStr;
    try {
      PackageInfo packageInfo = hostActivity.getPackageManager()
          .getPackageInfo(hostActivity.getPackageName(), 0);
      // getLongVersionCode exists from API 28, so older devices show only the version name, for
      // example "v:1.0" rather than "v:1.0(5)". Any lookup failure leaves just "v:".
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        version = version + packageInfo.versionName + "("
            + String.valueOf(packageInfo.getLongVersionCode()) + ")";
      } else {
        version = version + packageInfo.versionName;
      }
    } catch (Exception e) {
    }
    // Version, masked server address, device uid and push token; copied to the clipboard on click
    String[] ip = Global.soLib.api.getServerInfo().getIp().split("\\.");
    serverStr = " s:" + "xxx.xxx" + "." + ip[2] + "." + ip[3] + ":" + (int) Global.soLib.api
        .getServerInfo().getUDPPort();
    String deviceUidStr = "u:" + (new DeviceUid(getContext())).getUid();
    // The FCM token is preferred, shown with the prefix ft:. When it is empty, the Umeng push
    // registration id is shown with the prefix ut: instead.
    String fcmStr =
        !FCMMsgService.getFcmToken(hostActivity).isEmpty() ? "ft:" + FCMMsgService
            .getFcmToken(hostActivity) :
            "ut:" + PushAgent.getInstance(hostActivity).getRegistrationId();
    StringBuilder builder = new StringBuilder();
    builder.append(version).append(serverStr).append("\n")
        .append(deviceUidStr).append("\n").append(fcmStr);
    String text = builder.toString();
    textVersion.setText(text);
    // The listener captures the final text, so the copied clip matches exactly what is displayed.
    textVersion.setOnClickListener(view1 -> {
      // Gets a handle to the clipboard service.
      ClipboardManager clipboard =
          (ClipboardManager) hostActivity.getSystemService(Context.CLIPBOARD_SERVICE);
      // Creates a new text clip to put on the clipboard
      ClipData clip = ClipData.newPlainText("Label", text);
      // Set the clipboard's primary clip.
      clipboard.setPrimaryClip(clip);
      ToastUtils.showToastByResId(hostActivity, R.string.text_save_success);
    });
  }

  @Override
  public void initData() {
  }

  @Override
  public void onResume() {
    // Focus is requested before showSoftInput, since SHOW_IMPLICIT only opens the keyboard for the
    // focused view.
    phoneEdit.requestFocus();
    inputManager.showSoftInput(phoneEdit, InputMethodManager.SHOW_IMPLICIT);
    super.onResume();
  }

  public String getPhoneNumber() {
    return phoneEdit.getText().toString().trim();
  }

  private void requestVerifyCode(String phone) {
    Global.soLib.userHandle.userGetVerifyCode(phone, VerifyCodeActionType.REGISTER, Global.languageType,
        Global.companyType);
  }

  private void setNextEnabled(CompoundButton buttonView, boolean isChecked) {
    nextButton.setEnabled(isChecked);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.nextButton:
        // Checks run in order, each stopping at its first toast: agreement box unchecked, input
        // over 30 characters, then phone or email validation.
        if (!agreeCheck.isChecked()) {
          ToastUtils.showToastByResId(hostActivity, R.string.please_check_and_aggre_policy);
          break;
        }
        String phone = phoneEdit.getText().toString().trim();
        if (phone.length() > 30) {
          ToastUtils.showToastByResId(hostActivity, R.string.toast_email_too_len);
          break;
        }
        // Input accepted by isPhoneNumber must also be exactly 11 characters; a 10-digit number,
        // for example, gets the phone error toast. On success only the code request is sent and
        // registerType is set; the page is not changed here.
        if (phone.length() > 0 && LoginAndRegistUtils.isPhoneNumber(phone)) {
          if (phone.length() == 11) {
            requestVerifyCode(phone);
            registerType = RegisterType.PHONE;
          } else {
            ToastUtils.showToastByResId(hostActivity, R.string.text_phone_error);
          }
        } else if (!LoginAndRegistUtils.isEmail(phone) || phone.length() <= 0) {
          ToastUtils.showToastByResId(hostActivity, R.string.text_email_add_error);
        } else {
          // Email addresses skip the code request and move straight to pager item 2.
          viewPager.setCurrentItem(2);
          registerType = RegisterType.EMAIL;
        }
        break;
      case R.id.service_policy:
        // Both policy links open their own activities and leave the form state as it is.
        Intent userProtocol = new Intent(hostActivity, UserProtocoAty.class);
        startActivity(userProtocol);
        break;
      case R.id.private_policy:
        Intent privateProtocol = new Intent(hostActivity, PrivacyPolicyActivity.class);
        startActivity(privateProtocol);
        break;
      default:
        break;
    }
  }
}
