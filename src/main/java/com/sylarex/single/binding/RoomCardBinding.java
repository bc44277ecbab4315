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
 * View references for the room card layout, whose root is a FrameLayout. Build instances only
 * through bind or inflate, so that every required child is checked first.
 */
public final class RoomCardBinding {
    public final DonutProgress dpDevicePercent;
    public final ConstraintLayout contentLayout;
    public final ImageView icon;
    public final BatteryView ivBattery;
    public final LinearLayout llRight;
    public final LinearLayout llTop;
    public final TextView airInfo;
    public final TextView leftInfo;
    public final TextView leftInfo1;
    public final TextButtonBinding modeButton;
    private final FrameLayout rootView;
    public final TextView title;
    public final LinearLayout tvDoorLockOpenWay;

    /**
     * Arguments follow the order in which bind looks the views up. Keep the two in step when the
     * layout gains or loses a view.
     */
    private RoomCardBinding(FrameLayout frameLayout, LinearLayout linearLayout, TextView textView, ConstraintLayout constraintLayout, ImageView imageView, BatteryView batteryView, TextView textView2, LinearLayout linearLayout2, ImageView imageView3, TextView textView3, TextButtonBinding textButtonBinding, ConstraintLayout constraintLayout2, DonutProgress donutProgress, ImageView imageView4, LinearLayout linearLayout3, LinearLayout linearLayout4, TextView textView4, LinearLayout linearLayout5, ImageView imageView5, LinearLayout linearLayout6) {
        this.rootView = frameLayout;
        this.airInfo = textView;
        this.icon = imageView;
        this.ivBattery = batteryView;
        this.leftInfo1 = textView2;
        this.leftInfo = textView3;
        this.modeButton = textButtonBinding;
        this.contentLayout = constraintLayout2;
        this.dpDevicePercent = donutProgress;
        this.llRight = linearLayout3;
        this.llTop = linearLayout4;
        this.title = textView4;
        this.tvDoorLockOpenWay = linearLayout5;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    // Looks up every required child view; throws with the name of the first one missing.
    public static RoomCardBinding bind(View view) {
        // i always holds the id being looked up, so the exception at the end can name the first
        // missing view. Set it before each new lookup.
        int i = 2131296375;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(2131296375);
        if (linearLayout != null) {
            i = 2131296376;
            TextView textView = (TextView) view.findViewById(2131296376);
            if (textView != null) {
                i = R.id.bottom;
                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.bottom);
                if (constraintLayout != null) {
                    i = 2131296557;
                    ImageView imageView = (ImageView) view.findViewById(2131296557);
                    if (imageView != null) {
                        i = 2131296582;
                        BatteryView batteryView = (BatteryView) view.findViewById(2131296582);
                        if (batteryView != null) {
                            i = 2131296649;
                            TextView textView2 = (TextView) view.findViewById(2131296649);
                            if (textView2 != null) {
                                i = 2131296661;
                                LinearLayout linearLayout2 = (LinearLayout) view.findViewById(2131296661);
                                if (linearLayout2 != null) {
                                    i = 2131296673;
                                    ImageView imageView3 = (ImageView) view.findViewById(2131296673);
                                    if (imageView3 != null) {
                                        i = 2131296721;
                                        TextView textView3 = (TextView) view.findViewById(2131296721);
                                        if (textView3 != null) {
                                            i = 2131296727;
                                            // This id marks an included layout. It is fetched as a
                                            // plain View and handed to TextButtonBinding.bind,
                                            // which checks its own children.
                                            View findViewById = view.findViewById(2131296727);
                                            if (findViewById != null) {
                                                TextButtonBinding bind = TextButtonBinding.bind(findViewById);
                                                i = 2131296734;
                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(2131296734);
                                                if (constraintLayout2 != null) {
                                                    i = 2131296758;
                                                    DonutProgress donutProgress = (DonutProgress) view.findViewById(2131296758);
                                                    if (donutProgress != null) {
                                                        i = 2131296788;
                                                        ImageView imageView4 = (ImageView) view.findViewById(2131296788);
                                                        if (imageView4 != null) {
                                                            i = 2131296789;
                                                            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(2131296789);
                                                            if (linearLayout3 != null) {
                                                                i = 2131296856;
                                                                LinearLayout linearLayout4 = (LinearLayout) view.findViewById(2131296856);
                                                                if (linearLayout4 != null) {
                                                                    i = 2131296896;
                                                                    TextView textView4 = (TextView) view.findViewById(2131296896);
                                                                    if (textView4 != null) {
                                                                        i = 2131296962;
                                                                        LinearLayout linearLayout5 = (LinearLayout) view.findViewById(2131296962);
                                                                        if (linearLayout5 != null) {
                                                                            i = 2131296965;
                                                                            ImageView imageView5 = (ImageView) view.findViewById(2131296965);
                                                                            if (imageView5 != null) {
                                                                                i = R.id.top;
                                                                                LinearLayout linearLayout6 = (LinearLayout) view.findViewById(R.id.top);
                                                                                if (linearLayout6 != null) {
                                                                                    // Reached only when every lookup found a view. The
                                                                                    // cast means the view passed in must be a
                                                                                    // FrameLayout, normally the root of this layout; any
                                                                                    // other type throws ClassCastException.
                                                                                    return new RoomCardBinding((FrameLayout) view, linearLayout, textView, constraintLayout, imageView, batteryView, textView2, linearLayout2, imageView3, textView3, bind, constraintLayout2, donutProgress, imageView4, linearLayout3, linearLayout4, textView4, linearLayout5, imageView5, linearLayout6);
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
        // i, the first id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The view is inflated against viewGroup with attachToRoot false, so it gets that parent's
     * layout params without being added. It is then added by hand only when z is true, and
     * viewGroup must not be null in that case.
     */
    public static RoomCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131493105, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
