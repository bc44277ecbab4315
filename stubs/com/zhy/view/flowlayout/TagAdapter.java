/*
 * Stand-in for the FlowLayout library (com.zhy.view.flowlayout), which is not served here: the
 * tags a TagFlowLayout shows.
 */
package com.zhy.view.flowlayout;

import android.view.View;

/** The tags a TagFlowLayout shows, and the view of each. */
public abstract class TagAdapter<T> {
    private final T[] tags;

    public TagAdapter(T[] tags) {
        this.tags = tags;
    }

    public int getCount() {
        return tags.length;
    }

    public T getItem(int position) {
        return tags[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
