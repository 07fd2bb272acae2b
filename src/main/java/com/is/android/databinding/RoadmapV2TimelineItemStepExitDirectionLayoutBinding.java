/*
 * Binds a layout whose root is a LinearLayout and exposes no child views, so the binding only
 * carries the root and offers the usual inflate and bind entry points.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

/**
 * View binding for roadmap_v2_timeline_item_step_exit_direction_layout, included in the guiding step views.
 */
public final class RoadmapV2TimelineItemStepExitDirectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RoadmapV2TimelineItemStepExitDirectionLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemStepExitDirectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemStepExitDirectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_step_exit_direction_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemStepExitDirectionLayoutBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this null check is the only validation: a null view fails here
    // with the message rootView instead of failing later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout throws ClassCastException.
    return new RoadmapV2TimelineItemStepExitDirectionLayoutBinding((LinearLayout) rootView);
  }
}
