/*
 * Binds a car rental step card of the guiding roadmap timeline, rooted at a
 * GuidingStepCardScrollView. The car rental sub-layout is checked first and wrapped in its own
 * nested binding. The frame container, title text and title icon are then found in order, and the
 * first id not found is reported by resource name. Both inflate overloads inflate the layout
 * detached and pass the root to bind; the three-argument one adds it to parent before binding when
 * asked.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;
import com.is.android.views.guiding.steps.view.GuidingStepCardScrollView;

public final class GuidingRoadmapV2TimelineCarRentalBinding implements ViewBinding {
  @NonNull
  private final GuidingStepCardScrollView rootView;

  /**
   * Nested binding over the view with id car_rental_root, through which that sub-layout's children
   * are reached.
   */
  @NonNull
  public final RoadmapSharedItemCarRentalBinding carRentalRoot;

  @NonNull
  public final FrameLayout layoutTimelineStepItem;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final ImageView stepTitleIcon;

  private GuidingRoadmapV2TimelineCarRentalBinding(@NonNull GuidingStepCardScrollView rootView,
      @NonNull RoadmapSharedItemCarRentalBinding carRentalRoot,
      @NonNull FrameLayout layoutTimelineStepItem, @NonNull TextView stepHeaderTitle,
      @NonNull ImageView stepTitleIcon) {
    this.rootView = rootView;
    this.carRentalRoot = carRentalRoot;
    this.layoutTimelineStepItem = layoutTimelineStepItem;
    this.stepHeaderTitle = stepHeaderTitle;
    this.stepTitleIcon = stepTitleIcon;
  }

  @Override
  @NonNull
  public GuidingStepCardScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidingRoadmapV2TimelineCarRentalBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, which the caller must add to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineCarRentalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guiding_roadmap_v2_timeline_car_rental, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineCarRentalBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, reported if it is missing
    int id;
    missingId: {
      // This is checked first, so a layout missing both this view and later ones reports
      // car_rental_root.
      id = R.id.car_rental_root;
      View carRentalRoot = rootView.findViewById(id);
      if (carRentalRoot == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged and stops the lookups that follow.
      RoadmapSharedItemCarRentalBinding binding_carRentalRoot = RoadmapSharedItemCarRentalBinding.bind(carRentalRoot);

      id = R.id.layout_timeline_step_item;
      FrameLayout layoutTimelineStepItem = rootView.findViewById(id);
      if (layoutTimelineStepItem == null) {
        break missingId;
      }

      id = R.id.step_header_title;
      TextView stepHeaderTitle = rootView.findViewById(id);
      if (stepHeaderTitle == null) {
        break missingId;
      }

      id = R.id.step_title_icon;
      ImageView stepTitleIcon = rootView.findViewById(id);
      if (stepTitleIcon == null) {
        break missingId;
      }

      return new GuidingRoadmapV2TimelineCarRentalBinding((GuidingStepCardScrollView) rootView,
          binding_carRentalRoot, layoutTimelineStepItem, stepHeaderTitle, stepTitleIcon);
    }
    // Example: with step_title_icon missing, the three earlier lookups succeed, id is left at
    // R.id.step_title_icon, and the NullPointerException message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
