/*
 * Binds the three map action buttons of a layout that is inflated straight into a caller-supplied
 * parent, so the parent itself becomes the binding's root. inflate attaches the layout to parent,
 * then bind searches parent's subtree for each button id in turn. It throws with the resource name
 * of the first id not found.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class GenericMapBasicActionsLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton mapCenterToLocation;

  @NonNull
  public final ImageButton mapCenterToPoint;

  @NonNull
  public final ImageButton mapSatellite;

  private GenericMapBasicActionsLayoutBinding(@NonNull View rootView,
      @NonNull ImageButton mapCenterToLocation, @NonNull ImageButton mapCenterToPoint,
      @NonNull ImageButton mapSatellite) {
    this.rootView = rootView;
    this.mapCenterToLocation = mapCenterToLocation;
    this.mapCenterToPoint = mapCenterToPoint;
    this.mapSatellite = mapSatellite;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no inflater-only overload, because the layout has to be added into a parent. A null
   * parent is rejected before anything is inflated.
   */
  @NonNull
  public static GenericMapBasicActionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.generic_map_basic_actions_layout, parent);
    // bind runs on parent, so the buttons are searched for anywhere in parent's subtree, not only
    // among the views this call added.
    return bind(parent);
  }

  @NonNull
  public static GenericMapBasicActionsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, reported if it is missing
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below, with id left
    // at the failing view's id.
    missingId: {
      id = R.id.map_center_to_location;
      ImageButton mapCenterToLocation = rootView.findViewById(id);
      if (mapCenterToLocation == null) {
        break missingId;
      }

      id = R.id.map_center_to_point;
      ImageButton mapCenterToPoint = rootView.findViewById(id);
      if (mapCenterToPoint == null) {
        break missingId;
      }

      id = R.id.map_satellite;
      ImageButton mapSatellite = rootView.findViewById(id);
      if (mapSatellite == null) {
        break missingId;
      }

      return new GenericMapBasicActionsLayoutBinding((View) rootView, mapCenterToLocation,
          mapCenterToPoint, mapSatellite);
    }
    // Example: if map_center_to_point is absent, id still holds R.id.map_center_to_point and the
    // message ends with its id/map_center_to_point resource name. The map_satellite button is then
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
