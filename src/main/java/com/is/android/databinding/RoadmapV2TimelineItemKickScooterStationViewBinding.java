/*
 * Holds typed references to the views of the kick scooter station timeline item, so callers can
 * reach them without repeated lookups. An instance comes from one of two routes. The inflate
 * overloads build the tree from R.layout.roadmap_v2_timeline_item_kick_scooter_station_view and
 * pass its top view to bind. Callers can also call bind directly on a tree they already hold. bind
 * resolves fifteen ids in a fixed order and stops at the first one it cannot find, so the private
 * constructor runs only when every view is present.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Implements ViewBinding so code that handles any binding can reach the top view through getRoot,
 * while the public final fields give direct access to each child.
 */
public final class RoadmapV2TimelineItemKickScooterStationViewBinding implements ViewBinding {
  /**
   * The top of the tree; bind casts whatever view it receives to LinearLayout, so the layout's
   * root element must be one or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ConstraintLayout guideline that positions sibling views and draws nothing, yet bind still
   * demands it exists.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FlowLayout flowLayoutBlocks;

  @NonNull
  public final ImageView imageOperator;

  /**
   * A ConstraintLayout found by id below the root, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout layoutKickScooterStation;

  @NonNull
  public final ImageView moreInfoButton;

  /**
   * Typed as plain View, so any view class placed under this id satisfies bind.
   */
  @NonNull
  public final View moreInfoClickZone;

  /**
   * Wraps the notes subtree in its own binding, so its children are reached through this object
   * rather than through new lookups.
   */
  @NonNull
  public final RoadmapNoteListBinding notes;

  /**
   * ConstraintLayout barrier, a non-drawing helper that bind treats as required like any other
   * view.
   */
  @NonNull
  public final Barrier operatorBarrier;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ProgressBar primaryProgress;

  @NonNull
  public final ImageView seeMap;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TextView textMode;

  @NonNull
  public final TextView textOperator;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup returned
   * non-null; no field is ever null.
   */
  private RoadmapV2TimelineItemKickScooterStationViewBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline endGuideline, @NonNull FlowLayout flowLayoutBlocks,
      @NonNull ImageView imageOperator, @NonNull ConstraintLayout layoutKickScooterStation,
      @NonNull ImageView moreInfoButton, @NonNull View moreInfoClickZone,
      @NonNull RoadmapNoteListBinding notes, @NonNull Barrier operatorBarrier,
      @NonNull MaterialButton primaryButton, @NonNull ProgressBar primaryProgress,
      @NonNull ImageView seeMap, @NonNull Guideline startGuideline,
      @NonNull TextView stepHeaderTitle, @NonNull TextView textMode,
      @NonNull TextView textOperator) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.flowLayoutBlocks = flowLayoutBlocks;
    this.imageOperator = imageOperator;
    this.layoutKickScooterStation = layoutKickScooterStation;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoClickZone = moreInfoClickZone;
    this.notes = notes;
    this.operatorBarrier = operatorBarrier;
    this.primaryButton = primaryButton;
    this.primaryProgress = primaryProgress;
    this.seeMap = seeMap;
    this.startGuideline = startGuideline;
    this.stepHeaderTitle = stepHeaderTitle;
    this.textMode = textMode;
    this.textOperator = textOperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemKickScooterStationViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_* attributes on the root get no container to resolve
    // against; the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemKickScooterStationViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below; a non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_kick_scooter_station_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws only after the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemKickScooterStationViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first; a missing view breaks out to the error below.
    int id;
    // For example, if the layout lacks moreInfoButton, the five lookups before it succeed, id
    // holds R.id.moreInfoButton when the break jumps here, and the error names that id.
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

      id = R.id.image_operator;
      ImageView imageOperator = rootView.findViewById(id);
      if (imageOperator == null) {
        break missingId;
      }

      id = R.id.layout_kick_scooter_station;
      ConstraintLayout layoutKickScooterStation = rootView.findViewById(id);
      if (layoutKickScooterStation == null) {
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

      id = R.id.notes;
      // Fetched as a plain View because it is handed to RoadmapNoteListBinding.bind, not stored
      // directly.
      View notes = rootView.findViewById(id);
      if (notes == null) {
        break missingId;
      }
      RoadmapNoteListBinding binding_notes = RoadmapNoteListBinding.bind(notes);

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

      id = R.id.seeMap;
      ImageView seeMap = rootView.findViewById(id);
      if (seeMap == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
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

      // The constructor receives the nested notes binding, not the raw notes view.
      return new RoadmapV2TimelineItemKickScooterStationViewBinding((LinearLayout) rootView,
          endGuideline, flowLayoutBlocks, imageOperator, layoutKickScooterStation, moreInfoButton,
          moreInfoClickZone, binding_notes, operatorBarrier, primaryButton, primaryProgress,
          seeMap, startGuideline, stepHeaderTitle, textMode, textOperator);
    }
    // Turns the last recorded id into its resource name, of the form package:id/entry, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
