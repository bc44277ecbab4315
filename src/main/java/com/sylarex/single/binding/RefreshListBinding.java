/*
 * Gives typed access to the RecyclerView, the SwipeRefreshLayout and the CommonToolbar of the
 * activity_device_normal_detail layout, whose root must be a LinearLayout. Both inflate overloads
 * end in bind, which resolves the three ids in order and throws a NullPointerException that names
 * the first one missing.
 */
package com.sylarex.single.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.single.R;
import com.sylarex.single.view.CommonToolbar;

public final class RefreshListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final CommonToolbar toolbar;

  private RefreshListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating while detached returns the layout root, which bind expects; attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_normal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block, and id then names the view that was not
    // found.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All three lookups succeeded at this point; the LinearLayout cast throws ClassCastException
      // for a root of any other type.
      return new RefreshListBinding((LinearLayout) rootView, listView, refreshLayout, toolbar);
    }
    // Formats the failed id as package:type/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
