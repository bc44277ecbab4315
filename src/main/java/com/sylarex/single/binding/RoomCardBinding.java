/*
 * Holds typed references to the child views of an inflated card layout, so callers need no
 * findViewById. bind looks up 19 ids in a fixed order and builds the binding only when all are
 * found; otherwise it throws, naming the first missing id. inflate creates the view from
 * fragment_wifi_pir_main, optionally adds it to a parent, then calls bind. Seven of the looked-up
 * views are checked for presence but not stored as fields.
 */
package com.sylarex.single.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylarex.single.view.BatteryView;
import com.sylarex.single.view.DonutProgress;
import com.sylarex.single.R;

/**
 * Every field is final and set once by the private constructor, so a binding always points at the
 * same views.
 */
public final class RoomCardBinding {
    public final DonutProgress dpDevicePercent;
    public final ConstraintLayout contentLayout;
    public final ImageView icon;
    public final BatteryView ivBattery;
    public final LinearLayout llRight;
    public final LinearLayout llTop;
    /**
     * Several fields carry names unlike their layout ids. airInfo holds the batteryTv view, and
     * the constructor shows each mapping.
     */
    public final TextView airInfo;
    public final TextView leftInfo;
    public final TextView leftInfo1;
    /**
     * A nested binding for the included layout with id offline, built by TextButtonBinding.bind.
     */
    public final TextButtonBinding modeButton;
    /**
     * Private and handed out only through getRoot.
     */
    private final FrameLayout rootView;
    public final TextView title;
    public final LinearLayout tvDoorLockOpenWay;

    /**
     * Private, so instances come only from bind. Parameters follow the lookup order.
     * batteryLayout, bottom, mid, moreSettingBtn, recordBtn, timingBtn and top are received but
     * not kept.
     */
    private RoomCardBinding(FrameLayout rootView, LinearLayout batteryLayout, TextView batteryTv, ConstraintLayout bottom, ImageView hasPeopleImgV, BatteryView horizontalBattery, TextView lowPower, LinearLayout mid, ImageView moreSettingBtn, TextView noteText, TextButtonBinding offlineBinding, ConstraintLayout onlineLayout, DonutProgress progressBar, ImageView recordBtn, LinearLayout recordLayout, LinearLayout settingLayout, TextView stateTitle, LinearLayout timerLayout, ImageView timingBtn, LinearLayout top) {
        this.rootView = rootView;
        this.airInfo = batteryTv;
        this.icon = hasPeopleImgV;
        this.ivBattery = horizontalBattery;
        this.leftInfo1 = lowPower;
        this.leftInfo = noteText;
        this.modeButton = offlineBinding;
        this.contentLayout = onlineLayout;
        this.dpDevicePercent = progressBar;
        this.llRight = recordLayout;
        this.llTop = settingLayout;
        this.title = stateTitle;
        this.tvDoorLockOpenWay = timerLayout;
    }

    /**
     * Returns the view that was passed to bind, cast to FrameLayout, for use as a fragment's or
     * activity's content.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    // Looks up every required child view; throws with the name of the first one missing.
    public static RoomCardBinding bind(View view) {
        // id always holds the id being looked up, so the exception at the end can name the first
        // missing view. Set it before each new lookup.
        int id = R.id.batteryLayout;
        // findViewById searches this view and its descendants. Each successful lookup nests one
        // level deeper, so the constructor is reached only when all 19 are found.
        LinearLayout batteryLayout = view.findViewById(R.id.batteryLayout);
        if (batteryLayout != null) {
            id = R.id.batteryTv;
            TextView batteryTv = view.findViewById(R.id.batteryTv);
            if (batteryTv != null) {
                id = R.id.bottom;
                ConstraintLayout bottom = view.findViewById(R.id.bottom);
                if (bottom != null) {
                    id = R.id.hasPeopleImgV;
                    ImageView hasPeopleImgV = view.findViewById(R.id.hasPeopleImgV);
                    if (hasPeopleImgV != null) {
                        id = R.id.horizontalBattery;
                        BatteryView horizontalBattery = view.findViewById(R.id.horizontalBattery);
                        if (horizontalBattery != null) {
                            id = R.id.low_power;
                            TextView lowPower = view.findViewById(R.id.low_power);
                            if (lowPower != null) {
                                id = R.id.mid;
                                LinearLayout mid = view.findViewById(R.id.mid);
                                if (mid != null) {
                                    id = R.id.moreSettingBtn;
                                    ImageView moreSettingBtn = view.findViewById(R.id.moreSettingBtn);
                                    if (moreSettingBtn != null) {
                                        id = R.id.note_text;
                                        TextView noteText = view.findViewById(R.id.note_text);
                                        if (noteText != null) {
                                            id = R.id.offline;
                                            View offline = view.findViewById(R.id.offline);
                                            // offline is taken as a plain View because its
                                            // children are bound by TextButtonBinding instead of
                                            // by this class.
                                            if (offline != null) {
                                                TextButtonBinding offlineBinding = TextButtonBinding.bind(offline);
                                                id = R.id.online_layout;
                                                ConstraintLayout onlineLayout = view.findViewById(R.id.online_layout);
                                                if (onlineLayout != null) {
                                                    id = R.id.progressBar;
                                                    DonutProgress progressBar = view.findViewById(R.id.progressBar);
                                                    if (progressBar != null) {
                                                        id = R.id.recordBtn;
                                                        ImageView recordBtn = view.findViewById(R.id.recordBtn);
                                                        if (recordBtn != null) {
                                                            id = R.id.record_layout;
                                                            LinearLayout recordLayout = view.findViewById(R.id.record_layout);
                                                            if (recordLayout != null) {
                                                                id = R.id.setting_layout;
                                                                LinearLayout settingLayout = view.findViewById(R.id.setting_layout);
                                                                if (settingLayout != null) {
                                                                    id = R.id.state_title;
                                                                    TextView stateTitle = view.findViewById(R.id.state_title);
                                                                    if (stateTitle != null) {
                                                                        id = R.id.timer_layout;
                                                                        LinearLayout timerLayout = view.findViewById(R.id.timer_layout);
                                                                        if (timerLayout != null) {
                                                                            id = R.id.timingBtn;
                                                                            ImageView timingBtn = view.findViewById(R.id.timingBtn);
                                                                            if (timingBtn != null) {
                                                                                id = R.id.top;
                                                                                LinearLayout top = view.findViewById(R.id.top);
                                                                                if (top != null) {
                                                                                    // Casting the root throws ClassCastException if the
                                                                                    // inflated root is not a FrameLayout. That can only
                                                                                    // happen after every id was found.
                                                                                    return new RoomCardBinding((FrameLayout) view, batteryLayout, batteryTv, bottom, hasPeopleImgV, horizontalBattery, lowPower, mid, moreSettingBtn, noteText, offlineBinding, onlineLayout, progressBar, recordBtn, recordLayout, settingLayout, stateTitle, timerLayout, timingBtn, top);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to here. The message carries the resource name of
        // id, the first id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The view is inflated against parent with attachToRoot false, so it gets that parent's
     * layout params without being added. It is then added by hand only when attachToParent is
     * true, and parent must not be null in that case.
     */
    public static RoomCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a null parent the root gets no layout params from a parent, and bind still works
        // because it only searches the root's own tree.
        View root = inflater.inflate(R.layout.fragment_wifi_pir_main, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so it is already in parent when bind checks its
            // children.
            parent.addView(root);
        }
        // Throws NullPointerException if the inflated layout lacks any of the 19 ids.
        return bind(root);
    }
}
