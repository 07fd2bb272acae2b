/*
 * Binds the next-departure layout, a LinearLayout root holding three UpcomingDepartureView
 * children, and exposes them as first, second and third fields. bind checks the three ids in that
 * order and either builds the binding with all of them or throws for the first one missing. The
 * inflate overloads inflate the layout and then delegate to bind.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.core.ui.transport.UpcomingDepartureView;
import com.is.android.R;

/**
 * View binding for roadmap_v2_timeline_item_step_next_departure_layout: the next three departures of a public transport step.
 */
public final class RoadmapV2TimelineItemStepNextDepartureLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UpcomingDepartureView nextDepartureFirstItem;

  @NonNull
  public final UpcomingDepartureView nextDepartureSecondItem;

  @NonNull
  public final UpcomingDepartureView nextDepartureThirdItem;

  private RoadmapV2TimelineItemStepNextDepartureLayoutBinding(@NonNull LinearLayout rootView, @NonNull UpcomingDepartureView nextDepartureFirstItem, @NonNull UpcomingDepartureView nextDepartureSecondItem, @NonNull UpcomingDepartureView nextDepartureThirdItem) {
    this.rootView = rootView;
    this.nextDepartureFirstItem = nextDepartureFirstItem;
    this.nextDepartureSecondItem = nextDepartureSecondItem;
    this.nextDepartureThirdItem = nextDepartureThirdItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemStepNextDepartureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemStepNextDepartureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Passing parent with false gives the root
    // the parent's layout parameters without attaching it, and the explicit addView attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_step_next_departure_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemStepNextDepartureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. For example, if
    // only next_departure_second_item is absent, the first lookup succeeds, id then holds the
    // second id, and the break skips the third lookup.
    missingId: {
      id = R.id.next_departure_first_item;
      UpcomingDepartureView nextDepartureFirstItem = rootView.findViewById(id);
      if (nextDepartureFirstItem == null) {
        break missingId;
      }

      id = R.id.next_departure_second_item;
      UpcomingDepartureView nextDepartureSecondItem = rootView.findViewById(id);
      if (nextDepartureSecondItem == null) {
        break missingId;
      }

      id = R.id.next_departure_third_item;
      UpcomingDepartureView nextDepartureThirdItem = rootView.findViewById(id);
      if (nextDepartureThirdItem == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views, so the @NonNull fields never hold
      // null.
      return new RoadmapV2TimelineItemStepNextDepartureLayoutBinding((LinearLayout) rootView, nextDepartureFirstItem, nextDepartureSecondItem, nextDepartureThirdItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
