/*
 * Holds typed references to the views of the parking timeline item, resolved once so callers can
 * reach them without repeated lookups. Both inflate overloads build the tree from
 * R.layout.roadmap_v2_timeline_item_parking and then call bind. bind also works on any tree the
 * caller already has. It resolves fourteen ids in a fixed order and fails on the first one it
 * cannot find. Only when all succeed does it call the private constructor, so every field of a
 * returned instance is non-null.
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
 * Implements ViewBinding; getRoot exposes the top view and the public final fields expose the
 * children.
 */
public final class RoadmapV2TimelineItemParkingBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the parking layout's root element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  /**
   * ConstraintLayout barrier, a non-drawing helper that bind still requires.
   */
  @NonNull
  public final Barrier firstGroupBarrier;

  @NonNull
  public final FlowLayout flowLayoutBlocks;

  @NonNull
  public final ImageView imageOperator;

  /**
   * ConstraintLayout found below the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutParking;

  @NonNull
  public final ImageView moreInfoButton;

  /**
   * Plain View type, so bind accepts any view class under this id.
   */
  @NonNull
  public final View moreInfoClickZone;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ProgressBar primaryProgress;

  /**
   * Despite its name this is an ImageView, and bind casts the found view to ImageView.
   */
  @NonNull
  public final ImageView searchView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TextView textModeDescription;

  @NonNull
  public final TextView textOperator;

  /**
   * Reachable only from bind, after all fourteen lookups have returned views.
   */
  private RoadmapV2TimelineItemParkingBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline endGuideline, @NonNull Barrier firstGroupBarrier,
      @NonNull FlowLayout flowLayoutBlocks, @NonNull ImageView imageOperator,
      @NonNull ConstraintLayout layoutParking, @NonNull ImageView moreInfoButton,
      @NonNull View moreInfoClickZone, @NonNull MaterialButton primaryButton,
      @NonNull ProgressBar primaryProgress, @NonNull ImageView searchView,
      @NonNull Guideline startGuideline, @NonNull TextView stepHeaderTitle,
      @NonNull TextView textModeDescription, @NonNull TextView textOperator) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.firstGroupBarrier = firstGroupBarrier;
    this.flowLayoutBlocks = flowLayoutBlocks;
    this.imageOperator = imageOperator;
    this.layoutParking = layoutParking;
    this.moreInfoButton = moreInfoButton;
    this.moreInfoClickZone = moreInfoClickZone;
    this.primaryButton = primaryButton;
    this.primaryProgress = primaryProgress;
    this.searchView = searchView;
    this.startGuideline = startGuideline;
    this.stepHeaderTitle = stepHeaderTitle;
    this.textModeDescription = textModeDescription;
    this.textOperator = textOperator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, leaving the root without container layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_parking, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Runs after any attach, so a layout missing a view throws with its root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemParkingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first; a missing view breaks out to the error below.
    int id;
    // For example, if searchView is missing, nine lookups pass, id is left at R.id.searchView, and
    // the break lands at the error that names it.
    missingId: {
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

      id = R.id.layout_parking;
      ConstraintLayout layoutParking = rootView.findViewById(id);
      if (layoutParking == null) {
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

      id = R.id.text_mode_description;
      TextView textModeDescription = rootView.findViewById(id);
      if (textModeDescription == null) {
        break missingId;
      }

      id = R.id.text_operator;
      TextView textOperator = rootView.findViewById(id);
      if (textOperator == null) {
        break missingId;
      }

      // The cast repeats the rule that the root must be a LinearLayout; any other type throws
      // ClassCastException here.
      return new RoadmapV2TimelineItemParkingBinding((LinearLayout) rootView, endGuideline,
          firstGroupBarrier, flowLayoutBlocks, imageOperator, layoutParking, moreInfoButton,
          moreInfoClickZone, primaryButton, primaryProgress, searchView, startGuideline,
          stepHeaderTitle, textModeDescription, textOperator);
    }
    // Looks up the name of the last id tried, such as package:id/searchView, to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
