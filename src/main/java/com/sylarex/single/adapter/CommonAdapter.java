/*
 * Binds a list to rows that all inflate mLayoutId. onCreateViewHolder inflates and wraps a row,
 * onBindViewHolder hands that row and the item at its position to the subclass's convert, and
 * getItemCount follows mDatas. Rows are reused, so convert must set every view it changes for each
 * item.
 */
package com.sylarex.single.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.single.adapter.holder.ViewHolder;

import java.util.List;

/**
 * A list whose rows all inflate one layout; subclasses fill a row from its item in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Replaces the rows with the given list and redraws.
     */
    public void setDatas(List<T> datas) {
        // The list is kept by reference, so later changes to it show only after another notify.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for its layout params but not attached; RecyclerView attaches the
        // row itself.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return ViewHolder.createViewHolder(mContext, itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }
}
