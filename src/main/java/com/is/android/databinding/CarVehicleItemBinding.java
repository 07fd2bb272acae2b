/*
 * Holds direct references to the description, distance and title TextViews of the car_vehicle_item
 * layout, whose root is a LinearLayout. inflate builds the view hierarchy and hands it to bind,
 * which looks each view up by id and throws if one is absent. No data is bound here; the caller
 * sets the texts.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

/**
 * View binding for car_vehicle_item: the name, description and distance of a car.
 */
public final class CarVehicleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView title;

  private CarVehicleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull TextView distance, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.distance = distance;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarVehicleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarVehicleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards still applies parent's
    // layout params. attachToParent true therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.car_vehicle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarVehicleItemBinding bind(@NonNull View rootView) {
    int id;
    // The first view missing from the layout is reported by its resource name.
    missingId: {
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new CarVehicleItemBinding((LinearLayout) rootView, description, distance, title);
    }
    // id still holds the first id that was not found. For example, it is R.id.distance when
    // description exists but distance does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
