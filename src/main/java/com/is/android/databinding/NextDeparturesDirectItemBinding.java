/*
 * Wraps one next_departures_direct_item view tree and holds its three child views as public
 * fields, so an item can be filled without repeated lookups. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks up each view by id and throws if any is absent.
 * The private constructor is reached only from bind, so a built instance never has a null field.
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
import com.calberio.core.ui.transport.UpcomingDepartureView;
import com.is.android.R;

/**
 * Binding for next_departures_direct_item: journey name, destination and departure time.
 */
public final class NextDeparturesDirectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vehicleJourneyNameText;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final UpcomingDepartureView timeText;

  private NextDeparturesDirectItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleJourneyNameText, @NonNull TextView destinationText, @NonNull UpcomingDepartureView timeText) {
    this.rootView = rootView;
    this.vehicleJourneyNameText = vehicleJourneyNameText;
    this.destinationText = destinationText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextDeparturesDirectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextDeparturesDirectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters and attaching is
    // done by hand below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.next_departures_direct_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextDeparturesDirectItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing it, so breaking out of this block leaves id on the
    // first missing view; for example, a missing timeText yields a message naming the timeText
    // resource.
    missingId: {
      id = R.id.vehicleJourneyNameText;
      TextView vehicleJourneyNameText = rootView.findViewById(id);
      if (vehicleJourneyNameText == null) {
        break missingId;
      }

      id = R.id.destinationText;
      TextView destinationText = rootView.findViewById(id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.timeText;
      UpcomingDepartureView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      return new NextDeparturesDirectItemBinding((LinearLayout) rootView, vehicleJourneyNameText, destinationText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
