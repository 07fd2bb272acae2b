/*
 * Wraps the inflated public-transport step card layout and exposes each required child view as a
 * final field, so callers can reach the views without repeated lookups. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up every child by id in a fixed order
 * and builds the instance only when all of them are present. The root must be a
 * GuidingStepCardScrollView, because bind casts it. The exit-direction child is wrapped in its own
 * nested binding instead of being stored as a raw view. The fields are set once in the constructor
 * and never change.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.views.guiding.steps.view.GuidingStepCardScrollView;
import com.is.android.views.roadmapv2.timeline.view.steps.base.stops.TimelineIntermediateStepsLayoutStops;
import com.is.android.views.roadmapv2.timeline.view.steps.publictransport.TimelineDisruptionsLayout;

public final class GuidingRoadmapV2TimelineItemPtStepViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires. It is
   * typed as the scroll view because bind casts the root to that class.
   */
  @NonNull
  private final GuidingStepCardScrollView rootView;

  @NonNull
  public final LinearLayout endStepHeaderLayout;

  @NonNull
  public final TextView endStepHeaderTitle;

  /**
   * This field holds a nested binding, not a view. bind wraps the child found under
   * exit_direction_layout with that layout's own bind, so its inner views are reached through this
   * field's members.
   */
  @NonNull
  public final RoadmapV2TimelineItemStepExitDirectionLayoutBinding exitDirectionLayout;

  @NonNull
  public final FrameLayout layoutTimelineStepItem;

  @NonNull
  public final ConstraintLayout layoutTimelineStepRoot;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ProgressBar primaryProgress;

  @NonNull
  public final TimelineDisruptionsLayout stepAlertTrafficLayout;

  @NonNull
  public final TextView stepDuration;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout;

  @NonNull
  public final TextView stepMobilityFacilities;

  @NonNull
  public final ImageView stepOverflow;

  @NonNull
  public final TextView stepSubtitle;

  @NonNull
  public final ImageView stepTitleIcon;

  @NonNull
  public final LinearLayout timelineStepMissionCodeLayout;

  @NonNull
  public final LinearLayout timelineStepNextDepartureLayout;

  @NonNull
  public final LinearLayout timelineStepStopsAndDurationLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor only stores the arguments.
   */
  private GuidingRoadmapV2TimelineItemPtStepViewBinding(
      @NonNull GuidingStepCardScrollView rootView, @NonNull LinearLayout endStepHeaderLayout,
      @NonNull TextView endStepHeaderTitle,
      @NonNull RoadmapV2TimelineItemStepExitDirectionLayoutBinding exitDirectionLayout,
      @NonNull FrameLayout layoutTimelineStepItem,
      @NonNull ConstraintLayout layoutTimelineStepRoot, @NonNull MaterialButton primaryButton,
      @NonNull ProgressBar primaryProgress,
      @NonNull TimelineDisruptionsLayout stepAlertTrafficLayout, @NonNull TextView stepDuration,
      @NonNull TextView stepHeaderTitle,
      @NonNull TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout,
      @NonNull TextView stepMobilityFacilities, @NonNull ImageView stepOverflow,
      @NonNull TextView stepSubtitle, @NonNull ImageView stepTitleIcon,
      @NonNull LinearLayout timelineStepMissionCodeLayout,
      @NonNull LinearLayout timelineStepNextDepartureLayout,
      @NonNull LinearLayout timelineStepStopsAndDurationLayout) {
    this.rootView = rootView;
    this.endStepHeaderLayout = endStepHeaderLayout;
    this.endStepHeaderTitle = endStepHeaderTitle;
    this.exitDirectionLayout = exitDirectionLayout;
    this.layoutTimelineStepItem = layoutTimelineStepItem;
    this.layoutTimelineStepRoot = layoutTimelineStepRoot;
    this.primaryButton = primaryButton;
    this.primaryProgress = primaryProgress;
    this.stepAlertTrafficLayout = stepAlertTrafficLayout;
    this.stepDuration = stepDuration;
    this.stepHeaderTitle = stepHeaderTitle;
    this.stepIntermediateStepsLayout = stepIntermediateStepsLayout;
    this.stepMobilityFacilities = stepMobilityFacilities;
    this.stepOverflow = stepOverflow;
    this.stepSubtitle = stepSubtitle;
    this.stepTitleIcon = stepTitleIcon;
    this.timelineStepMissionCodeLayout = timelineStepMissionCodeLayout;
    this.timelineStepNextDepartureLayout = timelineStepNextDepartureLayout;
    this.timelineStepStopsAndDurationLayout = timelineStepStopsAndDurationLayout;
  }

  @Override
  @NonNull
  public GuidingStepCardScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent without attaching. Layout params declared on the XML root are therefore
   * not resolved against any parent.
   */
  @NonNull
  public static GuidingRoadmapV2TimelineItemPtStepViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineItemPtStepViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards. The parent is used only to build layout
    // params, and the returned view is the inflated root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.guiding_roadmap_v2_timeline_item_pt_step_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The Nullable annotation only holds when the flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants. The ids are checked in field order, so
   * a layout missing both step_duration and step_title_icon fails naming step_duration.
   */
  @NonNull
  public static GuidingRoadmapV2TimelineItemPtStepViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.end_step_header_layout;
      LinearLayout endStepHeaderLayout = rootView.findViewById(id);
      if (endStepHeaderLayout == null) {
        break missingId;
      }

      id = R.id.end_step_header_title;
      TextView endStepHeaderTitle = rootView.findViewById(id);
      if (endStepHeaderTitle == null) {
        break missingId;
      }

      id = R.id.exit_direction_layout;
      View exitDirectionLayout = rootView.findViewById(id);
      if (exitDirectionLayout == null) {
        break missingId;
      }
      // Binds the nested layout as soon as its root is found. A view missing inside it makes the
      // nested bind throw before the remaining ids here are checked.
      RoadmapV2TimelineItemStepExitDirectionLayoutBinding binding_exitDirectionLayout = RoadmapV2TimelineItemStepExitDirectionLayoutBinding.bind(exitDirectionLayout);

      id = R.id.layout_timeline_step_item;
      FrameLayout layoutTimelineStepItem = rootView.findViewById(id);
      if (layoutTimelineStepItem == null) {
        break missingId;
      }

      id = R.id.layout_timeline_step_root;
      ConstraintLayout layoutTimelineStepRoot = rootView.findViewById(id);
      if (layoutTimelineStepRoot == null) {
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

      id = R.id.step_alert_traffic_layout;
      TimelineDisruptionsLayout stepAlertTrafficLayout = rootView.findViewById(id);
      if (stepAlertTrafficLayout == null) {
        break missingId;
      }

      id = R.id.step_duration;
      TextView stepDuration = rootView.findViewById(id);
      if (stepDuration == null) {
        break missingId;
      }

      id = R.id.step_header_title;
      TextView stepHeaderTitle = rootView.findViewById(id);
      if (stepHeaderTitle == null) {
        break missingId;
      }

      id = R.id.step_intermediate_steps_layout;
      TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout = rootView.findViewById(id);
      if (stepIntermediateStepsLayout == null) {
        break missingId;
      }

      id = R.id.step_mobility_facilities;
      TextView stepMobilityFacilities = rootView.findViewById(id);
      if (stepMobilityFacilities == null) {
        break missingId;
      }

      id = R.id.step_overflow;
      ImageView stepOverflow = rootView.findViewById(id);
      if (stepOverflow == null) {
        break missingId;
      }

      id = R.id.step_subtitle;
      TextView stepSubtitle = rootView.findViewById(id);
      if (stepSubtitle == null) {
        break missingId;
      }

      id = R.id.step_title_icon;
      ImageView stepTitleIcon = rootView.findViewById(id);
      if (stepTitleIcon == null) {
        break missingId;
      }

      id = R.id.timelineStepMissionCodeLayout;
      LinearLayout timelineStepMissionCodeLayout = rootView.findViewById(id);
      if (timelineStepMissionCodeLayout == null) {
        break missingId;
      }

      id = R.id.timelineStepNextDepartureLayout;
      LinearLayout timelineStepNextDepartureLayout = rootView.findViewById(id);
      if (timelineStepNextDepartureLayout == null) {
        break missingId;
      }

      id = R.id.timelineStepStopsAndDurationLayout;
      LinearLayout timelineStepStopsAndDurationLayout = rootView.findViewById(id);
      if (timelineStepStopsAndDurationLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a GuidingStepCardScrollView, even
      // when every id above was found.
      return new GuidingRoadmapV2TimelineItemPtStepViewBinding((GuidingStepCardScrollView) rootView,
          endStepHeaderLayout, endStepHeaderTitle, binding_exitDirectionLayout,
          layoutTimelineStepItem, layoutTimelineStepRoot, primaryButton, primaryProgress,
          stepAlertTrafficLayout, stepDuration, stepHeaderTitle, stepIntermediateStepsLayout,
          stepMobilityFacilities, stepOverflow, stepSubtitle, stepTitleIcon,
          timelineStepMissionCodeLayout, timelineStepNextDepartureLayout,
          timelineStepStopsAndDurationLayout);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns the
    // id into the package:type/entry form, for example com.is.android:id/primary_button, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in these classes catches this exception. A layout that drops any of these ids
    // therefore fails at bind time instead of later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
