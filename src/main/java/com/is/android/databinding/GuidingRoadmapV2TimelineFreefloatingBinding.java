/*
 * Binds a free-floating vehicle step card of the guiding roadmap timeline, rooted at a
 * GuidingStepCardScrollView. Besides the frame container and title views it shares in shape with
 * the other step cards, it adds an itinerary MaterialButton and a free_floating sub-layout wrapped
 * in its own nested binding. bind walks the five ids in order, binding the sub-layout as soon as
 * it is found, and throws with the resource name of the first missing id. inflate only builds the
 * view tree and defers to bind.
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

import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.views.guiding.steps.view.GuidingStepCardScrollView;

public final class GuidingRoadmapV2TimelineFreefloatingBinding implements ViewBinding {
  @NonNull
  private final GuidingStepCardScrollView rootView;

  /**
   * Holds the nested binding for the free_floating sub-layout instead of the raw View found for
   * that id.
   */
  @NonNull
  public final RoadmapSharedItemFreeFloatingVehicleBinding freeFloating;

  @NonNull
  public final MaterialButton guidingItineraryButton;

  @NonNull
  public final FrameLayout layoutTimelineStepItem;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final ImageView stepTitleIcon;

  private GuidingRoadmapV2TimelineFreefloatingBinding(@NonNull GuidingStepCardScrollView rootView,
      @NonNull RoadmapSharedItemFreeFloatingVehicleBinding freeFloating,
      @NonNull MaterialButton guidingItineraryButton,
      @NonNull FrameLayout layoutTimelineStepItem, @NonNull TextView stepHeaderTitle,
      @NonNull ImageView stepTitleIcon) {
    this.rootView = rootView;
    this.freeFloating = freeFloating;
    this.guidingItineraryButton = guidingItineraryButton;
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
  public static GuidingRoadmapV2TimelineFreefloatingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to calling inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineFreefloatingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the root's layout params while
    // leaving the attach decision to the check below.
    View root = inflater.inflate(R.layout.guiding_roadmap_v2_timeline_freefloating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineFreefloatingBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, reported if it is missing
    int id;
    missingId: {
      id = R.id.free_floating;
      // Typed only as View because it is passed directly to the nested binding.
      View freeFloating = rootView.findViewById(id);
      if (freeFloating == null) {
        break missingId;
      }
      // Exceptions from the nested bind escape directly instead of reaching the missingId path.
      RoadmapSharedItemFreeFloatingVehicleBinding binding_freeFloating = RoadmapSharedItemFreeFloatingVehicleBinding.bind(freeFloating);

      id = R.id.guiding_itinerary_button;
      MaterialButton guidingItineraryButton = rootView.findViewById(id);
      if (guidingItineraryButton == null) {
        break missingId;
      }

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

      // The cast to GuidingStepCardScrollView happens only after all five ids resolve. A wrongly
      // typed root therefore surfaces as ClassCastException rather than as a missing-id error.
      return new GuidingRoadmapV2TimelineFreefloatingBinding((GuidingStepCardScrollView) rootView,
          binding_freeFloating, guidingItineraryButton, layoutTimelineStepItem, stepHeaderTitle,
          stepTitleIcon);
    }
    // Example: with guiding_itinerary_button missing, the free_floating nested binding has already
    // been built, id holds R.id.guiding_itinerary_button, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
