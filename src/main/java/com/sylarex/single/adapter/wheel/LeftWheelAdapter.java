/*
 * Supplies the wheel picker with left-styled text rows. A row is inflated from item_wheel_left
 * only when no recycled view is given, its text view is cached in the view's tag, and each bind
 * writes the list string at that position.
 */
package com.sylarex.single.adapter.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarex.single.R;
import com.wx.wheelview.adapter.BaseWheelAdapter;

public class LeftWheelAdapter extends BaseWheelAdapter<String> {

    private Context mContext;

    public LeftWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflate and cache a holder only for a new row; a recycled row already carries its holder
        // in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wheel_left, null);
            viewHolder.textView = convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
