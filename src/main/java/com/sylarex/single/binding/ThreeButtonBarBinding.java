/*
 * Binds three required buttons inside an already inflated RelativeLayout, which MainTabsBinding
 * supplies from its no_home view. bind checks btn_add_home, btn_join and logoutBtn in that order
 * and throws a NullPointerException that names the first id missing.
 */
package com.sylarex.single.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.sylarex.single.R;

public final class ThreeButtonBarBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * bind passes the same root as rootView and as rootLayout, so rootLayout gives access to the
   * RelativeLayout that holds the buttons.
   */
  private ThreeButtonBarBinding(@NonNull RelativeLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull RelativeLayout rootLayout) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ThreeButtonBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_add_home;
      Button firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.btn_join;
      Button secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      Button thirdButton = rootView.findViewById(id);
      if (thirdButton == null) {
        break missingId;
      }

      // The root is cast once for each of the two arguments, and a root that is not a
      // RelativeLayout throws ClassCastException.
      return new ThreeButtonBarBinding((RelativeLayout) rootView, firstButton, secondButton,
          thirdButton, (RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
