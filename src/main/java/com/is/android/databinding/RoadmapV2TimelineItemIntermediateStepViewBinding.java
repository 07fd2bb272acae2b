/*
 * Binds the intermediate-step timeline item, whose layout is a single TextView. That TextView
 * serves as both the root and the stepDirectionText field. bind does no lookup; it null-checks and
 * casts the given view.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class RoadmapV2TimelineItemIntermediateStepViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final TextView stepDirectionText;

  private RoadmapV2TimelineItemIntermediateStepViewBinding(@NonNull TextView rootView,
      @NonNull TextView stepDirectionText) {
    this.rootView = rootView;
    this.stepDirectionText = stepDirectionText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemIntermediateStepViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemIntermediateStepViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false, so inflate returns the TextView itself for bind. A true flag
    // with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_intermediate_step_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemIntermediateStepViewBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so this makes a null argument fail with a
    // message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextView, for example when bind is handed
    // another layout's root.
    TextView stepDirectionText = (TextView) rootView;

    return new RoadmapV2TimelineItemIntermediateStepViewBinding((TextView) rootView,
        stepDirectionText);
  }
}
