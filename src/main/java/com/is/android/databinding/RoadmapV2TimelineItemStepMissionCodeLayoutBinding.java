/*
 * Binds the mission code layout: three UpcomingMissionCodesView children and the two views between
 * them, all found by id under a LinearLayout root. inflate creates the tree from
 * R.layout.roadmap_v2_timeline_item_step_mission_code_layout and delegates to bind, which throws
 * on the first absent id. nextDepartureLayout is not looked up at all; it is the root itself.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.core.ui.transport.UpcomingMissionCodesView;
import com.is.android.R;

public final class RoadmapV2TimelineItemStepMissionCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UpcomingMissionCodesView first;

  @NonNull
  public final View firstToSecond;

  /**
   * Same object as the one getRoot returns.
   */
  @NonNull
  public final LinearLayout nextDepartureLayout;

  @NonNull
  public final UpcomingMissionCodesView second;

  @NonNull
  public final View secondToThird;

  @NonNull
  public final UpcomingMissionCodesView third;

  private RoadmapV2TimelineItemStepMissionCodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull UpcomingMissionCodesView first, @NonNull View firstToSecond,
      @NonNull LinearLayout nextDepartureLayout, @NonNull UpcomingMissionCodesView second,
      @NonNull View secondToThird, @NonNull UpcomingMissionCodesView third) {
    this.rootView = rootView;
    this.first = first;
    this.firstToSecond = firstToSecond;
    this.nextDepartureLayout = nextDepartureLayout;
    this.second = second;
    this.secondToThird = secondToThird;
    this.third = third;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineItemStepMissionCodeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemStepMissionCodeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_step_mission_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemStepMissionCodeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break jumps to the throw with id set to the lookup that failed; the order is first,
    // firstToSecond, second, secondToThird, third.
    missingId: {
      id = R.id.first;
      UpcomingMissionCodesView first = rootView.findViewById(id);
      if (first == null) {
        break missingId;
      }

      id = R.id.firstToSecond;
      View firstToSecond = rootView.findViewById(id);
      if (firstToSecond == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is reused; the cast throws
      // ClassCastException if the root is not a LinearLayout, before second is looked up.
      LinearLayout nextDepartureLayout = (LinearLayout) rootView;

      id = R.id.second;
      UpcomingMissionCodesView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.secondToThird;
      View secondToThird = rootView.findViewById(id);
      if (secondToThird == null) {
        break missingId;
      }

      id = R.id.third;
      UpcomingMissionCodesView third = rootView.findViewById(id);
      if (third == null) {
        break missingId;
      }

      return new RoadmapV2TimelineItemStepMissionCodeLayoutBinding((LinearLayout) rootView, first,
          firstToSecond, nextDepartureLayout, second, secondToThird, third);
    }
    // Reached only through a break; getResourceName converts the failing id into a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
