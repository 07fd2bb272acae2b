/*
 * Holds direct references to the views of a stop-point card whose root is the card itself. The
 * view set matches the stop-area binding, but inflate uses its own layout. It inflates without
 * attaching, adds the root to the parent when asked, then calls bind. bind takes the card from the
 * root and finds five children by id, throwing with the resource name of the first one absent.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.calberio.homearoundme.R;
import com.google.android.material.card.MaterialCardView;

/**
 * A stop of several lines of the around-me list. The root is a MaterialCardView and is also exposed as cardView.
 */
public final class AroundMeBottomSheetItemLineStopPointBinding implements ViewBinding {
  /**
   * The same object as cardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView distance;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView lines;

  @NonNull
  public final TextView title;

  private AroundMeBottomSheetItemLineStopPointBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView,
      @NonNull TextView description,
      @NonNull TextView distance,
      @NonNull AppCompatImageView icon,
      @NonNull TextView lines,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.description = description;
    this.distance = distance;
    this.icon = icon;
    this.lines = lines;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeBottomSheetItemLineStopPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AroundMeBottomSheetItemLineStopPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation, so the view returned is the card root that bind casts.
    View root = inflater.inflate(R.layout.around_me_bottom_sheet_item_line_stop_point, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeBottomSheetItemLineStopPointBinding bind(@NonNull View rootView) {
    int id;
    // id names the view being looked up, so a failed lookup reports it below.
    missingId: {
      // Needs no lookup and cannot be missing; the cast throws ClassCastException for a root of
      // any other type.
      MaterialCardView cardView = (MaterialCardView) rootView;
      // Lookups run in this order, so only the first missing view is named.
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = rootView.findViewById(id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lines;
      TextView lines = rootView.findViewById(id);
      if (lines == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AroundMeBottomSheetItemLineStopPointBinding((MaterialCardView) rootView, cardView, description, distance, icon, lines, title);
    }
    // The message carries the id's package:type/name form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
