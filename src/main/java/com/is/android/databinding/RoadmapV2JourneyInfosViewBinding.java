/*
 * Holds the journey summary views of a LinearLayout root, found by ID when the binding is built.
 * inflate creates the layout and passes its root to bind. bind looks up each required view in turn
 * and either builds the binding with all five or throws, naming the first one that is missing.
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
 * View binding for roadmap_v2_journey_infos_view, the journey summary shown in the road map toolbar.
 */
public final class RoadmapV2JourneyInfosViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView departureText;

  @NonNull
  public final TextView arrivalText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView walkIcon;

  @NonNull
  public final TextView walkingDurationText;

  private RoadmapV2JourneyInfosViewBinding(@NonNull LinearLayout rootView, @NonNull TextView departureText, @NonNull TextView arrivalText, @NonNull TextView durationText, @NonNull ImageView walkIcon, @NonNull TextView walkingDurationText) {
    this.rootView = rootView;
    this.departureText = departureText;
    this.arrivalText = arrivalText;
    this.durationText = durationText;
    this.walkIcon = walkIcon;
    this.walkingDurationText = walkingDurationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2JourneyInfosViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2JourneyInfosViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while parent still supplies layout parameters;
    // addView attaches the view once, when requested.
    View root = inflater.inflate(R.layout.roadmap_v2_journey_infos_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2JourneyInfosViewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block; leaving it through the return means all
    // five views exist.
    missingId: {
      id = R.id.departure_text;
      TextView departureText = rootView.findViewById(id);
      if (departureText == null) {
        break missingId;
      }

      id = R.id.arrival_text;
      TextView arrivalText = rootView.findViewById(id);
      if (arrivalText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.walk_icon;
      ImageView walkIcon = rootView.findViewById(id);
      if (walkIcon == null) {
        break missingId;
      }

      id = R.id.walking_duration_text;
      TextView walkingDurationText = rootView.findViewById(id);
      if (walkingDurationText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new RoadmapV2JourneyInfosViewBinding((LinearLayout) rootView, departureText, arrivalText, durationText, walkIcon, walkingDurationText);
    }
    // If walk_icon is missing, for example, id holds R.id.walk_icon and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
