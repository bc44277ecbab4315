/*
 * Stand-in for the private "socket" copy of the android-wheel widget, which has no published
 * artifact: a wheel of choices turned by dragging, or set from code.
 */
package com.wx.wheelview.socket.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wx.wheelview.socket.widget.adapter.ArrayWheelAdapter;

/**
 * Shows the current choice in the middle with its neighbours above and below; dragging up or down
 * by a row's height turns the wheel by one choice. A cyclic wheel wraps around at its ends.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private int current;
    private int visibleItems = 5;
    private boolean cyclic;
    private float dragStartY;
    private int dragStartItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** The frame drawn over the middle row. */
    public void setWheelForeground(int resource) {
        setForeground(getContext().getDrawable(resource));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        invalidate();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            current = 0;
        } else {
            current = cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
        }
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    private float rowHeight() {
        return getHeight() > 0 ? (float) getHeight() / visibleItems : 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float row = rowHeight();
        paint.setTextSize(row * 0.5f);
        int count = adapter.getItemsCount();
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            int index = current + i;
            if (cyclic && count > 0) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float y = getHeight() / 2f + i * row + row * 0.2f;
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartItem = current;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                setCurrentItem(dragStartItem + Math.round((dragStartY - event.getY()) / rowHeight()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
