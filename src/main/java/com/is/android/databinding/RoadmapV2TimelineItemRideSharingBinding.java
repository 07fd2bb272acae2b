/*
 * Holds typed references to the views of the ride-sharing timeline item so callers reach them
 * without repeated lookups. Both inflate methods build the tree from
 * R.layout.roadmap_v2_timeline_item_ride_sharing and pass it to bind, which is where all
 * references are resolved; bind can also take a tree inflated elsewhere. bind checks every child
 * id before the private constructor runs, so a finished instance never holds a null field. The
 * notes sub-tree is wrapped in its own RoadmapNoteListBinding instead of being kept as a plain
 * view.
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

public final class RoadmapV2TimelineItemRideSharingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonBook;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Barrier firstGroupBarrier;

  @NonNull
  public final FlowLayout flowLayoutBlocks;

  @NonNull
  public final ImageView imageOperator;

  @NonNull
  public final ConstraintLayout layoutRidesharing;

  @NonNull
  public final ImageView moreInfoButton;

  @NonNull
  public final View moreInfoClickZone;

  /**
   * Nested binding built in bind from the view with id notes; callers reach the note list's
   * children through this object, not through findViewById on the root.
   */
  @NonNull
  public final RoadmapNoteListBinding notes;

  @NonNull
  public final ProgressBar primaryProgress;

  @NonNull
  public final ImageView seeMap;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TextView textOperator;

  @NonNull
  public final TextView textRideSharing;

  /**
   * Only stores references; the null checks have already been done by bind, the sole caller.
   */
  private RoadmapV2TimelineItemRideSharingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonBook, @NonNull Guideline endGuideline,
      @NonNull Barrier firstGroupBarrier, @NonNull FlowLayout flowLayoutBlocks,
      @NonNull ImageView imageOperator, @NonNull ConstraintLayout layoutRidesharing,
      @NonNull ImageView moreInfoButton, @NonNull View moreInfoClickZone,
      @NonNull RoadmapNoteListBinding notes, @NonNull ProgressBar primaryProgress,
      @NonNull ImageView seeMap, @NonNull Guideline startGuideline,
      @NonNull TextView stepHeaderTitle, @NonNull TextView textOperator,
      @NonNull TextView textRideSharing) {
    this.rootView = rootView;
    this.buttonBook = buttonBook;
    this.endGuideline = endGuideline;
    this.firstGroupBarrier = firstGroupBarrier;
    this.flowLayoutBlocks = flowLayoutBlocks;
    this.imageOperator = imageOperator;
    this.layoutRidesharing = layoutRidesharing;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoClickZone = moreInfoClickZone;
    this.notes = notes;
    this.primaryProgress = primaryProgress;
    this.seeMap = seeMap;
    this.startGuideline = startGuideline;
    this.stepHeaderTitle = stepHeaderTitle;
    this.textOperator = textOperator;
    this.textRideSharing = textRideSharing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to resolve the root's layout params against,
   * and the view is returned detached.
   */
  @NonNull
  public static RoadmapV2TimelineItemRideSharingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemRideSharingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params while attaching is left to the check below;
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_ride_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first null, so if both button_book and
   * text_operator were absent, only button_book would be named.
   */
  @NonNull
  public static RoadmapV2TimelineItemRideSharingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break skips the rest of this labeled block and lands on the throw with id still set to the
    // failed lookup; reaching the return means all lookups succeeded.
    missingId: {
      id = R.id.button_book;
      // findViewById searches the root and its descendants, and the result is cast to the declared
      // type here, so a view with this id but another class fails with ClassCastException rather
      // than at the null check.
      MaterialButton buttonBook = rootView.findViewById(id);
      if (buttonBook == null) {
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

      id = R.id.layout_ridesharing;
      ConstraintLayout layoutRidesharing = rootView.findViewById(id);
      if (layoutRidesharing == null) {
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
      // The nested binding is built as soon as its root is found, before the remaining lookups
      // run.
      RoadmapNoteListBinding binding_notes = RoadmapNoteListBinding.bind(notes);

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

      id = R.id.text_operator;
      TextView textOperator = rootView.findViewById(id);
      if (textOperator == null) {
        break missingId;
      }

      id = R.id.text_ride_sharing;
      TextView textRideSharing = rootView.findViewById(id);
      if (textRideSharing == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups, so a root of another type fails
      // with ClassCastException even when every child is present.
      return new RoadmapV2TimelineItemRideSharingBinding((LinearLayout) rootView, buttonBook,
          endGuideline, firstGroupBarrier, flowLayoutBlocks, imageOperator, layoutRidesharing,
          moreInfoButton, moreInfoClickZone, binding_notes, primaryProgress, seeMap, startGuideline,
          stepHeaderTitle, textOperator, textRideSharing);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
