/*
 * A dialog that Builder.create assembles: it inflates the check-box layout, wires the ok button
 * and makes the dialog non-cancelable, so back and outside taps do not close it and ok is the only
 * way out. The dialog is returned unshown, so the caller must call show.
 */
package com.sylarex.single.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sylarex.single.R;

/**
 * A prompt with a check box and a confirm button. Confirming hands the box and whether it is
 * checked to the listener, then closes the dialog.
 */
public class CustomCheckBoxDialog extends Dialog {

    public CustomCheckBoxDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        public CustomCheckBoxDialog create(AppCompatActivity activity, CompoundButton.OnCheckedChangeListener listener) {
            CustomCheckBoxDialog dialog = new CustomCheckBoxDialog(activity, R.style.custom_dialog_style);
            LinearLayout content = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.ly_check_box_dialog, null);
            CheckBox checkBox = content.findViewById(R.id.check_box);
            content.findViewById(R.id.ok).setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog or finish the screen. The listener receives the box and its state
                // once per tap, even when the box never changed.
                dialog.dismiss();
                listener.onCheckedChanged(checkBox, checkBox.isChecked());
            });
            dialog.setContentView(content);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
