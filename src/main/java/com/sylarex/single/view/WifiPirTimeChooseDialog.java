/*
 * Builds and shows a bottom-anchored dialog with an hour wheel and a half-hour wheel whose labels
 * come from TimeUtils. When the start button is pressed, it passes the chosen hour index and a
 * minute value to an OnTimeSelectListener. showDialog creates the wheels, so setSelectItem must
 * come after it, and calling showDialog again replaces both the dialog and the wheels. Either
 * button dismisses the dialog, but only the start button reports a value.
 */
package com.sylarex.single.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

import com.sylarex.single.R;
import com.sylarex.single.utils.TimeUtils;
import com.wx.wheelview.socket.widget.WheelView;
import com.wx.wheelview.socket.widget.adapter.ArrayWheelAdapter;

import java.util.List;

public class WifiPirTimeChooseDialog implements View.OnClickListener {

    private Context context;
    private Dialog customDialog;
    private OnTimeSelectListener startListener;


    private WheelView hourWheelView;
    private WheelView minWheelView;

    public WifiPirTimeChooseDialog(Context mContext, OnTimeSelectListener listener) {
        context = mContext;
        startListener = listener;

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
                customDialog.dismiss();
                if (startListener != null) {
                    // The hour is passed as the raw wheel index and the minute as the index times
                    // 30, so the second half-hour slot gives 30.
                    startListener.onStart(hourWheelView.getCurrentItem(), minWheelView.getCurrentItem() * 30);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reverses the minute mapping by integer division, which rounds minutes down to a half hour:
     * 45 gives index 1, which later reports 30. The hour is used directly as a wheel index.
     */
    public void setSelectItem(int hour, int minute) {
        hourWheelView.setCurrentItem(hour);
        minWheelView.setCurrentItem((minute / 30));
    }


    public void showDialog() {
        customDialog = new Dialog(context, R.style.bottom_dialog_style);
        CardView view = (CardView) LayoutInflater.from(context).inflate(
                R.layout.dialog_wifi_pir_time_choose, null);
        hourWheelView = view.findViewById(R.id.wheel_hour);
        minWheelView = view.findViewById(R.id.wheel_min);

        //小时选择
        {
            setWeelStyle(hourWheelView);
            // The hour wheel wraps around and shows three rows.
            hourWheelView.setCyclic(true);
            hourWheelView.setVisibleItems(3);
            List<String> mArrayList = TimeUtils.getHourList();
            ArrayWheelAdapter<Object> adapter = new ArrayWheelAdapter<>(context, mArrayList.toArray());
            hourWheelView.setViewAdapter(adapter);
            hourWheelView.setCurrentItem(0);
        }
        //分钟选择
        {
            setWeelStyle(minWheelView);
            // The minute wheel does not wrap and shows two rows.
            minWheelView.setCyclic(false);
            minWheelView.setVisibleItems(2);
            List<String> mArrayList = TimeUtils.getHalfHourSlots();
            ArrayWheelAdapter<Object> adapter = new ArrayWheelAdapter<>(context, mArrayList.toArray());
            minWheelView.setViewAdapter(adapter);
            minWheelView.setCurrentItem(0);
        }

        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_satrt_delay).setOnClickListener(this);

        WindowManager.LayoutParams wl = customDialog.getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;

        wl.gravity = Gravity.BOTTOM;
        view.setMinimumWidth(10000);
        customDialog.onWindowAttributesChanged(wl);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(view);

        // Showing is skipped unless the context is an Activity that is not finishing.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                customDialog.show();
            }
        }
    }


    public interface OnTimeSelectListener {

        /**
         * @param hour   selected item of the hour wheel
         * @param minute selected item of the minute wheel times 30
         */
        void onStart(int hour, int minute);
    }

}
