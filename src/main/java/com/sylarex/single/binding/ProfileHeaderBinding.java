/*
 * Gives typed access to the views of the fragment_wifi_gas_main layout, whose root must be a
 * FrameLayout. bind looks up nine ids in order and wraps the offline view in a nested
 * TextButtonBinding. It stops with a NullPointerException at the first id that is missing. Only
 * the three-argument inflate exists, and it sends the inflated root through bind.
 */
package com.sylarex.single.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sylarex.single.R;

public final class ProfileHeaderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextButtonBinding infoBinding;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Button saveButton;

  private ProfileHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView nameText, @NonNull TextButtonBinding infoBinding,
      @NonNull FrameLayout avatarFrame, @NonNull ImageView avatarImage, @NonNull TextView statusText,
      @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nameText = nameText;
    this.infoBinding = infoBinding;
    this.avatarFrame = avatarFrame;
    this.avatarImage = avatarImage;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.saveButton = saveButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating while detached gives bind the layout root rather than the parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wifi_gas_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks to the throw below this block with id still set; success returns from
    // inside the block.
    missingId: {
      id = R.id.detail_button;
      // The field names differ from the ids: backButton comes from detail_button, nameText from
      // note_text and valueText from title_text.
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.offline;
      // This is found as a plain View because TextButtonBinding does its own typed lookups on it.
      View infoBinding = rootView.findViewById(id);
      if (infoBinding == null) {
        break missingId;
      }
      // The nested bind requires this view to be a LinearLayout that holds detail and
      // reconfigure_Btn. Its exception for a missing child surfaces here, before the remaining
      // checks run.
      TextButtonBinding infoBinding_ = TextButtonBinding.bind(infoBinding);

      id = R.id.onlineLayout;
      FrameLayout avatarFrame = rootView.findViewById(id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.state_image;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.state_note;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.state_title;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.value_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Each argument matches one lookup, in order, and infoBinding_ stands in the place of the
      // raw offline view.
      return new ProfileHeaderBinding((FrameLayout) rootView, backButton, nameText, infoBinding_,
          avatarFrame, avatarImage, statusText, subtitleText, valueText, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
