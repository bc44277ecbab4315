/*
 * Shows a bottom-anchored dialog with a date picker and a 24-hour time picker, and reports the
 * chosen moment as one text string. Builder.create seeds its fields from the current calendar, and
 * the picker listeners overwrite them as the user changes values. On OK the fields are joined into
 * the string passed to ValueSelectListener.onPicked. The dialog is shown before create returns.
 */
package com.sylarex.single.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.sylarex.single.R;
import com.sylarex.single.listener.ValueSelectListener;

import java.util.Calendar;

public class DateTimePickerDialog extends Dialog {

    private static final String TAG = "DateTimePickerDialog";

    public DateTimePickerDialog(Context context) {
        super(context);
    }

    public DateTimePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    protected DateTimePickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Each create call replaces the stored dialog, pickers and date-time fields. The button
     * listeners read these fields when clicked.
     */
    public static class Builder {

        DateTimePickerDialog dialog;
        DatePicker datePicker;
        TimePicker timePicker;
        /**
         * Last date and time seen from the pickers, seeded in create. The month is zero-based, as
         * Calendar and DatePicker give it.
         */
        int mYear;
        int mMonthOfYear;
        int mDayOfMonth;
        int mHourOfDay;
        int mMinute;

        public DateTimePickerDialog create(final AppCompatActivity activity, final ValueSelectListener selectlistener) {
            CardView cardView = (CardView) LayoutInflater.from(activity)
                    .inflate(R.layout.ly_card_view, null);
            LinearLayout customView = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.ly_custom_date_time_picker, null);
            cardView.addView(customView);
            dialog = new DateTimePickerDialog(activity, R.style.custom_dialog_style);
            datePicker = customView.findViewById(R.id.datePicker);
            timePicker = customView.findViewById(R.id.timePicker);


            // If the user never touches a picker, OK reports these values from the moment create
            // ran.
            Calendar calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            mMonthOfYear = calendar.get(Calendar.MONTH);
            mDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            mHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            mMinute = calendar.get(Calendar.MINUTE);

            // init both shows the seeded date and registers the listener that keeps the date
            // fields in step with the picker.
            datePicker.init(mYear, mMonthOfYear, mDayOfMonth, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker datePi, int year, int monthOfYear, int dayOfMonth) {
                    //返回的月份要加1，因为月份是从0开始，直接获取实际月份会小1个月。
                    Log.e(TAG, "onDateChanged: " + year + "-" + monthOfYear + "-" + dayOfMonth);
                    mYear = year;
                    mMonthOfYear = monthOfYear;
                    mDayOfMonth = dayOfMonth;
                }
            });

            timePicker.setIs24HourView(true);
            // Only this listener updates mHourOfDay and mMinute. The picker's shown time is not
            // set from the seeded fields here.
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    Log.e(TAG, " onTimeChanged : " + hourOfDay + ":" + minute);
                    mHourOfDay = hourOfDay;
                    mMinute = minute;
                }
            });

            customView.findViewById(R.id.cancel)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

            customView.findViewById(R.id.ok)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Fields are joined without zero padding: month index 0, day 5, hour 9
                            // and minute 7 give a string ending in -1-5 9:7. Nothing is built or
                            // logged when no listener was given.
                            if (selectlistener != null) {
                                //构建返回时间
                                String dateTime = mYear + "-" + (mMonthOfYear + 1) + "-" + mDayOfMonth+" "+ mHourOfDay + ":"+mMinute;
                                Log.e(TAG, "onClick: "+dateTime);
                                selectlistener.onPicked(dateTime);
                            }
                        }
                    });

            // Bottom gravity with a y offset of -1000, and a width of 96% of the display applied
            // to both the card and its content.
            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.x = 0;
            params.y = -1000;
            params.gravity = Gravity.BOTTOM;
            int w = (int) ((activity.getWindowManager().getDefaultDisplay().getWidth()) * 0.96);
            cardView.setMinimumWidth(w);
            customView.setLayoutParams(new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT));
            dialog.onWindowAttributesChanged(params);
            // Back press, an outside tap and the cancel button all close the dialog without
            // calling onPicked.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(cardView);

            dialog.show();
            return dialog;
        }


    }
}
