/*
 * Holds direct references to the four child views of the schedules_stops_item_v2 layout, so
 * callers avoid repeated lookups. The inflate methods build the view tree from that layout and
 * pass its root to bind. bind finds each required child by id and either returns a binding over
 * them or throws, naming the first id it could not find. The root must be a LinearLayout, because
 * bind casts it to one.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;

/**
 * Binding for schedules_stops_item_v2: the modes of a stop area, its city, accessibility icon and menu.
 */
public final class SchedulesStopsItemV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerModes;

  @NonNull
  public final TextView city;

  @NonNull
  public final ImageView accessibilityInfo;

  @NonNull
  public final ImageView stopMenu;

  private SchedulesStopsItemV2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerModes, @NonNull TextView city, @NonNull ImageView accessibilityInfo, @NonNull ImageView stopMenu) {
    this.rootView = rootView;
    this.containerModes = containerModes;
    this.city = city;
    this.accessibilityInfo = accessibilityInfo;
    this.stopMenu = stopMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchedulesStopsItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedulesStopsItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view; the view is added below only when attachToParent asks for
    // it.
    View root = inflater.inflate(R.layout.schedules_stops_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchedulesStopsItemV2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so after a break id names the first
    // missing view. Lookups run in field order, so a missing containerModes is the one reported
    // even when later views are missing too.
    missingId: {
      id = R.id.containerModes;
      LinearLayout containerModes = rootView.findViewById(id);
      if (containerModes == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.accessibilityInfo;
      ImageView accessibilityInfo = rootView.findViewById(id);
      if (accessibilityInfo == null) {
        break missingId;
      }

      id = R.id.stopMenu;
      ImageView stopMenu = rootView.findViewById(id);
      if (stopMenu == null) {
        break missingId;
      }

      return new SchedulesStopsItemV2Binding((LinearLayout) rootView, containerModes, city, accessibilityInfo, stopMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
