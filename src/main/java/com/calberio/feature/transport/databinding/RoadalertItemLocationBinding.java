/*
 * Binds the roadalert_item_location layout, a LinearLayout root holding a TextView and a
 * SwitchMaterial. Unlike the other children, container is not looked up: bind takes it from the
 * root itself, so container and getRoot return the same view.
 */
package com.calberio.feature.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calberio.feature.transport.R;

public final class RoadalertItemLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView number;

  @NonNull
  public final SwitchMaterial value;

  private RoadalertItemLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView number, @NonNull SwitchMaterial value) {
    this.rootView = rootView;
    this.container = container;
    this.number = number;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadalertItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadalertItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roadalert_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadalertItemLocationBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // The root is cast directly instead of found by id, so container can never be the missing
      // view and id is not set before this line; only number and value can cause the throw.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.number;
      TextView number = (TextView) rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.value;
      // The cast requires the view with id value to be a SwitchMaterial; another widget type
      // throws ClassCastException.
      SwitchMaterial value = (SwitchMaterial) rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container.
      return new RoadalertItemLocationBinding((LinearLayout) rootView, container, number, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
