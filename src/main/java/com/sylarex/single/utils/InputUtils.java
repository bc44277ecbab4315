package com.sylarex.single.utils;

import android.content.Context;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class InputUtils {

    /** 创建Emoji输入过滤器 */
    public static InputFilter createEmojiFilter() {
        // Returns "" to reject the whole inserted chunk if any char is a surrogate half or an
        // other-symbol, which covers most emoji. Returning null keeps the input as typed.
        return (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        };
    }

    /** 创建EditText能使用的Filters，用来过滤Emoji */
    public static InputFilter[] createEmojiFilters() {
        return new InputFilter[]{createEmojiFilter()};
    }

    public static void focusAndShowKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Shows the keyboard after 250 ms so the focus request can take effect first. The task
        // runs on a Timer thread, not the main thread, and the timer ends with it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 250);
    }
}
