package com.sylarex.single.listener;

/**
 * Single callback that reports one picked string value.
 */
public interface ValueSelectListener {
    void onPicked(String value);
}
