/*
 * Holds typed references to the views of the zone disruption card: the card root, the description,
 * distance and title fields, an icon, a divider and one barrier. inflate builds the layout and
 * passes its root to bind. bind looks up each child by id and throws with the resource name of the
 * first one missing. Because the constructor is private and only reached from bind, each field is
 * non-null.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.calberio.homearoundme.R;

public final class AroundMeBottomSheetItemZoneDisruptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView distance;

  @NonNull
  public final View divider;

  @NonNull
  public final Barrier dividerBarrier;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * rootView and cardView are the same card, passed twice.
   */
  private AroundMeBottomSheetItemZoneDisruptionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView description, @NonNull TextView distance,
      @NonNull View divider, @NonNull Barrier dividerBarrier, @NonNull AppCompatImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.description = description;
    this.distance = distance;
    this.divider = divider;
    this.dividerBarrier = dividerBarrier;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeBottomSheetItemZoneDisruptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AroundMeBottomSheetItemZoneDisruptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached here. If attachToParent is true
    // and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.around_me_bottom_sheet_item_zone_disruption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeBottomSheetItemZoneDisruptionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the labelled break leaves id holding the first missing
    // view's id and skips the rest.
    missingId: {
      MaterialCardView cardView = (MaterialCardView) rootView;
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

      id = R.id.divider;
      View divider = rootView.findViewById(id);
          if (divider == null) {
          break missingId;
      }

      id = R.id.divider_barrier;
      Barrier dividerBarrier = rootView.findViewById(id);
          if (dividerBarrier == null) {
          break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
          if (icon == null) {
          break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
          if (title == null) {
          break missingId;
      }

      return new AroundMeBottomSheetItemZoneDisruptionBinding((MaterialCardView) rootView, cardView,
          description, distance, divider, dividerBarrier, icon, title);
    }
    // The numeric id becomes its package:type/name form so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
