/*
 * Binds the via step card layout, a GuidingStepCardScrollView root holding two guidelines, an
 * inner ConstraintLayout, a header image and title, and duration and label texts. inflate inflates
 * without attaching and delegates to bind. bind finds the seven children in order and, if any is
 * missing, throws naming the first one.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;
import com.is.android.views.guiding.steps.view.GuidingStepCardScrollView;

public final class GuidingRoadmapV2TimelineItemStepViaLayoutBinding implements ViewBinding {
  @NonNull
  private final GuidingStepCardScrollView rootView;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Uses the layout_tod, guideline and step_header ids also used by the departure card binding.
   * The two classes share no type besides ViewBinding, so code handling both must treat them
   * separately.
   */
  @NonNull
  public final ConstraintLayout layoutTod;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView stepHeaderImage;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TextView stepInfoDuration;

  @NonNull
  public final TextView stepInfoLabel;

  /**
   * Private, so every field is known to be non-null once an instance exists.
   */
  private GuidingRoadmapV2TimelineItemStepViaLayoutBinding(
      @NonNull GuidingStepCardScrollView rootView, @NonNull Guideline endGuideline,
      @NonNull ConstraintLayout layoutTod, @NonNull Guideline startGuideline,
      @NonNull ImageView stepHeaderImage, @NonNull TextView stepHeaderTitle,
      @NonNull TextView stepInfoDuration, @NonNull TextView stepInfoLabel) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.layoutTod = layoutTod;
    this.startGuideline = startGuideline;
    this.stepHeaderImage = stepHeaderImage;
    this.stepHeaderTitle = stepHeaderTitle;
    this.stepInfoDuration = stepInfoDuration;
    this.stepInfoLabel = stepInfoLabel;
  }

  @Override
  @NonNull
  public GuidingStepCardScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidingRoadmapV2TimelineItemStepViaLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineItemStepViaLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the returned view is this card rather than the parent.
    View root = inflater.inflate(R.layout.guiding_roadmap_v2_timeline_item_step_via_layout, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineItemStepViaLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks endGuideline, layout_tod, startGuideline, step_header_image, step_header_title,
    // step_info_duration and step_info_label in that order. For example, a layout lacking only
    // step_info_label passes six lookups and then fails on the seventh.
    missingId: {
      id = R.id.endGuideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.layout_tod;
      ConstraintLayout layoutTod = rootView.findViewById(id);
      if (layoutTod == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.step_header_image;
      ImageView stepHeaderImage = rootView.findViewById(id);
      if (stepHeaderImage == null) {
        break missingId;
      }

      id = R.id.step_header_title;
      TextView stepHeaderTitle = rootView.findViewById(id);
      if (stepHeaderTitle == null) {
        break missingId;
      }

      id = R.id.step_info_duration;
      TextView stepInfoDuration = rootView.findViewById(id);
      if (stepInfoDuration == null) {
        break missingId;
      }

      id = R.id.step_info_label;
      TextView stepInfoLabel = rootView.findViewById(id);
      if (stepInfoLabel == null) {
        break missingId;
      }

      // The root is cast to GuidingStepCardScrollView, so binding a view of any other class throws
      // ClassCastException after the lookups succeed.
      return new GuidingRoadmapV2TimelineItemStepViaLayoutBinding((GuidingStepCardScrollView) rootView,
          endGuideline, layoutTod, startGuideline, stepHeaderImage, stepHeaderTitle,
          stepInfoDuration, stepInfoLabel);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
