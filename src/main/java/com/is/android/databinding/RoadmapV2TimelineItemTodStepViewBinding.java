/*
 * Binds a step layout whose LinearLayout root contains a header title, operator text and image, a
 * FlowLayout of blocks, a primary button with its progress bar, more-info and map controls, and a
 * StopsExpandableLayout. bind resolves the ten child ids one after another and constructs the
 * binding only after all of them succeed, so every public field is set once and never null.
 * Callers get the instance from inflate, which creates the view tree from the layout and then
 * calls bind, or by calling bind on a view tree inflated elsewhere.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.views.roadmapv2.timeline.view.steps.base.stops.StopsExpandableLayout;
import org.apmem.tools.layouts.FlowLayout;

/**
 * View binding for roadmap_v2_timeline_item_tod_step_view: a transport on demand step of the timeline.
 */
public final class RoadmapV2TimelineItemTodStepViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TextView textOperator;

  @NonNull
  public final ImageView imageOperator;

  @NonNull
  public final FlowLayout flowLayoutBlocks;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ProgressBar primaryProgress;

  @NonNull
  public final ImageView moreInfoButton;

  /**
   * Typed as plain View, so any widget type with this id satisfies the lookup; only the id is
   * checked.
   */
  @NonNull
  public final View moreInfoClickZone;

  @NonNull
  public final ImageView seeMap;

  @NonNull
  public final StopsExpandableLayout stopsExplanationLayout;

  private RoadmapV2TimelineItemTodStepViewBinding(@NonNull LinearLayout rootView, @NonNull TextView stepHeaderTitle, @NonNull TextView textOperator, @NonNull ImageView imageOperator, @NonNull FlowLayout flowLayoutBlocks, @NonNull MaterialButton primaryButton, @NonNull ProgressBar primaryProgress, @NonNull ImageView moreInfoButton, @NonNull View moreInfoClickZone, @NonNull ImageView seeMap, @NonNull StopsExpandableLayout stopsExplanationLayout) {
    this.rootView = rootView;
    this.stepHeaderTitle = stepHeaderTitle;
    this.textOperator = textOperator;
    this.imageOperator = imageOperator;
    this.flowLayoutBlocks = flowLayoutBlocks;
    this.primaryButton = primaryButton;
    this.primaryProgress = primaryProgress;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoClickZone = moreInfoClickZone;
    this.seeMap = seeMap;
    this.stopsExplanationLayout = stopsExplanationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemTodStepViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no parent layout parameters and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemTodStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_tod_step_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemTodStepViewBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in constructor-argument order, and id is overwritten before each lookup. On
    // a break it names the first view that was not found, and the views after it are never
    // searched.
    missingId: {
      id = R.id.step_header_title;
      TextView stepHeaderTitle = rootView.findViewById(id);
      if (stepHeaderTitle == null) {
        break missingId;
      }

      id = R.id.text_operator;
      TextView textOperator = rootView.findViewById(id);
      if (textOperator == null) {
        break missingId;
      }

      id = R.id.image_operator;
      ImageView imageOperator = rootView.findViewById(id);
      if (imageOperator == null) {
        break missingId;
      }

      // The found view is assigned to a FlowLayout variable, so a view with this id of another
      // class fails with ClassCastException instead of reaching the missing-view path.
      id = R.id.flowLayoutBlocks;
      FlowLayout flowLayoutBlocks = rootView.findViewById(id);
      if (flowLayoutBlocks == null) {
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

      id = R.id.seeMap;
      ImageView seeMap = rootView.findViewById(id);
      if (seeMap == null) {
        break missingId;
      }

      id = R.id.stops_explanation_layout;
      StopsExpandableLayout stopsExplanationLayout = rootView.findViewById(id);
      if (stopsExplanationLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a wrong root type
      // surfaces as ClassCastException and not as the missing-view error.
      return new RoadmapV2TimelineItemTodStepViewBinding((LinearLayout) rootView, stepHeaderTitle, textOperator, imageOperator, flowLayoutBlocks, primaryButton, primaryProgress, moreInfoButton, moreInfoClickZone, seeMap, stopsExplanationLayout);
    }
    // Example: if primary_progress is missing, id still holds R.id.primary_progress,
    // getResourceName yields its full resource name, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
