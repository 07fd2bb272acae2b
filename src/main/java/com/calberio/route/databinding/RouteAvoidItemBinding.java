/*
 * Wraps the avoided-item row without data binding: inflate builds the row from route_avoid_item,
 * and bind looks up its icon and name by id. bind returns a holder only when both views are found;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.route.R;

/**
 * Holds the views of route_avoid_item: the icon of an avoided line or the name of an avoided stop.
 */
public final class RouteAvoidItemBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a root of another type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avoidLineIcon;

  @NonNull
  public final TextView avoidName;

  private RouteAvoidItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avoidLineIcon, @NonNull TextView avoidName) {
    this.rootView = rootView;
    this.avoidLineIcon = avoidLineIcon;
    this.avoidName = avoidName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteAvoidItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteAvoidItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated unattached and then added by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.route_avoid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteAvoidItemBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept to name it in the exception.
    int id;
    // A break jumps past the return to the throw, with id still holding the view that was not
    // found.
    missingId: {
      id = R.id.avoidLineIcon;
      ImageView avoidLineIcon = (ImageView) rootView.findViewById(id);
      if (avoidLineIcon == null) {
        break missingId;
      }

      id = R.id.avoidName;
      TextView avoidName = (TextView) rootView.findViewById(id);
      if (avoidName == null) {
        break missingId;
      }

      return new RouteAvoidItemBinding((LinearLayout) rootView, avoidLineIcon, avoidName);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
