/*
 * An expandable list with a text header and footer added at construction; showIdle redraws both
 * from the enable flags whenever a setting changes. A drag that starts while position 0 is the
 * first visible row and has moved more than 60dp down at release calls onRefresh; tapping the
 * footer calls onLoadMore. Each request sets a busy flag so it fires only once until the caller
 * ends it with stopRefresh or stopLoadMore, which also restore the idle text.
 */
package com.sylarex.single.view.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sylarex.single.R;

/**
 * An expandable list with pull-to-refresh and load-more: pulling down from the top past a
 * threshold asks for a refresh, and the footer row asks for more.
 */
public class MyExpandableListView extends ExpandableListView {

    public interface IXExpandableListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_THRESHOLD_DP = 60;

    private final TextView header;
    private final TextView footer;
    private IXExpandableListViewListener listener;
    private boolean refreshEnabled = true;
    private boolean loadEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime = "";
    private float downY = -1;

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context);
        footer = row(context);
        footer.setOnClickListener(v -> startLoadMore());
        // The header and footer are added with no data and as non-selectable rows. They still
        // count as list positions, which makes position 0 the header.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        showIdle();
    }

    private static TextView row(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void showIdle() {
        // Any call to showIdle, including from setRefreshTime or the enable setters, replaces the
        // busy text while the busy flags stay set. With refresh disabled, the header is emptied
        // and hidden.
        header.setText(refreshEnabled ? getContext().getString(R.string.list_pull_to_refresh) + refreshTime : "");
        header.setVisibility(refreshEnabled ? VISIBLE : GONE);
        footer.setText(R.string.list_load_more);
        footer.setVisibility(loadEnabled ? VISIBLE : GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        showIdle();
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        showIdle();
    }

    public void setXListViewListener(IXExpandableListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        showIdle();
    }

    public void stopLoadMore() {
        loading = false;
        showIdle();
    }

    public void setRefreshTime(String time) {
        // Null or "" clears the suffix; "10:30" becomes " (10:30)" after the pull text.
        refreshTime = time == null || time.isEmpty() ? "" : " (" + time + ")";
        showIdle();
    }

    private void startRefresh() {
        // Ignored when refresh is disabled, a refresh is already running or no listener is set, so
        // repeated pulls do not stack requests.
        if (refreshEnabled && !refreshing && listener != null) {
            refreshing = true;
            header.setText(R.string.list_refreshing);
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (loadEnabled && !loading && listener != null) {
            loading = true;
            footer.setText(R.string.list_loading);
            listener.onLoadMore();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag counts only if it starts while the header row is in view; -1 marks a drag
                // that must not refresh.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Only the vertical distance between down and up counts. At density 3 the
                // threshold is 180 px, so a 200 px pull refreshes. A cancelled gesture leaves
                // downY set until the next down resets it.
                float pulled = downY < 0 ? 0 : ev.getY() - downY;
                if (pulled > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The superclass still receives every event, so scrolling and clicks work as usual; this
        // method only watches the gesture.
        return super.onTouchEvent(ev);
    }
}
