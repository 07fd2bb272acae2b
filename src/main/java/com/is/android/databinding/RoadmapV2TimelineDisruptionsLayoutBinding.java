/*
 * Binds the timeline disruptions block: a FrameLayout header with an arrow image and a label, plus
 * a StopsExpandableLayout. inflate attaches the layout's content to a required parent and then
 * binds that parent, so the parent is the root. bind finds the four ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;
import com.is.android.views.roadmapv2.timeline.view.steps.base.stops.StopsExpandableLayout;

import java.util.Objects;

public final class RoadmapV2TimelineDisruptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout stepAlertTrafficHeader;

  @NonNull
  public final ImageView stepAlertTrafficHeaderArrow;

  @NonNull
  public final TextView stepAlertTrafficHeaderLabel;

  /**
   * bind only casts the found view to StopsExpandableLayout. A view of another class with this id
   * fails with ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final StopsExpandableLayout stepDisruptionsExpandable;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private RoadmapV2TimelineDisruptionsLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout stepAlertTrafficHeader,
      @NonNull ImageView stepAlertTrafficHeaderArrow,
      @NonNull TextView stepAlertTrafficHeaderLabel,
      @NonNull StopsExpandableLayout stepDisruptionsExpandable) {
    this.rootView = rootView;
    this.stepAlertTrafficHeader = stepAlertTrafficHeader;
    this.stepAlertTrafficHeaderArrow = stepAlertTrafficHeaderArrow;
    this.stepAlertTrafficHeaderLabel = stepAlertTrafficHeaderLabel;
    this.stepDisruptionsExpandable = stepDisruptionsExpandable;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineDisruptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the root. A null parent fails here with the
    // message "parent".
    Objects.requireNonNull(parent, "parent");
    // The inflated content is attached to parent, so the following bind searches the parent's
    // whole subtree.
    inflater.inflate(R.layout.roadmap_v2_timeline_disruptions_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static RoadmapV2TimelineDisruptionsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in field order. If the header is missing, it is reported even when later views are
      // also absent.
      id = R.id.step_alert_traffic_header;
      FrameLayout stepAlertTrafficHeader = rootView.findViewById(id);
      if (stepAlertTrafficHeader == null) {
        break missingId;
      }

      id = R.id.step_alert_traffic_header_arrow;
      ImageView stepAlertTrafficHeaderArrow = rootView.findViewById(id);
      if (stepAlertTrafficHeaderArrow == null) {
        break missingId;
      }

      id = R.id.step_alert_traffic_header_label;
      TextView stepAlertTrafficHeaderLabel = rootView.findViewById(id);
      if (stepAlertTrafficHeaderLabel == null) {
        break missingId;
      }

      id = R.id.step_disruptions_expandable;
      StopsExpandableLayout stepDisruptionsExpandable = rootView.findViewById(id);
      if (stepDisruptionsExpandable == null) {
        break missingId;
      }

      return new RoadmapV2TimelineDisruptionsLayoutBinding(rootView, stepAlertTrafficHeader,
          stepAlertTrafficHeaderArrow, stepAlertTrafficHeaderLabel, stepDisruptionsExpandable);
    }
    // Converts the last assigned id into its full resource name for the error message, for example
    // "...:id/step_alert_traffic_header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
