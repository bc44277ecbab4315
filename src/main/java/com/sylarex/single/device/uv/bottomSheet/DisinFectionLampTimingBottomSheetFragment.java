/*
 * Offers three delay choices for Global.editDevice and sends the chosen one as a plug delay
 * setting. onResume registers for "onPlugDelayResponse", creates the timeout task and attaches the
 * click listeners. A click shows a progress dialog, arms a 10 second timeout and sends the
 * request. The response broadcast cancels the timeout, then either closes the sheet with a success
 * toast or shows the childlock tip. Global.editDevice must be set before the sheet is shown, which
 * DisinfectionLampFragment does in its timing icon handler.
 */
package com.sylarex.single.device.uv.bottomSheet;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;


import com.sylarex.single.R;
import com.sylarex.single.data.Global;
import com.sylarex.single.device.add.bottomSheet.BaseBottomSheetFragment;
import com.sylarex.single.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.single.utils.ShowDialogRunnable;
import com.sylarex.single.utils.dialog.AlertDialogUtils;
import com.sylarex.single.utils.dialog.ProgressDialogUtil;
import com.sylarex.single.utils.dialog.ToastUtils;
import com.gl.PlugDelayAction;
import com.gl.PlugDelayInfo;

public class DisinFectionLampTimingBottomSheetFragment extends BaseBottomSheetFragment {

    private ShowDialogRunnable timeoutTask;

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onPlugDelayResponse");
        registerReceiver(intentFilter);
        timeoutTask = new ShowDialogRunnable(getActivity());
        // Hides constructionLayout from the base sheet layout, because this sheet only uses the
        // three delay buttons in subContentView.
        getMContentView().findViewById(R.id.constructionLayout).setVisibility(View.GONE);
        subContentView.findViewById(R.id.half).setOnClickListener(this);
        subContentView.findViewById(R.id.one).setOnClickListener(this);
        subContentView.findViewById(R.id.two).setOnClickListener(this);
    }

    @Override
    public void onDeviceInfoChanged(Intent intent) {
        super.onDeviceInfoChanged(intent);
        switch (intent.getAction()) {
            case "onPlugDelayResponse":
                ProgressDialogUtil.dismissProgressDialog();
                getHandler().removeCallbacks(timeoutTask);
                // The outcome is read from the shared Global.plugDelayBack, not from the intent.
                if (Global.plugDelayBack.mIsSuccess) {
                    ToastUtils.showToastByResId(getActivity(), R.string.tip_set_succeed);
                    dismiss();
                } else {
                    // On failure the childlock tip is shown, and its confirm listener dismisses the
                    // sheet just as the success path does.
                    AlertDialogUtils.showDialogByResId(getContext(), R.string.childlock_tip,
                            new OnDialogBtnClickListenerImp() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    super.onClick(dialog, which);
                                    dismiss();
                                }
                            }, null, false, R.string.text_sure, R.string.buttonCancel);
                }
                break;
            default:
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // half gives 15*60 = 900 and one gives 30*60 = 1800. Any other view, including two, falls
        // to the default of 60*60 = 3600. The other constructor arguments are the same in all
        // three cases.
        PlugDelayInfo delayInfo = null;
        switch (view.getId()) {
            case R.id.half:
                delayInfo = new PlugDelayInfo((byte) 0, true, 15 * 60, false);
                break;
            case R.id.one:
                delayInfo = new PlugDelayInfo((byte) 0, true, 30 * 60, false);
                break;
            default:
                delayInfo = new PlugDelayInfo((byte) 0, true, 60 * 60, false);
        }
        ProgressDialogUtil.showProgressDialog(getActivity());
        // The timeout is posted before the request goes out, so the removeCallbacks in
        // onDeviceInfoChanged finds a posted task to cancel.
        getHandler().postDelayed(timeoutTask, 10 * 1000);
        Global.soLib.plugHandle.plugDelayAct(Global.homeInfo.mHomeId, Global.editDevice.mDeviceId, PlugDelayAction.PLUG_DELAY_SET, delayInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.timing_choose;
    }
}
