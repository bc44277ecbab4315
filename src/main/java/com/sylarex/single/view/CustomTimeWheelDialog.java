/*
 * Shows a bottom-anchored dialog of scrolling wheels for picking a duration or a time of day, and
 * reports the choice as strings. Builder.create inflates a card layout and puts the wheel layout
 * inside it. It then configures the hour, minute and second wheels, wires the cancel and OK
 * buttons, sizes and places the window, and finally shows the dialog and returns it. The wheels
 * and the mode flag live in Builder fields, so setTime and setTime2 work only after a create call
 * on the same Builder has filled them. The two-argument create shows only the minute wheel.
 */
package com.sylarex.single.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.sylarex.single.R;
import com.sylarex.single.adapter.wheel.CenterWheelAdapter;
import com.sylarex.single.listener.ResultListener;
import com.sylarex.single.utils.TimeUtils;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

/**
 * Adds no behaviour to Dialog: each constructor forwards to the framework one, and all setup
 * happens in Builder.
 */
public class CustomTimeWheelDialog extends Dialog {

    public CustomTimeWheelDialog(Context context) {
        super(context);
    }

    public CustomTimeWheelDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomTimeWheelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Holds the views of the dialog it created most recently. Calling create again on the same
     * Builder replaces them, so setTime then acts on the newer dialog.
     */
    public static class Builder {

        /**
         * The button listeners read this field when clicked rather than capturing the dialog, so
         * they dismiss whichever dialog it holds at that moment.
         */
        CustomTimeWheelDialog dialog;
        private boolean needTitle;
        private TextView title;
        private WheelView hourWheel;
        private WheelView minWheel;
        private WheelView secWheel;
        /**
         * Set only by the five-argument create, and it decides how setTime splits its argument.
         * The two-argument create leaves it as it was.
         */
        private boolean onlyHourMin;

        /**
         * When setHourMin is true the seconds wheel is hidden and OK sends an empty seconds
         * string; when false all three wheels show. needTitle only toggles the title's visibility,
         * and titleText is set either way. The dialog is already showing when this returns.
         */
        public CustomTimeWheelDialog create(final AppCompatActivity activity, boolean setHourMin, final ResultListener selectlistener, boolean needTitle, String titleText) {
            final CardView cardView = (CardView) LayoutInflater.from(activity)
                    .inflate(R.layout.ly_card_view, null);
            LinearLayout customView = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.ly_custom_time_wheel, null);
            cardView.addView(customView);
            dialog = new CustomTimeWheelDialog(activity, R.style.custom_dialog_style);

            onlyHourMin = setHourMin;
            this.needTitle = needTitle;
            hourWheel = customView.findViewById(R.id.hour);
            minWheel = customView.findViewById(R.id.min);
            secWheel = customView.findViewById(R.id.sec);
            title = customView.findViewById(R.id.title);
            title.setVisibility(needTitle ? View.VISIBLE : View.GONE);
            title.setText(titleText);
            // One style object is shared by every wheel configured below.
            WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
            style.selectedTextColor = Color.BLACK;
            style.textColor = Color.GRAY;
            style.selectedTextSize = 20;

            // Both branches load the same hour and minute lists. They differ in the seconds wheel
            // and in the minute label, which here uses R.string.minute with arguments 35 and 15
            // instead of R.string.text_minute with 30 and 0.
            if (setHourMin) {
                secWheel.setVisibility(View.GONE);
                ArrayList<String> hours = TimeUtils.getHourList();
                ArrayList<String> minutes = TimeUtils.getMinuteList();

                hourWheel.setWheelAdapter(new CenterWheelAdapter(activity));
                hourWheel.setSkin(WheelView.Skin.Holo);
                hourWheel.setWheelData(hours);
                hourWheel.setWheelSize(5);
                hourWheel.setExtraText(activity.getResources().getString(R.string.text_hour),
                        activity.getResources().getColor(R.color.black), 30, 0);
                hourWheel.setStyle(style);
                // Looping lets the wheel wrap from its last entry back to its first.
                hourWheel.setLoop(true);


                minWheel.setWheelAdapter(new CenterWheelAdapter(activity));
                minWheel.setSkin(WheelView.Skin.Holo);
                minWheel.setWheelData(minutes);
                minWheel.setWheelSize(5);
                minWheel.setExtraText(activity.getResources().getString(R.string.minute),
                        activity.getResources().getColor(R.color.black), 35, 15);
                minWheel.setStyle(style);
                minWheel.setLoop(true);
            } else {
                ArrayList<String> hours = TimeUtils.getHourList();
                ArrayList<String> minutes = TimeUtils.getMinuteList();

                hourWheel.setWheelAdapter(new CenterWheelAdapter(activity));
                hourWheel.setSkin(WheelView.Skin.Holo);
                hourWheel.setWheelData(hours);
                hourWheel.setWheelSize(5);
                hourWheel.setExtraText(activity.getResources().getString(R.string.text_hour),
                        activity.getResources().getColor(R.color.black), 30, 0);
                hourWheel.setStyle(style);
                hourWheel.setLoop(true);

                minWheel.setWheelAdapter(new CenterWheelAdapter(activity));
                minWheel.setSkin(WheelView.Skin.Holo);
                minWheel.setWheelData(minutes);
                minWheel.setWheelSize(5);
                minWheel.setExtraText(activity.getResources().getString(R.string.text_minute),
                        activity.getResources().getColor(R.color.black), 30, 0);
                minWheel.setStyle(style);
                minWheel.setLoop(true);

                secWheel.setWheelAdapter(new CenterWheelAdapter(activity));
                secWheel.setSkin(WheelView.Skin.Holo);
                // The seconds wheel reuses the minute list as its data, so it offers the same
                // entries as the minute wheel.
                secWheel.setWheelData(minutes);
                secWheel.setWheelSize(5);
                secWheel.setExtraText(activity.getResources().getString(R.string.text_second),
                        activity.getResources().getColor(R.color.black), 30, 0);
                secWheel.setStyle(style);
                secWheel.setLoop(true);

            }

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
                            // Dismisses before reporting, so the listener runs while the dialog is
                            // already closing. The casts to String hold because every wheel here
                            // is fed a list of strings. The mode check uses the setHourMin
                            // argument captured at create time, not the onlyHourMin field.
                            dialog.dismiss();
                            if (selectlistener != null) {
                                if (setHourMin) {
                                    selectlistener.onResult((String)hourWheel.getSelectionItem(), (String)minWheel.getSelectionItem(),"");
                                } else {
                                    selectlistener.onResult((String)hourWheel.getSelectionItem(), (String)minWheel.getSelectionItem(),(String)secWheel.getSelectionItem());
                                }

                            }
                        }
                    });

            // Edits the window's attributes before show(): bottom gravity, x offset 0 and y offset
            // -1000. onWindowAttributesChanged then passes the edited params to the dialog.
            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.x = 0;
            params.y = -1000;
            params.gravity = Gravity.BOTTOM;
            // Width is 96% of the display width, truncated: a 1080-pixel display gives 1036.8, so
            // 1036. It is applied both as the card's minimum width and as the exact width of the
            // inner layout inside the card.
            int w = (int) ((activity.getWindowManager().getDefaultDisplay().getWidth()) * 0.96);
            cardView.setMinimumWidth(w);
            customView.setLayoutParams(new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT));
            dialog.onWindowAttributesChanged(params);
            // A back press or a tap outside closes the dialog without calling the listener, just
            // as the cancel button does.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(cardView);

            dialog.show();
            return dialog;
        }

        /**
         * Must follow create on this Builder, since it uses the wheels create stored. In
         * hour-minute mode the argument is minutes: 135 gives hour 2 and minute 15. Otherwise it
         * is seconds: 3725 gives hour 1, a remainder of 125, minute 2 and second 5. Each part goes
         * to setSelection as a wheel index. Zero or negative input leaves the wheels untouched.
         * Returns this for chaining.
         */
        public Builder setTime(int minute) {
            Log.e("setTime", "setTime: " + minute);
            if (onlyHourMin) {
                if (minute>0){
                    int hour = minute / 60;
                    int min = minute - hour*60;
                    hourWheel.setSelection(hour);
                    minWheel.setSelection(min);
                }
            } else {
                if (minute>0){
                    int hour = minute / 3600;
                    // totalMinute holds the seconds left after whole hours, e.g. 125 for 3725.
                    int totalMinute =  minute - hour * 3600;
                    int min = (totalMinute/60);
                    int sec = totalMinute - min * 60 ;
                    hourWheel.setSelection(hour);
                    minWheel.setSelection(min);
                    secWheel.setSelection(sec);
                }
            }

            return this;
        }

        /**
         * Moves only the minute wheel, which is the one wheel the two-argument create shows.
         * Values above 30 select index 0 instead, so 45 selects 0 and 20 selects 20; negative
         * input is passed through unchanged.
         */
        public Builder setTime2(int second) {
            Log.e("setTime", "setTime: " + second);
            minWheel.setSelection(second > 30 ? 0 : second);
            return this;
        }

        /**
         * Minute-only variant. It hides the hour and second wheels, fills the minute wheel from
         * TimeUtils.getMinuteListTo30, and reports empty hour and seconds strings. It sets neither
         * onlyHourMin nor a title. Window setup and showing match the other create.
         */
        public CustomTimeWheelDialog create(final AppCompatActivity activity, final ResultListener selectlistener) {
            final CardView cardView = (CardView) LayoutInflater.from(activity)
                    .inflate(R.layout.ly_card_view, null);
            LinearLayout customView = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.ly_custom_time_wheel, null);
            cardView.addView(customView);
            dialog = new CustomTimeWheelDialog(activity, R.style.custom_dialog_style);
            hourWheel = customView.findViewById(R.id.hour);
            minWheel = customView.findViewById(R.id.min);
            secWheel = customView.findViewById(R.id.sec);

            WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
            style.selectedTextColor = Color.BLACK;
            style.textColor = Color.GRAY;
            style.selectedTextSize = 20;

            hourWheel.setVisibility(View.GONE);
            secWheel.setVisibility(View.GONE);

            ArrayList<String> data = TimeUtils.getMinuteListTo30();
            minWheel.setWheelAdapter(new CenterWheelAdapter(activity));;
            minWheel.setSkin(WheelView.Skin.Holo);
            minWheel.setWheelData(data);
            minWheel.setWheelSize(5);
            minWheel.setExtraText(activity.getResources().getString(R.string.minute),
                    activity.getResources().getColor(R.color.black), 35, 15);
            minWheel.setStyle(style);
            minWheel.setLoop(true);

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
                            if (selectlistener != null) {
                                selectlistener.onResult("", (String)minWheel.getSelectionItem(),"");

                            }
                        }
                    });

            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.x = 0;
            params.y = -1000;
            params.gravity = Gravity.BOTTOM;
            int w = (int) ((activity.getWindowManager().getDefaultDisplay().getWidth()) * 0.96);
            cardView.setMinimumWidth(w);
            customView.setLayoutParams(new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT));
            dialog.onWindowAttributesChanged(params);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(cardView);

            dialog.show();
            return dialog;
        }

    }
}
