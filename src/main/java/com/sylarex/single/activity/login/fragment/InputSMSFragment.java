/*
 * Collects the SMS verification code for registration and sends it, with the number from
 * InputPhoneNumFragment, to Global.soLib.userHandle.userVerifyVc. It also stores the parsed code
 * back into that fragment for the password page. A 60-second countdown on the resend link starts
 * each time this page becomes visible and after each resend, and is cancelled when the view is
 * destroyed. setUserVisibleHint also fills the tip with a masked copy of the number.
 */
package com.sylarex.single.activity.login.fragment;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarex.single.R;
import com.sylarex.single.base.BaseFragment;
import com.sylarex.single.data.Global;
import com.sylarex.single.view.CommonToolbar;
import com.sylarex.single.view.CommonViewPager;
import com.sylarex.single.view.PhoneCode2;
import com.gl.VerifyCodeActionType;

@SuppressLint("ValidFragment")
public class InputSMSFragment extends BaseFragment implements View.OnClickListener{

  private CommonViewPager viewPager;
  private Button nextButton;
  private PhoneCode2 codeInput;
  private TextView resendText;
  private TextView tipText;
  private InputPhoneNumFragment phoneFragment;

  public InputSMSFragment() {
  }

  public InputSMSFragment(CommonViewPager viewPager, InputPhoneNumFragment phoneFragment) {
    this.viewPager = viewPager;
    this.phoneFragment = phoneFragment;
  }


  @Override
  public View createView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.frg_login_input_sms, null);
    return view;
  }

  /**
   * Back returns the pager to item 0; the countdown keeps running.
   */
  private void goBack() {
    viewPager.setCurrentItem(0);
  }

  @Override
  protected void bindView(View view) {
    CommonToolbar toolbar = view.findViewById(R.id.smsToolbar);
    codeInput = view.findViewById(R.id.codeInput);
    tipText = view.findViewById(R.id.tipText);
    resendText = view.findViewById(R.id.resendText);
    resendText.setOnClickListener(this);
    nextButton = view.findViewById(R.id.nextButton);
    nextButton.setOnClickListener(this);
    // 点击nextButton不可用，暂时显示，等验证码输入完成后该按钮才可用
    nextButton.setEnabled(false);
    toolbar.setLeftClick(()->{
      goBack();
    });
    // The next button is enabled only by onSucess and disabled again by every onInput, so it
    // follows the code widget's completion state.
    codeInput.setOnInputListener(new PhoneCode2.OnInputListener() {
      @Override
      public void onInput() {
        nextButton.setEnabled(false);
      }

      @Override
      public void onSucess(String code) {
        nextButton.setEnabled(true);
      }
    });
  }

  @Override
  public void initData() {

  }

  /**
   * Counts 60,000 ms in 1,000 ms ticks. Each tick shows the whole seconds left, so 42,300 ms shows
   * 42, and keeps resend disabled until onFinish re-enables it.
   */
  private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      resendText.setEnabled(false);
      resendText.setText(getResources().getString(R.string.text_re_get_code) + millisUntilFinished / 1000 + getResources().getString(R.string.text_seconds));
    }

    @Override
    public void onFinish() {
      resendText.setEnabled(true);
      resendText.setText(R.string.text_re_get_code);
    }
  };

  @Override

  public void onDestroyView() {
    // Cancelling here stops ticks from writing to resendText after the view is gone.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroyView();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.nextButton:
        String inputNumStr = codeInput.getPhoneCode();
        // An empty code does nothing. Integer.valueOf drops leading zeros, so "012345" is stored
        // and sent as 12345.
        if (TextUtils.isEmpty(inputNumStr)) {
          break;
        }
        int code = Integer.valueOf(inputNumStr);
        phoneFragment.verifyCode = code;
        Global.soLib.userHandle.userVerifyVc(phoneFragment.getPhoneNumber(),code
            , VerifyCodeActionType.REGISTER, Global.companyType);
        break;
      case R.id.resendText:
        // Resending requests a fresh REGISTER code for the same number and restarts the countdown.
        Global.soLib.userHandle.userGetVerifyCode(phoneFragment.getPhoneNumber(), VerifyCodeActionType.REGISTER, Global.languageType, Global.companyType);
        if (countDownTimer != null) {
          countDownTimer.start();
        }
        break;
      default:
        break;
    }
  }


  @Override
  public void setUserVisibleHint(boolean isVisible) {
    super.setUserVisibleHint(isVisible);
    if (isVisible) {
      if (countDownTimer != null) {
        countDownTimer.start();
      }
      // The tip keeps the first three characters and those from index 9 on, with seven asterisks
      // between, so an 11-digit abcdefghijk becomes abc*******jk. This relies on tipText and
      // hostActivity being set, so the page must be bound before it becomes visible.
      String phoneNum = phoneFragment.getPhoneNumber();
      tipText.setText(String.format(hostActivity.getString(R.string.text_code_tip), phoneNum
          .substring(0, 3) + "*******" + phoneNum
          .substring(9)));
    }
  }
}
