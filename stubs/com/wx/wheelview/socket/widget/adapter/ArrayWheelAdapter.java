/*
 * Stand-in for the private "socket" copy of the android-wheel widget, which has no published
 * artifact: the adapter holding a wheel's choices.
 */
package com.wx.wheelview.socket.widget.adapter;

import android.content.Context;

/** A wheel's choices, shown by their text. */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : "";
    }
}
