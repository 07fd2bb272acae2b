/*
 * Looks up and holds every view of the bike-sharing station item layout so callers can fill it in
 * without repeated lookups. bind checks each required id in a fixed order and stops at the first
 * one absent. The notes child is wrapped in its own RoadmapNoteListBinding, which nests the note
 * list binding inside this one. The root ConstraintLayout is exposed both through getRoot and as
 * layoutBikeSharingStation.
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

import org.apmem.tools.layouts.FlowLayout;

public final class RoadmapSharedItemBikeSharingStationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FlowLayout flowLayoutBlocks;

  @NonNull
  public final ImageView imageOperator;

  @NonNull
  public final ConstraintLayout layoutBikeSharingStation;

  @NonNull
  public final ImageView moreInfoButton;

  /**
   * Declared as a plain View, so any view type carrying this id is accepted.
   */
  @NonNull
  public final View moreInfoClickZone;

  /**
   * A nested binding rather than a view; its getRoot is the RecyclerView found under the notes id.
   */
  @NonNull
  public final RoadmapNoteListBinding notes;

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
  public final TextView textMode;

  @NonNull
  public final TextView textOperator;

  private RoadmapSharedItemBikeSharingStationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull FlowLayout flowLayoutBlocks,
      @NonNull ImageView imageOperator, @NonNull ConstraintLayout layoutBikeSharingStation,
      @NonNull ImageView moreInfoButton, @NonNull View moreInfoClickZone,
      @NonNull RoadmapNoteListBinding notes, @NonNull Barrier operatorBarrier,
      @NonNull MaterialButton primaryButton, @NonNull ProgressBar primaryProgress,
      @NonNull ImageView seeMap, @NonNull Guideline startGuideline, @NonNull TextView textMode,
      @NonNull TextView textOperator) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.flowLayoutBlocks = flowLayoutBlocks;
    this.imageOperator = imageOperator;
    this.layoutBikeSharingStation = layoutBikeSharingStation;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoClickZone = moreInfoClickZone;
    this.notes = notes;
    this.operatorBarrier = operatorBarrier;
    this.primaryButton = primaryButton;
    this.primaryProgress = primaryProgress;
    this.seeMap = seeMap;
    this.startGuideline = startGuideline;
    this.textMode = textMode;
    this.textOperator = textOperator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapSharedItemBikeSharingStationViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapSharedItemBikeSharingStationViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand; a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.roadmap_shared_item_bike_sharing_station_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapSharedItemBikeSharingStationViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the exception can name the view that was
    // absent.
    int id;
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

      // The root is both rootView and layoutBikeSharingStation, so this lookup cannot fail.
      ConstraintLayout layoutBikeSharingStation = (ConstraintLayout) rootView;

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
      View notes = rootView.findViewById(id);
      if (notes == null) {
        break missingId;
      }
      // RoadmapNoteListBinding.bind only casts, so a notes view that is not a RecyclerView raises
      // ClassCastException here instead of the missing-id error.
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

      // Reached only when all twelve lookups found a view, so every public field is non-null.
      return new RoadmapSharedItemBikeSharingStationViewBinding((ConstraintLayout) rootView,
          endGuideline, flowLayoutBlocks, imageOperator, layoutBikeSharingStation, moreInfoButton,
          moreInfoClickZone, binding_notes, operatorBarrier, primaryButton, primaryProgress, seeMap,
          startGuideline, textMode, textOperator);
    }
    // Example: if the layout lacks seeMap, the block exits with id equal to R.id.seeMap, and the
    // message ends with that id's full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
