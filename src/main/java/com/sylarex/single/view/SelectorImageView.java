/*
 * An image view that shows the image resource named by its first styled attribute. It darkens
 * itself while pressed and goes back to full brightness when the touch ends or is cancelled.
 */
package com.sylarex.single.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.sylarex.single.R;

public class SelectorImageView extends AppCompatImageView {

    private final int norResId;
    private ColorMatrix brightnessMatrix;

    public SelectorImageView(Context context) {
        this(context, null);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.SelectorImageView);
        // Index 0 is the first attribute of the styleable. A result of 0 means none was set, so no
        // image is loaded.
        norResId = array.getResourceId(0, 0);
        array.recycle();
        if (norResId != 0) {
            setImageResource(norResId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeLight(0.8f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changeLight(1);
                break;
            default:
                break;
        }
        // The event is always consumed, so the view keeps receiving the rest of the gesture,
        // including the up or cancel that restores brightness.
        return true;
    }

    private void changeLight(float scale) {
        brightnessMatrix = new ColorMatrix();
        // Scales red, green and blue and keeps alpha unchanged. At 0.8, a channel value of 200
        // becomes 160.
        brightnessMatrix.setScale(scale, scale, scale, 1);
        ColorMatrixColorFilter imageFilter = new ColorMatrixColorFilter(brightnessMatrix);
        this.setColorFilter(imageFilter);
    }
}
