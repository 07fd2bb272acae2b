/*
 * Binds the step title layout, whose ConstraintLayout root holds a line icon, mode and title
 * texts, and an overflow icon. inflate builds the view and delegates to bind, which checks the
 * four ids in order and casts the root to ConstraintLayout.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class GuidingRoadmapV2TimelineItemStepTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lineIcon;

  @NonNull
  public final TextView stepMode;

  @NonNull
  public final ImageView stepOverflow;

  @NonNull
  public final TextView stepTitle;

  /**
   * Private, so the four views only arrive after bind has confirmed each one exists.
   */
  private GuidingRoadmapV2TimelineItemStepTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lineIcon, @NonNull TextView stepMode, @NonNull ImageView stepOverflow,
      @NonNull TextView stepTitle) {
    this.rootView = rootView;
    this.lineIcon = lineIcon;
    this.stepMode = stepMode;
    this.stepOverflow = stepOverflow;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidingRoadmapV2TimelineItemStepTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineItemStepTitleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps the return value as the inflated title layout rather than the
    // parent, so bind runs on the correct root.
    View root = inflater.inflate(R.layout.guiding_roadmap_v2_timeline_item_step_title_layout, parent, false);
    // A true flag with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineItemStepTitleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in the order lineIcon, step_mode, step_overflow, step_title. The first one
    // that findViewById cannot resolve anywhere under the root is the one reported.
    missingId: {
      id = R.id.lineIcon;
      ImageView lineIcon = rootView.findViewById(id);
      if (lineIcon == null) {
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

      id = R.id.step_title;
      TextView stepTitle = rootView.findViewById(id);
      if (stepTitle == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails here with ClassCastException, even
      // when all four children exist.
      return new GuidingRoadmapV2TimelineItemStepTitleLayoutBinding((ConstraintLayout) rootView,
          lineIcon, stepMode, stepOverflow, stepTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
