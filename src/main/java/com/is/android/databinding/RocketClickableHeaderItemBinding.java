/*
 * Binds the clickable header item layout: a ConstraintLayout root with a description, a click zone
 * and a title, looked up by bind in that order. The same R.id.description and R.id.title ids
 * appear in the plain header binding, whose bind follows the same pattern.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

/**
 * View binding for rocket_clickable_header_item.
 */
public final class RocketClickableHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Declared as View, so any widget type carrying more_info_click_zone satisfies the lookup; the
   * step layout's click zone uses a different id, moreInfoClickZone.
   */
  @NonNull
  public final View moreInfoClickZone;

  @NonNull
  public final TextView title;

  private RocketClickableHeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description, @NonNull View moreInfoClickZone, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.moreInfoClickZone = moreInfoClickZone;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RocketClickableHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketClickableHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rocket_clickable_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketClickableHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of checks decides which id the error names when several are absent: with both
      // description and title missing, the message names description.
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.more_info_click_zone;
      View moreInfoClickZone = rootView.findViewById(id);
      if (moreInfoClickZone == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casts to ConstraintLayout, so the layout's root must be that class or a subclass.
      return new RocketClickableHeaderItemBinding((ConstraintLayout) rootView, description, moreInfoClickZone, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
