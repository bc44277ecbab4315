/*
 * Loads history messages page by page from PushMsgFetchTask and shows them in a pull-to-refresh
 * expandable list, grouped into periods. The adapter and the loading code share one historyInfos
 * list, so clearing or appending to it changes what the list shows. bindView shows a progress
 * dialog and starts the first load. Each non-empty reply is merged into groups by period and
 * advances pageIndex, and the first one also triggers a single follow-up request with a second
 * code. Every reply ends by refreshing the adapter and calling refreshListState, which stops the
 * list indicators and re-expands the groups flagged as open.
 */
package com.sylarex.single.device.uv.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.sylarex.single.R;
import com.sylarex.single.adapter.HistoryExpandAdapter;
import com.sylarex.single.base.BaseFragment;
import com.sylarex.single.bean.HistoryCategory;
import com.sylarex.single.bean.HistoryInfo;
import com.sylarex.single.utils.PushMsgFetchTask;
import com.sylarex.single.utils.TimeUtils;
import com.sylarex.single.utils.dialog.ProgressDialogUtil;
import com.sylarex.single.view.listview.MyExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class HistryFragment extends BaseFragment implements MyExpandableListView.IXExpandableListViewListener {

    /**
     * Selects the request codes: 1 sends 2 and then 3, while any other value sends 5 and then 6.
     */
    private int type;
    /**
     * UI
     **/
    private MyExpandableListView listView;
    private HistoryExpandAdapter adapter;
    /**
     * This instance is handed to the adapter in bindView, so it is changed in place and never
     * replaced.
     */
    private volatile List<HistoryInfo> historyInfos = new ArrayList<HistoryInfo>();
    /**
     * Page sent with the next request. It is reset to 1 by refresh and advanced only after a reply
     * that has entries, and a reply for page 1 replaces the whole list.
     */
    private int pageIndex = 1;
    /**
     * Cleared by the first reply that has entries, which then fires one extra load with the second
     * request code.
     */
    private boolean firstLoad = true;
    /**
     * Stays false until some reply has entries, and while it is false onLoadMore asks for page 1
     * again.
     */
    private boolean hasData = false;

    public HistryFragment() {
        super();
        new Handler();
    }

    public HistryFragment(int type) {
        super();
        new Handler();
        this.type = type;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.fragment_history, null);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void bindView(View view) {
        listView = view.findViewById(R.id.histroy_list);
        listView.setGroupIndicator(null);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        adapter = new HistoryExpandAdapter(hostActivity, this.historyInfos, listView);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Records the new expand state so refreshListState can restore it after a reload.
                // Returning false lets the list still expand or collapse the group itself.
                if (HistryFragment.this.historyInfos.get(groupPosition).isExpand) {
                    HistryFragment.this.historyInfos.get(groupPosition).isExpand = false;
                } else {
                    HistryFragment.this.historyInfos.get(groupPosition).isExpand = true;
                }
                return false;
            }
        });
        ProgressDialogUtil.showProgressDialog(hostActivity);
        if (type == 1) {
            loadHistory(2);
        } else {
            loadHistory(5);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        if (type == 1) {
            loadHistory(2);
        } else {
            loadHistory(5);
        }
    }

    @Override
    public void onLoadMore() {
        // While nothing has loaded yet, a pull-up retries the first page instead of asking for a
        // later one.
        if (!hasData) {
            pageIndex = 1;
        }
        if (type == 1) {
            loadHistory(2);
        } else {
            loadHistory(5);
        }
    }


    /**
     * The parameter hides the field of the same name, so the callback reaches the field through
     * HistryFragment.this.type.
     */
    private void loadHistory(final int type) {
        new PushMsgFetchTask(hostActivity, pageIndex, type, new PushMsgFetchTask.PushMsgCallback() {
            @Override
            public void onResult(String result) {
                ProgressDialogUtil.dismissProgressDialog();
                // A "Fail" reply skips parsing, but the adapter refresh and indicator reset below
                // still run.
                if (!result.equals("Fail")) {
                    Log.e("HistoryInfo", "开始");
                    try {
                        JSONObject object = new JSONObject(result);
                        String msgString = object.getString("messages");
                        JSONArray arry = new JSONArray(msgString);
                        if (arry.length() > 0) {
                            hasData = true;
                            Log.e("HistoryInfo", "arry.length() > 0");
                            // On the first page the old groups are dropped before the new entries
                            // are merged in.
                            if (pageIndex == 1) {
                                HistryFragment.this.historyInfos.clear();
                            }
                            for (int j = 0; j < arry.length(); j++) {
                                JSONObject temp = arry.getJSONObject(j);
                                String timeStr = TimeUtils.parseGmt8Time(temp.getString("time"));
                                // Entries are grouped by the first 13 characters of the parsed
                                // time, and the clock shown uses characters 11 to 18. A string
                                // shorter than 19 characters throws here, and the catch drops the
                                // rest of the page.
                                final String periodStr = timeStr.substring(0, 13).concat(hostActivity.getString(R.string.text_day));
                                final String timeShortStr = timeStr.substring(11, 19);
                                String devStr = temp.getString("msg");
                                // The device name runs up to and including the first "]". For
                                // example "[Lamp]on" gives "[Lamp]" and "on", and with no "]" the
                                // name is empty and the action is the whole text.
                                String devDeviceName = devStr.substring(0, devStr.indexOf("]") + 1);
                                String action = devStr.substring(devStr.indexOf("]") + 1, devStr.length());
                                Log.e("HistoryInfo", "getPushCallback: periodStr = " + periodStr + " ; timeStr = " + timeShortStr + " ; devStr = " + devDeviceName + " ; actionStr = " + action);
                                HistoryCategory categoryInfo = new HistoryCategory();
                                categoryInfo.devName = devDeviceName;
                                categoryInfo.time = timeShortStr;
                                categoryInfo.action = action;
                                boolean isNew = true;
                                // Linear search for an existing group with the same period. Groups
                                // keep the order in which their period first appeared across
                                // pages.
                                for (HistoryInfo info : HistryFragment.this.historyInfos) {
                                    if (TextUtils.equals(info.period, periodStr)) {
                                        info.histories.add(categoryInfo);
                                        isNew = false;
                                        break;
                                    }
                                }
                                if (isNew) {
                                    HistoryInfo newGroup = new HistoryInfo();
                                    newGroup.period = periodStr;
                                    newGroup.histories = new ArrayList<HistoryCategory>();
                                    newGroup.isExpand = true;
                                    newGroup.histories.add(categoryInfo);
                                    HistryFragment.this.historyInfos.add(newGroup);
                                }
                                for (HistoryInfo info : HistryFragment.this.historyInfos) {
                                    Log.e("HistoryInfo", info.period);
                                    for (HistoryCategory history : info.histories) {
                                        Log.e("HistoryInfo --", history.devName);
                                    }
                                }
                            }
                            // The follow-up load below is sent with this already-advanced page
                            // number.
                            pageIndex++;
                            if (firstLoad) {
                                firstLoad = false;
                                if (HistryFragment.this.type == 1) {
                                    loadHistory(3);
                                } else {
                                    loadHistory(6);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on success, on "Fail" and after an exception, so the pull indicators are
                // always stopped.
                HistryFragment.this.adapter.notifyDataSetChanged();
                refreshListState();
            }
        }).execute("");
    }

    private void refreshListState() {
        this.listView.stopLoadMore();
        this.listView.stopRefresh();
        HistryFragment.this.listView.setRefreshTime(TimeUtils.getCurrentTimeString());
        // Loops over the adapter's group count but reads historyInfos, which relies on the two
        // sizes being equal.
        for (int i = 0; i < HistryFragment.this.adapter.getGroupCount(); i++) {
            if (HistryFragment.this.historyInfos.get(i).isExpand) {
                HistryFragment.this.listView.expandGroup(i);
            }
        }
    }
}
