/*
 * Holds typed references to the views of the public transport step item in the timeline, resolved
 * once for reuse. Both inflate overloads build the tree from
 * R.layout.roadmap_v2_timeline_item_pt_step_view and pass its top view to bind; callers may also
 * call bind directly on an existing tree. bind runs nineteen id lookups in a fixed order and takes
 * one reference straight from the root without a lookup. Only when every lookup succeeds does it
 * call the private constructor, so no field of a returned instance is null. The notes subtree gets
 * its own nested binding.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.views.roadmapv2.timeline.view.steps.base.stops.TimelineIntermediateStepsLayoutStops;
import com.is.android.views.roadmapv2.timeline.view.steps.publictransport.TimelineDisruptionsLayout;

/**
 * Implements ViewBinding; getRoot returns the RelativeLayout at the top, and the public final
 * fields give direct access to its children.
 */
public final class RoadmapV2TimelineItemPtStepViewBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout endStepHeaderLayout;

  @NonNull
  public final TextView endStepHeaderTitle;

  @NonNull
  public final FrameLayout layoutTimelineStepItem;

  /**
   * Always the same object as rootView; bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout layoutTimelineStepRoot;

  @NonNull
  public final ImageView lineIcon;

  /**
   * A separate binding over the notes subtree, so its children are reached through this object.
   */
  @NonNull
  public final RoadmapNoteListBinding notes;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ProgressBar primaryProgress;

  /**
   * TimelineDisruptionsLayout view; bind's lookup throws ClassCastException if the view under this
   * id is of another class.
   */
  @NonNull
  public final TimelineDisruptionsLayout stepAlertTrafficLayout;

  @NonNull
  public final TextView stepDuration;

  @NonNull
  public final TextView stepHeaderTitle;

  /**
   * TimelineIntermediateStepsLayoutStops view, found by id and cast to that class like the other
   * children.
   */
  @NonNull
  public final TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout;

  @NonNull
  public final TextView stepMobilityFacilities;

  @NonNull
  public final TextView stepMode;

  @NonNull
  public final ImageView stepOverflow;

  @NonNull
  public final TextView stepSubtitle;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final LinearLayout timelineStepMissionCodeLayout;

  @NonNull
  public final LinearLayout timelineStepNextDepartureLayout;

  @NonNull
  public final LinearLayout timelineStepStopsAndDurationLayout;

  /**
   * Private, called only by bind once every lookup has returned a view, which keeps all twenty-one
   * fields non-null.
   */
  private RoadmapV2TimelineItemPtStepViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout endStepHeaderLayout, @NonNull TextView endStepHeaderTitle,
      @NonNull FrameLayout layoutTimelineStepItem, @NonNull RelativeLayout layoutTimelineStepRoot,
      @NonNull ImageView lineIcon, @NonNull RoadmapNoteListBinding notes,
      @NonNull MaterialButton primaryButton, @NonNull ProgressBar primaryProgress,
      @NonNull TimelineDisruptionsLayout stepAlertTrafficLayout, @NonNull TextView stepDuration,
      @NonNull TextView stepHeaderTitle, @NonNull TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout,
      @NonNull TextView stepMobilityFacilities, @NonNull TextView stepMode,
      @NonNull ImageView stepOverflow, @NonNull TextView stepSubtitle, @NonNull TextView stepTitle,
      @NonNull LinearLayout timelineStepMissionCodeLayout,
      @NonNull LinearLayout timelineStepNextDepartureLayout,
      @NonNull LinearLayout timelineStepStopsAndDurationLayout) {
    this.rootView = rootView;
    this.endStepHeaderLayout = endStepHeaderLayout;
    this.endStepHeaderTitle = endStepHeaderTitle;
    this.layoutTimelineStepItem = layoutTimelineStepItem;
    this.layoutTimelineStepRoot = layoutTimelineStepRoot;
    this.lineIcon = lineIcon;
    this.notes = notes;
    this.primaryButton = primaryButton;
    this.primaryProgress = primaryProgress;
    this.stepAlertTrafficLayout = stepAlertTrafficLayout;
    this.stepDuration = stepDuration;
    this.stepHeaderTitle = stepHeaderTitle;
    this.stepIntermediateStepsLayout = stepIntermediateStepsLayout;
    this.stepMobilityFacilities = stepMobilityFacilities;
    this.stepMode = stepMode;
    this.stepOverflow = stepOverflow;
    this.stepSubtitle = stepSubtitle;
    this.stepTitle = stepTitle;
    this.timelineStepMissionCodeLayout = timelineStepMissionCodeLayout;
    this.timelineStepNextDepartureLayout = timelineStepNextDepartureLayout;
    this.timelineStepStopsAndDurationLayout = timelineStepStopsAndDurationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemPtStepViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no container to resolve
    // against until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemPtStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose; attaching happens below, and the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_pt_step_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding after attaching means a layout missing a view throws only once the root is already
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemPtStepViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first; a missing view breaks out to the error below.
    int id;
    // For example, if step_mode is missing, the twelve lookups before it succeed, id holds
    // R.id.step_mode at the break, and the error reports that id.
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

      id = R.id.layout_timeline_step_item;
      FrameLayout layoutTimelineStepItem = rootView.findViewById(id);
      if (layoutTimelineStepItem == null) {
        break missingId;
      }

      // The root is reused here with no lookup and no null check, and id keeps its previous value.
      // If the root is not a RelativeLayout, this cast throws ClassCastException before any later
      // view is checked.
      RelativeLayout layoutTimelineStepRoot = (RelativeLayout) rootView;

      id = R.id.lineIcon;
      ImageView lineIcon = rootView.findViewById(id);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.notes;
      // Read as a plain View because it goes to RoadmapNoteListBinding.bind and the resulting
      // binding is what gets stored.
      View notes = rootView.findViewById(id);
      if (notes == null) {
        break missingId;
      }
      RoadmapNoteListBinding binding_notes = RoadmapNoteListBinding.bind(notes);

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
      // Cast to a custom view class, so a differing class under step_intermediate_steps_layout
      // throws ClassCastException rather than breaking out.
      TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout = rootView.findViewById(id);
      if (stepIntermediateStepsLayout == null) {
        break missingId;
      }

      id = R.id.step_mobility_facilities;
      TextView stepMobilityFacilities = rootView.findViewById(id);
      if (stepMobilityFacilities == null) {
        break missingId;
      }

      id = R.id.step_mode;
      TextView stepMode = rootView.findViewById(id);
      if (stepMode == null) {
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

      id = R.id.step_title;
      TextView stepTitle = rootView.findViewById(id);
      if (stepTitle == null) {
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

      // The root is passed twice: once as rootView and again as layoutTimelineStepRoot, both the
      // same object.
      return new RoadmapV2TimelineItemPtStepViewBinding((RelativeLayout) rootView,
          endStepHeaderLayout, endStepHeaderTitle, layoutTimelineStepItem, layoutTimelineStepRoot,
          lineIcon, binding_notes, primaryButton, primaryProgress, stepAlertTrafficLayout,
          stepDuration, stepHeaderTitle, stepIntermediateStepsLayout, stepMobilityFacilities,
          stepMode, stepOverflow, stepSubtitle, stepTitle, timelineStepMissionCodeLayout,
          timelineStepNextDepartureLayout, timelineStepStopsAndDurationLayout);
    }
    // Builds the message from the resource name of the last recorded id, of the form
    // package:id/entry, so the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
