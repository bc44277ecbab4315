/*
 * Supplies the wheel picker with center-styled text rows. A row is inflated from item_wheel_center
 * only when no recycled view is passed in, and its text view is cached in the view's tag. Each
 * bind sets the string at that position in the base adapter's list.
 */
package com.sylarex.single.adapter.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarex.single.R;
import com.wx.wheelview.adapter.BaseWheelAdapter;

public class CenterWheelAdapter extends BaseWheelAdapter<String> {

    private Context mContext;

    public CenterWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        LeftWheelAdapter.ViewHolder viewHolderOther = null;
        // No recycled row was passed in, so inflate one and cache its text view in the tag for
        // later binds.
        if (convertView == null) {
            viewHolderOther = new LeftWheelAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wheel_center, null);
            viewHolderOther.textView = convertView.findViewById(R.id.text);
            convertView.setTag(viewHolderOther);
        } else {
            // The cast uses LeftWheelAdapter.ViewHolder because that is the type stored in the tag
            // when the row was created.
            viewHolderOther = (LeftWheelAdapter.ViewHolder) convertView.getTag();
        }
        viewHolderOther.textView.setText(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
