/*
 * Binds the bike-sharing station timeline item, whose LinearLayout root holds one required title
 * text view. inflate creates the layout and hands the root to bind, which looks up the title and
 * builds the binding around it.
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

public final class RoadmapV2TimelineItemBikeSharingStationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepHeaderTitle;

  private RoadmapV2TimelineItemBikeSharingStationViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stepHeaderTitle) {
    this.rootView = rootView;
    this.stepHeaderTitle = stepHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; nothing is attached and no parent-derived layout params are applied.
   */
  @NonNull
  public static RoadmapV2TimelineItemBikeSharingStationViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemBikeSharingStationViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false, so inflate returns the new root for bind while a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_bike_sharing_station_view, parent, false);
    // Attaching is done by hand; a true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemBikeSharingStationViewBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block. A missing title throws at once, and the message
    // names step_header_title.
    int id = R.id.step_header_title;
    TextView stepHeaderTitle = rootView.findViewById(id);
    if (stepHeaderTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new RoadmapV2TimelineItemBikeSharingStationViewBinding((LinearLayout) rootView,
        stepHeaderTitle);
  }
}
