/*
 * Binds the roadmap_v2_timeline_item_vtc layout. inflate turns the layout resource into a view
 * tree and hands its root to bind, which looks up fourteen child views by id and stores them in
 * final fields together with the root. A nested RoadmapNoteListBinding is built from the view with
 * id notes, so that layout's own bind checks its children in the same pass. The first id that
 * cannot be found stops the lookup and surfaces as a NullPointerException naming the resource, so
 * callers get either a fully populated binding or an exception.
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

public final class RoadmapV2TimelineItemVtcBinding implements ViewBinding {
  /**
   * Top element of the inflated layout, returned by getRoot; bind casts the passed view to
   * LinearLayout only after every lookup has succeeded, so a different top element type fails with
   * ClassCastException at that point.
   */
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
  public final ConstraintLayout layoutVtc;

  @NonNull
  public final ImageView moreInfoButton;

  @NonNull
  public final View moreInfoClickZone;

  /**
   * Binding for the included note list, created by RoadmapNoteListBinding.bind on the view found
   * under id notes rather than holding that raw view itself.
   */
  @NonNull
  public final RoadmapNoteListBinding notes;

  @NonNull
  public final ProgressBar primaryProgress;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TextView textOperator;

  @NonNull
  public final TextView textVtc;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private RoadmapV2TimelineItemVtcBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonBook, @NonNull Guideline endGuideline,
      @NonNull Barrier firstGroupBarrier, @NonNull FlowLayout flowLayoutBlocks,
      @NonNull ImageView imageOperator, @NonNull ConstraintLayout layoutVtc,
      @NonNull ImageView moreInfoButton, @NonNull View moreInfoClickZone,
      @NonNull RoadmapNoteListBinding notes, @NonNull ProgressBar primaryProgress,
      @NonNull Guideline startGuideline, @NonNull TextView stepHeaderTitle,
      @NonNull TextView textOperator, @NonNull TextView textVtc) {
    this.rootView = rootView;
    this.buttonBook = buttonBook;
    this.endGuideline = endGuideline;
    this.firstGroupBarrier = firstGroupBarrier;
    this.flowLayoutBlocks = flowLayoutBlocks;
    this.imageOperator = imageOperator;
    this.layoutVtc = layoutVtc;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoClickZone = moreInfoClickZone;
    this.notes = notes;
    this.primaryProgress = primaryProgress;
    this.startGuideline = startGuideline;
    this.stepHeaderTitle = stepHeaderTitle;
    this.textOperator = textOperator;
    this.textVtc = textVtc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static RoadmapV2TimelineItemVtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemVtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root;
    // attaching is always false here and is done by hand below, so an attachToParent of true needs
    // a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_vtc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemVtcBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the labeled block, it still holds the id
    // of the view that was not found.
    int id;
    missingId: {
      id = R.id.button_book;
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

      id = R.id.layout_vtc;
      ConstraintLayout layoutVtc = rootView.findViewById(id);
      if (layoutVtc == null) {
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
      // Runs the nested binding's own checks right away, so a missing child inside the note list
      // throws from there before primary_progress and the later ids are looked up.
      RoadmapNoteListBinding binding_notes = RoadmapNoteListBinding.bind(notes);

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

      id = R.id.text_vtc;
      TextView textVtc = rootView.findViewById(id);
      if (textVtc == null) {
        break missingId;
      }

      return new RoadmapV2TimelineItemVtcBinding((LinearLayout) rootView, buttonBook, endGuideline,
          firstGroupBarrier, flowLayoutBlocks, imageOperator, layoutVtc, moreInfoButton,
          moreInfoClickZone, binding_notes, primaryProgress, startGuideline, stepHeaderTitle,
          textOperator, textVtc);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
