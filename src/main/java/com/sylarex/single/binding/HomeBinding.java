/*
 * Gives typed access to the views of the fragment_wifi_lock_main layout, whose root must be a
 * ConstraintLayout. inflate builds the layout and passes its root to bind. bind resolves seventeen
 * ids in a fixed order and throws a NullPointerException that names the first one missing. Only
 * the three-argument inflate exists, so callers always give a parent and an attach flag.
 */
package com.sylarex.single.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.sylarex.single.view.BatteryView;
import com.google.android.material.tabs.TabLayout;
import com.sylarex.single.R;

public final class HomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout batteryPanel;

  @NonNull
  public final LinearLayout devicePanel;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout modePanel;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes the views that bind resolved, in bind's lookup order; each field is assigned once from
   * these arguments and is final.
   */
  private HomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout batteryPanel,
      @NonNull LinearLayout devicePanel, @NonNull TextView nameText,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageButton moreButton,
      @NonNull BatteryView batteryView, @NonNull ImageView iconImage, @NonNull TextView infoText,
      @NonNull LinearLayout modePanel, @NonNull LinearLayout extraPanel,
      @NonNull TextView modeText, @NonNull TextView timeText,
      @NonNull LinearLayout bottomPanel, @NonNull LinearLayout contentPanel,
      @NonNull TabLayout tabLayout, @NonNull RelativeLayout topLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.batteryPanel = batteryPanel;
    this.devicePanel = devicePanel;
    this.nameText = nameText;
    this.moreButton = moreButton;
    this.batteryView = batteryView;
    this.iconImage = iconImage;
    this.infoText = infoText;
    this.modePanel = modePanel;
    this.modeText = modeText;
    this.timeText = timeText;
    this.bottomPanel = bottomPanel;
    this.contentPanel = contentPanel;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating while detached returns the layout root, not the parent, and that root then goes to
    // bind. attachToParent set to true requires a non-null parent, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_wifi_lock_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks to the shared throw after this block, and id still names that lookup;
    // if every lookup succeeds, the block returns the finished binding.
    missingId: {
      id = R.id.alarm_layout;
      // The field names do not follow the ids: batteryPanel comes from alarm_layout, devicePanel
      // from batteryLayout and nameText from batteryTv. Change the id line when the layout
      // changes.
      LinearLayout batteryPanel = rootView.findViewById(id);
      if (batteryPanel == null) {
        break missingId;
      }

      id = R.id.batteryLayout;
      LinearLayout devicePanel = rootView.findViewById(id);
      if (devicePanel == null) {
        break missingId;
      }

      id = R.id.batteryTv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // This id must resolve to a view in this layout.
      id = R.id.bottom;
      // The result is typed as ConstraintLayout. A view of another type with this id fails here
      // with ClassCastException, not with the missing-view error.
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.detail_button;
      ImageButton moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.horizontalBattery;
      // BatteryView is the app's own widget class, so the layout must declare that class under
      // horizontalBattery.
      BatteryView batteryView = rootView.findViewById(id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.infoIconImgV;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.low_power;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.member_layout;
      LinearLayout modePanel = rootView.findViewById(id);
      if (modePanel == null) {
        break missingId;
      }

      id = R.id.mid;
      LinearLayout extraPanel = rootView.findViewById(id);
      if (extraPanel == null) {
        break missingId;
      }

      id = R.id.operateNoteTv;
      // modeText comes from operateNoteTv and timeText from operateTv, which are two separate
      // TextViews in the layout.
      TextView modeText = rootView.findViewById(id);
      if (modeText == null) {
        break missingId;
      }

      id = R.id.operateTv;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout bottomPanel = rootView.findViewById(id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.record_layout;
      LinearLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // This view must be a RelativeLayout.
      id = R.id.top;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and the arguments must follow
      // the constructor's parameter order exactly.
      return new HomeBinding((ConstraintLayout) rootView, batteryPanel, devicePanel, nameText,
          bottomLayout, moreButton, batteryView, iconImage, infoText, modePanel, extraPanel,
          modeText, timeText, bottomPanel, contentPanel, tabLayout, topLayout, viewPager);
    }
    // This is reached only through a break, and id then identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
