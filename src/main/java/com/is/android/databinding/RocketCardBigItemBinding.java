/*
 * Binds the big card item layout, whose MaterialCardView root holds a ConstraintLayout with an
 * icon, two icon backgrounds and a title. bind finds the five children by id and stops at the
 * first one missing. Otherwise it passes the root view in twice: once for the private field that
 * getRoot returns and once for the public rootView field.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import com.is.android.R;

/**
 * View binding for rocket_card_big_item. root and rootView are the same card.
 */
public final class RocketCardBigItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  /**
   * Filled from the same cast as root, not from a findViewById lookup, so it cannot be reported
   * missing; a root that is not a MaterialCardView fails the cast in bind instead.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBackground;

  @NonNull
  public final ImageView iconDarkBackground;

  @NonNull
  public final TextView title;

  private RocketCardBigItemBinding(@NonNull MaterialCardView root, @NonNull MaterialCardView rootView, @NonNull ConstraintLayout constraintContainer, @NonNull ImageView icon, @NonNull ImageView iconBackground, @NonNull ImageView iconDarkBackground, @NonNull TextView title) {
    this.root = root;
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.iconDarkBackground = iconDarkBackground;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static RocketCardBigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketCardBigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only afterwards, so bind always receives
    // the inflated root itself. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rocket_card_big_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketCardBigItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = rootView.findViewById(id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_background;
      ImageView iconBackground = rootView.findViewById(id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.icon_dark_background;
      ImageView iconDarkBackground = rootView.findViewById(id);
      if (iconDarkBackground == null) {
        break missingId;
      }

      // R.id.icon and R.id.title are also looked up by the default item binding. findViewById
      // searches only this root's own tree, so the lookup finds this layout's views.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new RocketCardBigItemBinding((MaterialCardView) rootView, (MaterialCardView) rootView, constraintContainer, icon, iconBackground, iconDarkBackground, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
