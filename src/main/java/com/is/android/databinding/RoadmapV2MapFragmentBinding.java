/*
 * Wraps a map-fragment layout whose root is a FrameLayout and exposes its two ImageButtons as
 * typed fields. Both inflate overloads end in bind, and a view tree that is already inflated can
 * also go straight to bind, which looks up each child by id and builds the instance only when both
 * are found.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

/**
 * View binding for roadmap_v2_map_fragment: the buttons to the previous and next journeys over the road map's map.
 */
public final class RoadmapV2MapFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton mapPrevious;

  @NonNull
  public final ImageButton mapNext;

  private RoadmapV2MapFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageButton mapPrevious, @NonNull ImageButton mapNext) {
    this.rootView = rootView;
    this.mapPrevious = mapPrevious;
    this.mapNext = mapNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so parent only
    // supplies layout parameters; the addView below does the attaching and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.roadmap_v2_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2MapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id to id before searching. A break therefore leaves the id of the
    // first view not found, checked in field order: map_previous before map_next.
    missingId: {
      id = R.id.map_previous;
      ImageButton mapPrevious = rootView.findViewById(id);
      if (mapPrevious == null) {
        break missingId;
      }

      id = R.id.map_next;
      ImageButton mapNext = rootView.findViewById(id);
      if (mapNext == null) {
        break missingId;
      }

      return new RoadmapV2MapFragmentBinding((FrameLayout) rootView, mapPrevious, mapNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
