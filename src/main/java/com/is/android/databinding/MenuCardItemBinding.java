/*
 * Gives typed access to the views of the menu card item layout, whose root is a MaterialCardView.
 * inflate inflates the layout, optionally attaches it and calls bind. bind looks up the arrow,
 * icon, notification and title children in that order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.calberio.design.ui.CheckableImageView;
import com.is.android.R;

public final class MenuCardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * The same object as rootView, since bind takes it from the root without a lookup.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final CheckableImageView icon;

  @NonNull
  public final AppCompatTextView notification;

  @NonNull
  public final TextView title;

  private MenuCardItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView arrow,
      @NonNull MaterialCardView cardView, @NonNull CheckableImageView icon,
      @NonNull AppCompatTextView notification, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.cardView = cardView;
    this.icon = icon;
    this.notification = notification;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the card itself as the returned root. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.menu_card_item, parent, false);
    // With attachToParent true, a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCardItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and reaches the throw that reports the id.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.icon;
      CheckableImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notification;
      AppCompatTextView notification = rootView.findViewById(id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new MenuCardItemBinding((MaterialCardView) rootView, arrow, cardView, icon,
          notification, title);
    }
    // id still holds the lookup that failed, so its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
