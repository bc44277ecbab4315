/*
 * An edit text that widens its letter spacing and lets callers hide the cursor; the text itself is
 * never changed.
 */
package com.sylarex.single.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A code field whose characters are spread out as separate boxes would be, with the cursor
 * optionally hidden for a code that is only shown.
 */
public class SeparatedEditText extends AppCompatEditText {

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Letter spacing is measured in ems, so 0.5 adds half the text size between characters.
        setLetterSpacing(0.5f);
    }

    public void setShowCursor(boolean show) {
        setCursorVisible(show);
    }
}
