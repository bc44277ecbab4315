/*
 * Gives typed access to four required views of the wifi_lock_password_activity layout: a CardView,
 * a RecyclerView, a SwipeRefreshLayout and a CommonToolbar. Both inflate overloads build the
 * layout and pass its root to bind. bind resolves each view by id and throws a
 * NullPointerException that names the first id it cannot find. Callers then reach the views
 * through the public fields and getRoot.
 */
package com.sylarex.single.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.single.R;
import com.sylarex.single.view.CommonToolbar;

public final class CardListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final CommonToolbar toolbar;

  private CardListBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull RecyclerView listView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than the parent,
    // which is the view bind needs. The manual addView then attaches it, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wifi_lock_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, and id still holds the
    // lookup that failed; reaching the end returns the binding instead.
    missingId: {
      id = R.id.emptyView;
      // The field names do not follow the ids; for example, cardView is found under emptyView and
      // toolbar under title_bar.
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new CardListBinding((LinearLayout) rootView, cardView, listView, refreshLayout,
          toolbar);
    }
    // getResourceName turns the failed id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
