package com.sylarex.single.listener;

import android.view.View;

/**
 * Callbacks for a tap or long press on an item at a list position, plus a clear event.
 */
public interface ItemClickListener {
    void onItemSelected(View view, int position);
    void onItemLongPressed(View view, int position);
    void onClear();
}
