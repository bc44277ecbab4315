/*
 * Binds a TextView and a Button inside an already inflated view whose root must be a LinearLayout;
 * ProfileHeaderBinding applies it to its offline view. There is no inflate method, so callers pass
 * a view that already exists.
 */
package com.sylarex.single.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.sylarex.single.R;

public final class TextButtonBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  /**
   * bind supplies the root already cast to LinearLayout, and a root of another type fails at that
   * cast with ClassCastException.
   */
  private TextButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull Button actionButton) {
    this.titleText = titleText;
    this.actionButton = actionButton;
  }

  @NonNull
  public static TextButtonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.detail;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.reconfigure_Btn;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      return new TextButtonBinding((LinearLayout) rootView, titleText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
