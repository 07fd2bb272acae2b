/*
 * Binds bottom_sheet_detail_line_info: inflate creates the layout detached, optionally adds it to
 * parent, and hands the root to bind. bind finds six views by id in a fixed order, stops at the
 * first one that is missing and reports its resource name in a NullPointerException, or else wraps
 * all six with the ConstraintLayout root.
 */
package com.calberio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.calberio.core.R;
import com.calberio.core.ui.transport.UpcomingDepartureView;

/**
 * A line of a stop in the detail sheet, with its direction and next two departures.
 */
public final class BottomSheetDetailLineInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView disruptionIcon;

  @NonNull
  public final TextView lineDirection;

  @NonNull
  public final ImageView lineIcon;

  @NonNull
  public final TextView seeSchedulesHint;

  @NonNull
  public final UpcomingDepartureView upcomingFirst;

  @NonNull
  public final UpcomingDepartureView upcomingSecond;

  /**
   * Private: instances come from bind, which has already checked that none of these views is null.
   */
  private BottomSheetDetailLineInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView disruptionIcon,
      @NonNull TextView lineDirection,
      @NonNull ImageView lineIcon,
      @NonNull TextView seeSchedulesHint,
      @NonNull UpcomingDepartureView upcomingFirst,
      @NonNull UpcomingDepartureView upcomingSecond) {
    this.rootView = rootView;
    this.disruptionIcon = disruptionIcon;
    this.lineDirection = lineDirection;
    this.lineIcon = lineIcon;
    this.seeSchedulesHint = seeSchedulesHint;
    this.upcomingFirst = upcomingFirst;
    this.upcomingSecond = upcomingSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDetailLineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have no parent to build LayoutParams from
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDetailLineInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's root rather than
    // parent and bind searches the right tree.
    View root = inflater.inflate(R.layout.bottom_sheet_detail_line_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDetailLineInfoBinding bind(@NonNull View rootView) {
    int id;
    // id names the view being looked up, so a failed lookup reports it below.
    missingId: {
      id = R.id.disruption_icon;
      ImageView disruptionIcon = rootView.findViewById(id);
      if (disruptionIcon == null) {
        break missingId;
      }

      id = R.id.line_direction;
      TextView lineDirection = rootView.findViewById(id);
      if (lineDirection == null) {
        break missingId;
      }

      id = R.id.line_icon;
      ImageView lineIcon = rootView.findViewById(id);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.see_schedules_hint;
      TextView seeSchedulesHint = rootView.findViewById(id);
      if (seeSchedulesHint == null) {
        break missingId;
      }

      id = R.id.upcoming_first;
      // The generic findViewById casts on assignment, so a view of another class under this id
      // throws ClassCastException, not the missing-view error.
      UpcomingDepartureView upcomingFirst = rootView.findViewById(id);
      if (upcomingFirst == null) {
        break missingId;
      }

      id = R.id.upcoming_second;
      UpcomingDepartureView upcomingSecond = rootView.findViewById(id);
      if (upcomingSecond == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new BottomSheetDetailLineInfoBinding((ConstraintLayout) rootView, disruptionIcon, lineDirection, lineIcon, seeSchedulesHint, upcomingFirst, upcomingSecond);
    }
    // getResourceName gives the package, type and entry name of the id, which reads better in the
    // message than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
