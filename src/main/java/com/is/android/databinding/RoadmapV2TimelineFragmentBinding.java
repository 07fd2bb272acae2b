/*
 * Binds the timeline fragment layout, a FrameLayout root holding one RecyclerView, so callers
 * reach the list through a typed field instead of findViewById.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

/**
 * View binding for roadmap_v2_timeline_fragment: the list of the road map timeline.
 */
public final class RoadmapV2TimelineFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView roadMapFragmentRecyclerView;

  private RoadmapV2TimelineFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView roadMapFragmentRecyclerView) {
    this.rootView = rootView;
    this.roadMapFragmentRecyclerView = roadMapFragmentRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.road_map_fragment_recycler_view;
      RecyclerView roadMapFragmentRecyclerView = rootView.findViewById(id);
      if (roadMapFragmentRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view error.
      return new RoadmapV2TimelineFragmentBinding((FrameLayout) rootView, roadMapFragmentRecyclerView);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message;
    // the exception type is NullPointerException even though the cause is a missing child view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
