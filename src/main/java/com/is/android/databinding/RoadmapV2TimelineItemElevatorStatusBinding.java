/*
 * Binds the elevator-status timeline item, whose layout is a single AppCompatButton. That button
 * is both the root and the seeElevatorButton field. No lookup takes place: bind only null-checks
 * and casts the view it is given.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class RoadmapV2TimelineItemElevatorStatusBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final AppCompatButton seeElevatorButton;

  private RoadmapV2TimelineItemElevatorStatusBinding(@NonNull AppCompatButton rootView,
      @NonNull AppCompatButton seeElevatorButton) {
    this.rootView = rootView;
    this.seeElevatorButton = seeElevatorButton;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemElevatorStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemElevatorStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false, so inflate returns the button itself for bind. A true flag
    // with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_elevator_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemElevatorStatusBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so this check makes a null argument fail with a
    // message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an AppCompatButton, for example when bind is
    // handed the root of a different layout.
    AppCompatButton seeElevatorButton = (AppCompatButton) rootView;

    return new RoadmapV2TimelineItemElevatorStatusBinding((AppCompatButton) rootView,
        seeElevatorButton);
  }
}
