/*
 * Builds and shows a bottom-anchored dialog with one cyclic wheel of delay values from 5 to 120 in
 * steps of 5, and reports the chosen value to an OnStartListener when the start button is pressed.
 * The constructor only prepares the labels. showDialog inflates the layout and creates the wheel
 * and title views, so setSelectItem and setTitle work only after showDialog has run. onClick
 * dismisses the dialog for either button and forwards the value only for the start button.
 */
package com.sylarex.single.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.wx.wheelview.socket.widget.WheelView;
import com.wx.wheelview.socket.widget.adapter.ArrayWheelAdapter;
import com.sylarex.single.R;

public class PlugDelayTimeChooseDialog implements View.OnClickListener {

    private Context context;
    private Dialog customDialog;
    private OnStartListener startListener;

    /**
     * Wheel labels. Entry i holds (i + 1) * 5, so index 0 shows 5 and index 23 shows 120.
     */
    private String[] minuteLabels = new String[24];
    private WheelView minWheelView;

    private TextView titleTv;


    public PlugDelayTimeChooseDialog(Context mContext, OnStartListener listener) {
        context = mContext;
        startListener = listener;
        int minute;
        for (int i = 0; i < 24; i++) {
            minute = (i + 1) * 5;
            minuteLabels[i] = String.valueOf(minute);
        }
    }

    private void setWeelStyle(WheelView wheelView) {
        // 设置滚轮背景
        wheelView.setWheelBackground(R.drawable.wheel_background);
        // 设置滚轮前景
        wheelView.setWheelForeground(R.drawable.wheel_foreground);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                customDialog.dismiss();
                break;
            case R.id.btn_satrt_delay:
                // The dialog is dismissed before the callback, so the listener runs with the
                // dialog already closing.
                customDialog.dismiss();
                if (startListener != null) {
                    startListener.onStart(minutesToSeconds());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the wheel position back into the number on its label with the same formula the
     * constructor used. For example, item 3 gives (3 + 1) * 5 = 20, the label shown.
     */
    private int minutesToSeconds() {
        int minResult = minWheelView.getCurrentItem();
        return ((minResult + 1) * 5);

    }

    /**
     * Takes a wheel index, not a label value, so passing 20 selects item 20, labelled 105.
     * showDialog must run first, since the wheel is created there.
     */
    public void setSelectItem(int minutes) {
        minWheelView.setCurrentItem(minutes);
    }


    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void showDialog() {
        // Each call builds a new dialog and new views, replacing the fields that onClick and the
        // setters use.
        customDialog = new Dialog(context, R.style.bottom_dialog_style);
        CardView view = (CardView) LayoutInflater.from(context).inflate(
                R.layout.dialog_plug_delay_time_choose, null);
        minWheelView = view.findViewById(R.id.wheel_min);
        titleTv = view.findViewById(R.id.titleTv);


        {
            setWeelStyle(minWheelView);
            minWheelView.setCyclic(true);
            minWheelView.setVisibleItems(5);
            ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, minuteLabels);
            minWheelView.setViewAdapter(adapter);
            minWheelView.setCurrentItem(0);
        }

        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_satrt_delay).setOnClickListener(this);

        WindowManager.LayoutParams wl = customDialog.getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;

        wl.gravity = Gravity.BOTTOM;
        // A minimum width larger than any screen lets the card stretch to the full width the
        // dialog window allows.
        view.setMinimumWidth(10000);
        customDialog.onWindowAttributesChanged(wl);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(view);

        // The dialog is shown only for an Activity context that is not finishing. Any other
        // context leaves it built but hidden.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                customDialog.show();
                Window dlgwin = customDialog.getWindow();
                WindowManager.LayoutParams lp = dlgwin.getAttributes();
                dlgwin.setAttributes(lp);
            }
        }
    }

    public interface OnStartListener {
        void onStart(int seconds);
    }

}
