/*
 * Holds typed references to the views of the ride-hailing timeline item, built from
 * R.layout.roadmap_v2_timeline_item_ridehailing. inflate creates the tree and delegates to bind.
 * bind looks up each child by id under the root in a fixed order, throws on the first one absent,
 * and then builds the instance in one constructor call. Each field is final, so a binding keeps
 * the same views for its whole lifetime; views that sit inside the layout are not re-queried after
 * bind returns. The notes view is turned into a nested RoadmapNoteListBinding during the same
 * pass.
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
 * Instances come only from bind, because the constructor is private.
 */
public final class RoadmapV2TimelineItemRidehailingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonBook;

  /**
   * Looked up separately from buttonBook; both must exist in the layout for bind to succeed.
   */
  @NonNull
  public final ProgressBar buttonBookProgress;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Barrier firstGroupBarrier;

  @NonNull
  public final FlowLayout flowLayoutBlocks;

  @NonNull
  public final ImageView imageOperator;

  @NonNull
  public final ConstraintLayout layoutRidehailing;

  @NonNull
  public final ImageView moreInfoButton;

  @NonNull
  public final View moreInfoClickZone;

  /**
   * Nested binding for the notes sub-tree; its construction is delegated to
   * RoadmapNoteListBinding.bind with the view found under id notes.
   */
  @NonNull
  public final RoadmapNoteListBinding notes;

  @NonNull
  public final ImageView seeStepOnMap;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView stepDistance;

  /**
   * A child LinearLayout found by its own id; it is a different object from the root returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout stepDistanceAndDurationLayout;

  @NonNull
  public final TextView stepDuration;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TextView textMode;

  @NonNull
  public final TextView textOperator;

  /**
   * Assigns all twenty references in the same order as the parameter list; bind passes them in
   * that order, so adding a view means changing both places.
   */
  private RoadmapV2TimelineItemRidehailingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonBook, @NonNull ProgressBar buttonBookProgress,
      @NonNull View divider, @NonNull Guideline endGuideline, @NonNull Barrier firstGroupBarrier,
      @NonNull FlowLayout flowLayoutBlocks, @NonNull ImageView imageOperator,
      @NonNull ConstraintLayout layoutRidehailing, @NonNull ImageView moreInfoButton,
      @NonNull View moreInfoClickZone, @NonNull RoadmapNoteListBinding notes,
      @NonNull ImageView seeStepOnMap, @NonNull Guideline startGuideline,
      @NonNull TextView stepDistance, @NonNull LinearLayout stepDistanceAndDurationLayout,
      @NonNull TextView stepDuration, @NonNull TextView stepHeaderTitle,
      @NonNull TextView textMode, @NonNull TextView textOperator) {
    this.rootView = rootView;
    this.buttonBook = buttonBook;
    this.buttonBookProgress = buttonBookProgress;
    this.divider = divider;
    this.endGuideline = endGuideline;
    this.firstGroupBarrier = firstGroupBarrier;
    this.flowLayoutBlocks = flowLayoutBlocks;
    this.imageOperator = imageOperator;
    this.layoutRidehailing = layoutRidehailing;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoClickZone = moreInfoClickZone;
    this.notes = notes;
    this.seeStepOnMap = seeStepOnMap;
    this.startGuideline = startGuideline;
    this.stepDistance = stepDistance;
    this.stepDistanceAndDurationLayout = stepDistanceAndDurationLayout;
    this.stepDuration = stepDuration;
    this.stepHeaderTitle = stepHeaderTitle;
    this.textMode = textMode;
    this.textOperator = textOperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, not a newly inflated view.
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemRidehailingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemRidehailingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater never attaches the view itself; attaching
    // happens only through the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_ridehailing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemRidehailingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Order matters for the error: with button_book and button_book_progress present but divider
    // absent, the exception names divider, and text_operator is never checked.
    missingId: {
      id = R.id.button_book;
      // The value is cast to MaterialButton on assignment; a differently typed view with this id
      // throws ClassCastException instead of breaking out.
      MaterialButton buttonBook = rootView.findViewById(id);
      if (buttonBook == null) {
        break missingId;
      }

      id = R.id.button_book_progress;
      ProgressBar buttonBookProgress = rootView.findViewById(id);
      if (buttonBookProgress == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.first_group_barrier;
      Barrier firstGroupBarrier = rootView.findViewById(id);
      if (firstGroupBarrier == null) {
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

      id = R.id.layout_ridehailing;
      ConstraintLayout layoutRidehailing = rootView.findViewById(id);
      if (layoutRidehailing == null) {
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
      View notes = rootView.findViewById(id);
      if (notes == null) {
        break missingId;
      }
      // If the notes view is found, it is bound right away, before see_step_on_map is looked up.
      RoadmapNoteListBinding binding_notes = RoadmapNoteListBinding.bind(notes);

      id = R.id.see_step_on_map;
      ImageView seeStepOnMap = rootView.findViewById(id);
      if (seeStepOnMap == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.step_distance;
      TextView stepDistance = rootView.findViewById(id);
      if (stepDistance == null) {
        break missingId;
      }

      id = R.id.stepDistanceAndDurationLayout;
      LinearLayout stepDistanceAndDurationLayout = rootView.findViewById(id);
      if (stepDistanceAndDurationLayout == null) {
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

      // The cast here requires the root itself to be a LinearLayout; otherwise a
      // ClassCastException is thrown after all lookups have passed.
      return new RoadmapV2TimelineItemRidehailingBinding((LinearLayout) rootView, buttonBook,
          buttonBookProgress, divider, endGuideline, firstGroupBarrier, flowLayoutBlocks,
          imageOperator, layoutRidehailing, moreInfoButton, moreInfoClickZone, binding_notes,
          seeStepOnMap, startGuideline, stepDistance, stepDistanceAndDurationLayout, stepDuration,
          stepHeaderTitle, textMode, textOperator);
    }
    // Reached only through a break; getResourceName turns the stored id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
