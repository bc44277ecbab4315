/*
 * Gives typed access to the views of the activity_main layout, whose root must be a FrameLayout.
 * bind resolves twelve ids in order. It passes the no_home view to ThreeButtonBarBinding.bind, so
 * that view's three buttons are reached through the nested bottomBar binding. Both inflate
 * overloads end in bind, and a missing view stops binding with a NullPointerException that names
 * its id.
 */
package com.sylarex.single.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylarex.single.view.CommonViewPager;
import com.google.android.material.tabs.TabLayout;
import com.sylarex.single.R;

public final class MainTabsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ThreeButtonBarBinding bottomBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CommonViewPager viewPager;

  /**
   * The arguments arrive in bind's lookup order, and bottomBar is passed as the nested binding,
   * not as the raw view.
   */
  private MainTabsBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout extraLayout, @NonNull LinearLayout tabContainer,
      @NonNull ImageButton homeButton, @NonNull RelativeLayout topBar,
      @NonNull TextView titleText, @NonNull TextView extraText, @NonNull ImageView extraImage,
      @NonNull ImageButton menuButton, @NonNull ThreeButtonBarBinding bottomBar,
      @NonNull TabLayout tabLayout, @NonNull CommonViewPager viewPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.tabContainer = tabContainer;
    this.homeButton = homeButton;
    this.topBar = topBar;
    this.titleText = titleText;
    this.menuButton = menuButton;
    this.bottomBar = bottomBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating while detached returns the layout root for bind; addView then attaches it, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id left on the failed lookup; full
    // success returns from inside the block.
    missingId: {
      id = R.id.addDevBtn;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.appbar;
      LinearLayout extraLayout = rootView.findViewById(id);
      if (extraLayout == null) {
        break missingId;
      }

      // The field names differ from the ids; for example, tabContainer comes from hasHomeLayout
      // and topBar from homeEmptyLayout.
      id = R.id.hasHomeLayout;
      LinearLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.home;
      ImageButton homeButton = rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.homeEmptyLayout;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.homeEmptyNoteTv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.homeEmptyTv;
      TextView extraText = rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.homeEmptyView;
      ImageView extraImage = rootView.findViewById(id);
      if (extraImage == null) {
        break missingId;
      }

      id = R.id.more;
      ImageButton menuButton = rootView.findViewById(id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.no_home;
      // This is found as a plain View because ThreeButtonBarBinding does its own typed lookups on
      // it.
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if a button is missing, and a
      // ClassCastException unless this view is a RelativeLayout. Both happen before tabs and
      // viewpager are checked.
      ThreeButtonBarBinding bottomBarBinding = ThreeButtonBarBinding.bind(bottomBar);

      id = R.id.tabs;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // CommonViewPager is the app's own class; a view of another type with this id fails here
      // with ClassCastException.
      CommonViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new MainTabsBinding((FrameLayout) rootView, actionButton, extraLayout, tabContainer,
          homeButton, topBar, titleText, extraText, extraImage, menuButton, bottomBarBinding,
          tabLayout, viewPager);
    }
    // Names the lookup that broke out of the block above, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
