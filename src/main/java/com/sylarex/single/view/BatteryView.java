/*
 * A custom view that draws a battery gauge. setPower clamps the level and asks for a redraw.
 * onDraw works out every size from the current width and height, so the gauge scales to whatever
 * size the layout gives it.
 */
package com.sylarex.single.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal battery: an outline filled in proportion to the charge, red at 15% and below.
 */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int power = 100;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        // Clamps to the range 0..100, so -5 draws an empty body and 130 draws a full one.
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the height and the cap a twelfth of the width. The outline is
        // inset by half a stroke so the line stays inside the view.
        float stroke = getHeight() / 10f;
        float capWidth = getWidth() / 12f;
        float bodyRight = getWidth() - capWidth;
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRect(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        // The cap spans the middle third of the height at the right edge and is filled in the
        // outline color.
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        paint.setColor(power <= 15 ? Color.RED : Color.rgb(0x2E, 0x7D, 0x32));
        // The fill width is the body width minus two strokes, scaled by power. For a 120×40 view,
        // the cap is 10, bodyRight is 110 and the stroke is 4, so at 50 the fill is (110−8)×0.5 =
        // 51 px, starting at x=4.
        float inner = (bodyRight - 2 * stroke) * power / 100f;
        canvas.drawRect(stroke, stroke, stroke + inner, getHeight() - stroke, paint);
    }
}
