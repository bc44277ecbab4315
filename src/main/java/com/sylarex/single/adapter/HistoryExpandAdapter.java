/*
 * Backs an ExpandableListView of history. Each HistoryInfo is a group labelled by its period, and
 * its histories list supplies HistoryCategory children that show a device name, a time and an
 * action. Group and child rows are inflated once and then reused through holders stored as view
 * tags. Group rows tint the arrow white in dark mode and swap the arrow and background drawables
 * by expanded state.
 */
package com.sylarex.single.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.single.R;
import com.sylarex.single.bean.HistoryCategory;
import com.sylarex.single.bean.HistoryInfo;
import com.sylarex.single.utils.GatherUtil;

import java.util.List;

public class HistoryExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<HistoryInfo> datas;
    private ExpandableListView listView;
    /**
     * Starts at -1 and is set to the position of each group as it is expanded.
     */
    private int lastExpandedGroupPosition = -1;

    public HistoryExpandAdapter(Context context, List<HistoryInfo> list, ExpandableListView listView) {
        this.context = context;
        this.datas = list;
        this.listView = listView;
    }

    @Override
    public int getGroupCount() {
        return this.datas.size();
    }


    @Override
    public HistoryInfo getGroup(int groupPosition) {
        return this.datas.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return datas.get(groupPosition).histories.size();
    }

    @Override
    public HistoryCategory getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).histories.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are cached in a holder kept as the tag.
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.item_history_group, null);
            groupHolder.timeTv = convertView.findViewById(R.id.time_tv);
            groupHolder.arrowImgV = convertView.findViewById(R.id.arrow_imgv);
            groupHolder.groupContainer = convertView.findViewById(R.id.item_group_container);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        groupHolder.timeTv.setText(datas.get(groupPosition).period);
        // Both branches are needed because a recycled row keeps whatever filter an earlier bind
        // left on it.
        if(GatherUtil.isDarkMode(context)){
            groupHolder.arrowImgV.setColorFilter(Color.WHITE);
        }else {
            groupHolder.arrowImgV.clearColorFilter();
        }
        // Both states set the arrow and background on every bind, so a recycled row never keeps
        // the drawables of another group.
        if (isExpanded) {//展开
            groupHolder.arrowImgV.setImageResource(R.drawable.arrow_expanded);
            groupHolder.groupContainer.setBackgroundResource(R.drawable.group_background_expanded);
        } else {
            groupHolder.arrowImgV.setImageResource(R.drawable.arrow_collapsed);
            groupHolder.groupContainer.setBackgroundResource(R.drawable.group_background_collapsed);
        }
        return convertView;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        this.lastExpandedGroupPosition = groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows.
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.item_history_child, null);
            childHolder.devNameTv = convertView.findViewById(R.id.text_dev_name);
            childHolder.timeTv = convertView.findViewById(R.id.time_tv);
            childHolder.actionTv = convertView.findViewById(R.id.action_tv);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Each field is read from datas at bind time, so a recycled row always shows the current
        // child.
        childHolder.devNameTv.setText(datas.get(groupPosition).histories.get(childPosition).devName);
        childHolder.timeTv.setText(datas.get(groupPosition).histories.get(childPosition).time);
        childHolder.actionTv.setText(datas.get(groupPosition).histories.get(childPosition).action);
        return convertView;
    }

    /**
     * 组元素绑定器
     */
    class GroupViewHolder {
        TextView timeTv;
        ImageView arrowImgV;
        LinearLayout groupContainer;
    }

    /**
     * 孩子元素绑定器
     */
    class ChildViewHolder {
        TextView timeTv;
        TextView devNameTv;
        TextView actionTv;
    }
}
