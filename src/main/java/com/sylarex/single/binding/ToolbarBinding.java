/*
 * Binds the single CommonToolbar of the activity_wifi_gas_help layout, whose root must be a
 * LinearLayout. Both inflate overloads return the result of bind, and bind throws a
 * NullPointerException that names title_bar when the toolbar is missing.
 */
package com.sylarex.single.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylarex.single.R;
import com.sylarex.single.view.CommonToolbar;

public final class ToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonToolbar toolbar;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull CommonToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating while detached returns the layout root for bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wifi_gas_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block, so the missing case throws here
    // directly.
    int id = R.id.title_bar;
    CommonToolbar toolbar = rootView.findViewById(id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }
    return new ToolbarBinding((LinearLayout) rootView, toolbar);
  }
}
