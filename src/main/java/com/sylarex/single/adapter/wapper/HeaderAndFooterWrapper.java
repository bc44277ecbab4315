/*
 * Wraps an inner RecyclerView adapter so that fixed header views come before its items and footer
 * views come after them. Positions below the header count are headers, positions at or past
 * headers plus inner items are footers, and all others map to the inner adapter after subtracting
 * the header count. Each header and footer view is stored under its own view-type key.
 * getItemViewType returns that key, and onCreateViewHolder looks it up to wrap the stored view,
 * otherwise delegating to the inner adapter.
 */
package com.sylarex.single.adapter.wapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.single.adapter.CommonAdapter;
import com.sylarex.single.adapter.holder.ViewHolder;

/**
 * 封装加头和尾的adapter
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header keys start here and footer keys start at 200000. onCreateViewHolder checks these keys
     * before delegating, so an inner view type equal to a stored key would get the header or
     * footer view.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private RecyclerView.Adapter mInnerAdapter;
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    public HeaderAndFooterWrapper(CommonAdapter<T> adapter) {
        this.mInnerAdapter = adapter;
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= (getHeadersCount() + getRealItemCount());
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    public void addHeaderView(View view) {
        // The key is one past the largest key in use, so the first header gets 100000 and a header
        // added after a removal never takes a remaining header's key.
        mHeaderViews.put(mHeaderViews.size() == 0 ? BASE_ITEM_TYPE_HEADER : mHeaderViews.keyAt(mHeaderViews.size() - 1) + 1, view);
    }

    public void addFootView(View view) {
        // The key is the current footer count plus the base, so the first footer is 200000 and the
        // second is 200001.
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    /**
     * Takes the index in key order, not the view-type key itself.
     */
    public void removeHeader(int arrayIndex) {
        mHeaderViews.removeAt(arrayIndex);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderViews.get(viewType) != null) {
            ViewHolder holder = ViewHolder.createViewHolder(parent.getContext(), mHeaderViews.get(viewType));
            return holder;
        } else if (mFootViews.get(viewType) != null) {
            ViewHolder holder = ViewHolder.createViewHolder(parent.getContext(), mFootViews.get(viewType));
            return holder;
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders are never bound, because their stored view already holds its
        // content.
        if (isHeaderViewPos(position)) {
            return;
        } else if (isFooterViewPos(position)) {
            return;
        }
        // With 2 headers, adapter position 5 binds inner position 3.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // Header keys rise in insertion order and the sparse array keeps keys sorted, so the
            // position is the array index.
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // With 2 headers and 10 inner items, position 13 maps to footer index 1.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

}
