package com.sylarex.single.listener;

/**
 * Reports a chosen string value together with its position.
 */
public interface ItemSelectListener {
    void onSelected(String value, int position);
}
