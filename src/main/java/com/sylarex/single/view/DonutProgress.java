/*
 * A view that draws a full gray ring with a colored arc over it. setProgress clamps to 0..100 and
 * setFinishedStrokeColor changes the arc color, and both trigger a redraw. onDraw sizes the stroke
 * from the current view size.
 */
package com.sylarex.single.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, in percent.
 */
public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float progress;
    private int finishedColor = Color.rgb(0x1E, 0x88, 0xE5);

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // The ring is inset by a whole stroke on each side, twice the half-stroke needed, so the
        // line never touches the edges. A view that is not square gives an oval.
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(finishedColor);
        // A start angle of -90° is twelve o'clock, and the sweep is progress × 3.6. For example,
        // 25 gives 90° and ends at three o'clock; 0 draws nothing over the gray.
        canvas.drawArc(ring, -90, 360 * progress / 100f, false, paint);
    }
}
