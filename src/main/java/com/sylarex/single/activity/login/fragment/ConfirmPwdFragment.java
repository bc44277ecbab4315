/*
 * Collects a password twice on one page of the registration pager. When both entries match and fit
 * the length rules, it builds a RegisterInfo and hands it to Global.soLib.userHandle.userRegister.
 * The RegisterInfo combines the password with the phone or email, register type and verification
 * code held by the InputPhoneNumFragment passed in. bindView wires two toggles that switch each
 * field between masked and plain text. It also adds two text watchers that feed pwdLength and
 * confirmLength into updateNextButton, and the toolbar's back action returns the pager to item 0.
 */
package com.sylarex.single.activity.login.fragment;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseFragment;
import com.sylarex.single.data.Global;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.sylarex.single.view.CommonToolbar;
import com.sylarex.single.view.CommonViewPager;
import com.gl.RegisterInfo;

/**
 * Only the two-argument constructor sets the pager and the phone page. The back and next handlers
 * rely on both, so the fragment must be built through that constructor; RegisterActivity restores
 * no page for that reason.
 */
@SuppressLint("ValidFragment")
public class ConfirmPwdFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Character counts last seen by the two text watchers; updateNextButton reads these instead of
   * querying the fields.
   */
  private int pwdLength = 0;
  private int confirmLength = 0;

  private CommonViewPager viewPager;
  private Button nextButton;
  private ToggleButton pwdToggle;
  private ToggleButton confirmToggle;
  private EditText pwdEdit;
  private EditText confirmPwdEdit;
  private RegisterInfo registerInfo;
  /**
   * Package-private and shared with the page that collected the account; its registerType,
   * verifyCode and getPhoneNumber all feed the RegisterInfo built in onClick.
   */
  InputPhoneNumFragment phoneFragment;
  private CommonToolbar toolbar;

  public ConfirmPwdFragment() {
  }

  public ConfirmPwdFragment(CommonViewPager viewPager, InputPhoneNumFragment phoneFragment) {
    this.phoneFragment = phoneFragment;
    this.viewPager = viewPager;
  }


  @Override
  public View createView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.frg_login_confirm_pwd, null);
    return view;
  }

  private void goBack() {
    viewPager.setCurrentItem(0);
  }

  /**
   * HideReturnsTransformationMethod shows the text in the clear and PasswordTransformationMethod
   * masks it. After either swap the cursor is put back at the end of the text, so typing continues
   * where it stopped. buttonView is not used.
   */
  private void setPwdVisible(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      //显示
      pwdEdit.
          setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      pwdEdit.setSelection(pwdEdit.getText().length());
    } else {
      //不显示
      pwdEdit
          .setTransformationMethod(
              PasswordTransformationMethod.getInstance());
      pwdEdit.setSelection(pwdEdit.getText().length());
    }
  }

  /**
   * The button enables only when both fields hold at least one character; content rules are
   * checked later in onClick. For example, lengths 4 and 0 leave it disabled.
   */
  private void updateNextButton() {
    if (pwdLength > 0 && confirmLength > 0) {
      nextButton.setEnabled(true);
    } else {
      nextButton.setEnabled(false);
    }
  }

  @Override
  protected void bindView(View view) {
    pwdEdit = view.findViewById(R.id.pwdEdit);
    toolbar = view.findViewById(R.id.toolbar);
    confirmPwdEdit = view.findViewById(R.id.confirmPwdEdit);
    nextButton = view.findViewById(R.id.nextButton);
    nextButton.setOnClickListener(this);
    //nextButton暂时显示，不可用状态
    nextButton.setEnabled(false);
    // Back returns the pager to item 0 without clearing either field.
    toolbar.setLeftClick(() -> {
      goBack();
    });
    pwdToggle = view.findViewById(R.id.pwdToggle);
    confirmToggle = view.findViewById(R.id.confirmPwdToggle);
    pwdToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
      setPwdVisible(buttonView, isChecked);

    });

    // Same masking switch as setPwdVisible, applied to the confirm field.
    confirmToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          confirmPwdEdit.setTransformationMethod(
              HideReturnsTransformationMethod.getInstance());
          confirmPwdEdit.setSelection(confirmPwdEdit.getText().length());
        } else {
          confirmPwdEdit
              .setTransformationMethod(
                  PasswordTransformationMethod.getInstance());
          confirmPwdEdit.setSelection(confirmPwdEdit.getText().length());
        }
      }
    });
    pwdEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // afterTextChanged runs after every edit, deletions included, so the stored count always
        // tracks the current length.
        pwdLength = s.length();
        updateNextButton();
      }
    });
    confirmPwdEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        confirmLength = s.length();
        updateNextButton();
      }
    });
  }

  @Override
  public void initData() {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.nextButton:
        // Checks run in this order, and the first failure shows its toast and stops: mismatch,
        // shorter than 6, longer than 20. Both sides are trimmed, so "abc123 " and "abc123" count
        // as equal. For example, a matching "abc12" passes the first check and fails the second.
        String pwd = pwdEdit.getText().toString().trim();
        if (!pwd.equals(confirmPwdEdit.getText().toString().trim())) {
          ToastUtils.showToastByResId(hostActivity, R.string.text_pwd_not_the_same);
          break;
        }
        if (pwd.length() < 6) {
          ToastUtils.showToastByResId(hostActivity, R.string.text_password_tip);
          break;
        }
        if (pwd.length() > 20) {
          ToastUtils.showToastByResId(hostActivity, R.string.text_passwrd_too_long);
          break;
        }
        // The confirm text is sent, which after the equality check is the same trimmed value as
        // pwd. verifyCode is whatever InputSMSFragment stored, or the int default 0 if nothing
        // stored one.
        registerInfo =
            new RegisterInfo(phoneFragment.registerType, phoneFragment.getPhoneNumber(),
                confirmPwdEdit.getText().toString().trim(), phoneFragment.verifyCode,
                Global.languageType, Global.companyType);
        Global.soLib.userHandle.userRegister(registerInfo);
        break;
      default:
        break;
    }
  }
}
