/*
 * Holds typed references to the views of the secure bike park card: the card root, the distance,
 * icon, title, type and secure-stands fields, a divider and two barriers. inflate builds the
 * layout and hands its root to bind. bind looks up each child by id and stops at the first one
 * missing, throwing with that view's resource name. The private constructor only stores what bind
 * found, so each public field is non-null once an instance exists.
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

public final class AroundMeBottomSheetItemSecureBikeParkBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final Barrier distanceBarrier;

  @NonNull
  public final View divider;

  @NonNull
  public final Barrier dividerBarrier;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView secureBikeStands;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * rootView and cardView receive the same card object.
   */
  private AroundMeBottomSheetItemSecureBikeParkBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView distance,
      @NonNull Barrier distanceBarrier, @NonNull View divider, @NonNull Barrier dividerBarrier,
      @NonNull AppCompatImageView icon, @NonNull TextView secureBikeStands, @NonNull TextView title,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.distance = distance;
    this.distanceBarrier = distanceBarrier;
    this.divider = divider;
    this.dividerBarrier = dividerBarrier;
    this.icon = icon;
    this.secureBikeStands = secureBikeStands;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeBottomSheetItemSecureBikeParkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AroundMeBottomSheetItemSecureBikeParkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only supplies layout parameters, and
    // the view is added only when requested. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.around_me_bottom_sheet_item_secure_bike_park, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeBottomSheetItemSecureBikeParkBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each lookup, so breaking out on the first null leaves id naming
    // exactly the missing view; the ids after it are not checked.
    missingId: {
      // The root itself is the card. A layout whose root is not a MaterialCardView fails here with
      // ClassCastException.
      MaterialCardView cardView = (MaterialCardView) rootView;
      id = R.id.distance;
      TextView distance = rootView.findViewById(id);
          if (distance == null) {
          break missingId;
      }

      id = R.id.distance_barrier;
      Barrier distanceBarrier = rootView.findViewById(id);
          if (distanceBarrier == null) {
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

      id = R.id.secureBikeStands;
      TextView secureBikeStands = rootView.findViewById(id);
          if (secureBikeStands == null) {
          break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
          if (title == null) {
          break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
          if (type == null) {
          break missingId;
      }

      return new AroundMeBottomSheetItemSecureBikeParkBinding((MaterialCardView) rootView, cardView,
          distance, distanceBarrier, divider, dividerBarrier, icon, secureBikeStands, title, type);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
