/*
 * Wraps one next_departures_direction_time_item view tree, exposing a destination text and a
 * departure time view. Inflation goes through bind, which requires both ids and otherwise throws
 * with the resource name of the missing id. The root is stored twice: once as the private root and
 * once as the public nextDepartureDirectionItemItemRoot field, so callers can reach it either way.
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
 * Binding for next_departures_direction_time_item: a destination and its departure time.
 */
public final class NextDeparturesDirectionTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout nextDepartureDirectionItemItemRoot;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final UpcomingDepartureView timeText;

  private NextDeparturesDirectionTimeItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout nextDepartureDirectionItemItemRoot, @NonNull TextView destinationText, @NonNull UpcomingDepartureView timeText) {
    this.rootView = rootView;
    this.nextDepartureDirectionItemItemRoot = nextDepartureDirectionItemItemRoot;
    this.destinationText = destinationText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextDeparturesDirectionTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextDeparturesDirectionTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.next_departures_direction_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextDeparturesDirectionTimeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only two ids are looked up; the item root field is not searched for but taken from
      // rootView itself.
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

      // The same rootView object fills both the root argument and the item root argument, so the
      // two fields are always one view.
      return new NextDeparturesDirectionTimeItemBinding((LinearLayout) rootView, (LinearLayout) rootView, destinationText, timeText);
    }
    // id still holds the lookup that failed, for example R.id.timeText when only the destination
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
