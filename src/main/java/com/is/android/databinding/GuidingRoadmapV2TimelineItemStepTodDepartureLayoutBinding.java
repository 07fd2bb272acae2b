/*
 * Binds the departure step card layout and exposes fourteen child views as final fields, including
 * two guidelines, a barrier and a FlowLayout. inflate inflates the layout detached and passes the
 * root to bind. bind resolves each id in order and builds the instance only when all are found;
 * otherwise it throws with the resource name of the first missing id. The root must be a
 * GuidingStepCardScrollView because bind casts it.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.views.guiding.steps.view.GuidingStepCardScrollView;

import org.apmem.tools.layouts.FlowLayout;

public final class GuidingRoadmapV2TimelineItemStepTodDepartureLayoutBinding implements ViewBinding {
  @NonNull
  private final GuidingStepCardScrollView rootView;

  /**
   * A Guideline draws nothing, but bind still requires it, so removing it from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FlowLayout flowLayoutBlocks;

  @NonNull
  public final ImageView imageOperator;

  @NonNull
  public final ConstraintLayout layoutTod;

  @NonNull
  public final ImageView moreInfoButton;

  /**
   * Typed as plain View, so bind checks only that something with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View moreInfoClickZone;

  /**
   * Like the guidelines, this ConstraintLayout helper is a required view here, so it must stay in
   * the layout for bind to succeed.
   */
  @NonNull
  public final Barrier operatorBarrier;

  /**
   * The same primary_button and primary_progress ids appear in
   * GuidingRoadmapV2TimelineItemPtStepViewBinding. Each lookup only searches under its own root,
   * so the two cards resolve these ids independently.
   */
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ProgressBar primaryProgress;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView stepHeaderImage;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TextView textMode;

  @NonNull
  public final TextView textOperator;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private GuidingRoadmapV2TimelineItemStepTodDepartureLayoutBinding(
      @NonNull GuidingStepCardScrollView rootView, @NonNull Guideline endGuideline,
      @NonNull FlowLayout flowLayoutBlocks, @NonNull ImageView imageOperator,
      @NonNull ConstraintLayout layoutTod, @NonNull ImageView moreInfoButton,
      @NonNull View moreInfoClickZone, @NonNull Barrier operatorBarrier,
      @NonNull MaterialButton primaryButton, @NonNull ProgressBar primaryProgress,
      @NonNull Guideline startGuideline, @NonNull ImageView stepHeaderImage,
      @NonNull TextView stepHeaderTitle, @NonNull TextView textMode,
      @NonNull TextView textOperator) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.flowLayoutBlocks = flowLayoutBlocks;
    this.imageOperator = imageOperator;
    this.layoutTod = layoutTod;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoClickZone = moreInfoClickZone;
    this.operatorBarrier = operatorBarrier;
    this.primaryButton = primaryButton;
    this.primaryProgress = primaryProgress;
    this.startGuideline = startGuideline;
    this.stepHeaderImage = stepHeaderImage;
    this.stepHeaderTitle = stepHeaderTitle;
    this.textMode = textMode;
    this.textOperator = textOperator;
  }

  @Override
  @NonNull
  public GuidingStepCardScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidingRoadmapV2TimelineItemStepTodDepartureLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineItemStepTodDepartureLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated card itself, which bind then casts.
    // Attaching through the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.guiding_roadmap_v2_timeline_item_step_tod_departure_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineItemStepTodDepartureLayoutBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order follows the field order, from endGuideline to text_operator. If both
    // image_operator and text_mode are missing, the exception names image_operator because it is
    // checked first.
    missingId: {
      id = R.id.endGuideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.flowLayoutBlocks;
      FlowLayout flowLayoutBlocks = rootView.findViewById(id);
      if (flowLayoutBlocks == null) {
        break missingId;
      }

      // Only existence and assignability are checked. If a view under this id is not an ImageView,
      // the implicit cast inside findViewById throws ClassCastException instead of reaching the
      // missing-id path.
      id = R.id.image_operator;
      ImageView imageOperator = rootView.findViewById(id);
      if (imageOperator == null) {
        break missingId;
      }

      id = R.id.layout_tod;
      ConstraintLayout layoutTod = rootView.findViewById(id);
      if (layoutTod == null) {
        break missingId;
      }

      id = R.id.moreInfoButton;
      ImageView moreInfoButton = rootView.findViewById(id);
      if (moreInfoButton == null) {
        break missingId;
      }

      id = R.id.moreInfoClickZone;
      View moreInfoClickZone = rootView.findViewById(id);
      if (moreInfoClickZone == null) {
        break missingId;
      }

      id = R.id.operatorBarrier;
      Barrier operatorBarrier = rootView.findViewById(id);
      if (operatorBarrier == null) {
        break missingId;
      }

      id = R.id.primary_button;
      MaterialButton primaryButton = rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.primary_progress;
      ProgressBar primaryProgress = rootView.findViewById(id);
      if (primaryProgress == null) {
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

      id = R.id.text_mode;
      TextView textMode = rootView.findViewById(id);
      if (textMode == null) {
        break missingId;
      }

      id = R.id.text_operator;
      TextView textOperator = rootView.findViewById(id);
      if (textOperator == null) {
        break missingId;
      }

      // The cast to GuidingStepCardScrollView fails with ClassCastException for any other root
      // type, even after all fourteen lookups succeeded.
      return new GuidingRoadmapV2TimelineItemStepTodDepartureLayoutBinding(
          (GuidingStepCardScrollView) rootView, endGuideline, flowLayoutBlocks, imageOperator,
          layoutTod, moreInfoButton, moreInfoClickZone, operatorBarrier, primaryButton,
          primaryProgress, startGuideline, stepHeaderImage, stepHeaderTitle, textMode, textOperator);
    }
    // id still holds the value of the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
