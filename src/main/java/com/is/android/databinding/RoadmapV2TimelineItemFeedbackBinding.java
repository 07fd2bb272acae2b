/*
 * Binds the feedback timeline item, a LinearLayout root with a title, yes and no buttons, a
 * ConstraintLayout container and three guidelines. inflate creates the layout and passes its root
 * to bind. bind looks up the seven children in a fixed order and throws an exception naming the
 * first one missing. The guidelines draw nothing but are required all the same, so removing one
 * from the layout breaks bind.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

public final class RoadmapV2TimelineItemFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonNo;

  @NonNull
  public final MaterialButton buttonYes;

  @NonNull
  public final Guideline endGuideline;

  /**
   * A guideline that draws nothing, yet it must still be present for bind to succeed.
   */
  @NonNull
  public final Guideline guidelineVerticalInCenter;

  @NonNull
  public final ConstraintLayout layoutFeedback;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only after every lookup in bind has succeeded.
   */
  private RoadmapV2TimelineItemFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonNo, @NonNull MaterialButton buttonYes,
      @NonNull Guideline endGuideline, @NonNull Guideline guidelineVerticalInCenter,
      @NonNull ConstraintLayout layoutFeedback, @NonNull Guideline startGuideline,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.endGuideline = endGuideline;
    this.guidelineVerticalInCenter = guidelineVerticalInCenter;
    this.layoutFeedback = layoutFeedback;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; nothing is attached and no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even with a parent, so inflate returns the new root for bind
    // while the parent still supplies its layout params.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_feedback, parent, false);
    // Attaching is done by hand; a true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, so a break leaves id naming the view that was not
    // found. For example, a missing title leaves id at R.id.title after all six earlier lookups
    // succeeded.
    missingId: {
      id = R.id.button_no;
      MaterialButton buttonNo = rootView.findViewById(id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_yes;
      MaterialButton buttonYes = rootView.findViewById(id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_in_center;
      Guideline guidelineVerticalInCenter = rootView.findViewById(id);
      if (guidelineVerticalInCenter == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      ConstraintLayout layoutFeedback = rootView.findViewById(id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new RoadmapV2TimelineItemFeedbackBinding((LinearLayout) rootView, buttonNo, buttonYes,
          endGuideline, guidelineVerticalInCenter, layoutFeedback, startGuideline, title);
    }
    // Turns the numeric ID into its resource name so the message identifies the missing layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
