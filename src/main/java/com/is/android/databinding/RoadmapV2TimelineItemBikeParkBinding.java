/*
 * Binds the bike-park timeline item layout, rooted at a LinearLayout, to typed fields for fifteen
 * child views. One of those fields is an included note list, wrapped in its own binding. Instances
 * are built only through bind, called either directly on an existing view or through inflate. bind
 * resolves the children one by one in a fixed order and throws on the first ID it cannot find.
 * Layout helpers such as the two guidelines and the barrier are required just like the visible
 * widgets, so taking any of them out of the layout makes bind fail.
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

public final class RoadmapV2TimelineItemBikeParkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout helper that draws nothing, yet it must still be present in the layout for
   * bind to succeed.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FlowLayout flowLayoutBlocks;

  @NonNull
  public final ImageView imageOperator;

  @NonNull
  public final ConstraintLayout layoutBikePark;

  @NonNull
  public final ImageView moreInfoButton;

  /**
   * Typed as plain View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View moreInfoClickZone;

  /**
   * Not a view but a nested binding over the included note list; the views inside that include are
   * reached through this field.
   */
  @NonNull
  public final RoadmapNoteListBinding notes;

  /**
   * Another non-drawing ConstraintLayout helper, looked up and required like the widgets.
   */
  @NonNull
  public final Barrier operatorBarrier;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ProgressBar primaryProgress;

  @NonNull
  public final ImageView searchView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TextView textMode;

  @NonNull
  public final TextView textOperator;

  /**
   * Private, so every instance has passed the lookups in bind.
   */
  private RoadmapV2TimelineItemBikeParkBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline endGuideline, @NonNull FlowLayout flowLayoutBlocks,
      @NonNull ImageView imageOperator, @NonNull ConstraintLayout layoutBikePark,
      @NonNull ImageView moreInfoButton, @NonNull View moreInfoClickZone,
      @NonNull RoadmapNoteListBinding notes, @NonNull Barrier operatorBarrier,
      @NonNull MaterialButton primaryButton, @NonNull ProgressBar primaryProgress,
      @NonNull ImageView searchView, @NonNull Guideline startGuideline,
      @NonNull TextView stepHeaderTitle, @NonNull TextView textMode, @NonNull TextView textOperator) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.flowLayoutBlocks = flowLayoutBlocks;
    this.imageOperator = imageOperator;
    this.layoutBikePark = layoutBikePark;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoClickZone = moreInfoClickZone;
    this.notes = notes;
    this.operatorBarrier = operatorBarrier;
    this.primaryButton = primaryButton;
    this.primaryProgress = primaryProgress;
    this.searchView = searchView;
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
  public static RoadmapV2TimelineItemBikeParkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemBikeParkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even with a parent, so inflate returns the new root for bind
    // while the parent still supplies its layout params.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_bike_park, parent, false);
    // Attaching is done by hand; a true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemBikeParkBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the first missing ID for
    // the message after the block. findViewById searches the whole subtree under the root.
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

      id = R.id.layout_bike_park;
      ConstraintLayout layoutBikePark = rootView.findViewById(id);
      if (layoutBikePark == null) {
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

      // Only the container of the included layout is checked here; the views inside it are
      // resolved by RoadmapNoteListBinding.bind on that container.
      id = R.id.notes;
      View notes = rootView.findViewById(id);
      if (notes == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so any exception from the nested bind comes out here,
      // before operatorBarrier and the later IDs are looked up.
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

      id = R.id.searchView;
      ImageView searchView = rootView.findViewById(id);
      if (searchView == null) {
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

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new RoadmapV2TimelineItemBikeParkBinding((LinearLayout) rootView, endGuideline,
          flowLayoutBlocks, imageOperator, layoutBikePark, moreInfoButton, moreInfoClickZone,
          binding_notes, operatorBarrier, primaryButton, primaryProgress, searchView,
          startGuideline, stepHeaderTitle, textMode, textOperator);
    }
    // Builds the message from the resource name of the failing ID. For example, a missing
    // text_operator view gives a message ending in its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
