/*
 * Holds typed references to the views of the crowdsourcing_elevator_item layout, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated view to bind. Both paths end in bind, which
 * resolves every child by ID and hands them all to the private constructor. Every field is final
 * and set once, so a binding stays tied to the one view tree it was built from.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

public final class CrowdsourcingElevatorItemBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts it to ConstraintLayout, so a layout
   * with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Changing this Group's visibility changes the visibility of every view it references, all
   * together.
   */
  @NonNull
  public final Group directionGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView elevatorDirection;

  @NonNull
  public final TextView elevatorDirectionLabel;

  @NonNull
  public final TextView elevatorPrevisionEndDate;

  @NonNull
  public final TextView elevatorPrevisionStateLabel;

  @NonNull
  public final TextView elevatorReportCountText;

  @NonNull
  public final TextView elevatorSituation;

  @NonNull
  public final ImageView elevatorStatePicto;

  @NonNull
  public final AppCompatTextView elevatorStateText;

  /**
   * A Barrier places itself at the outer edge of the views it references, so other views can be
   * constrained to the furthest of them.
   */
  @NonNull
  public final Barrier reportBarrier;

  @NonNull
  public final MaterialButton reportButton;

  @NonNull
  public final TextView reportedText;

  @NonNull
  public final ProgressBar reportingPB;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * ever null.
   */
  private CrowdsourcingElevatorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group directionGroup, @NonNull View divider, @NonNull TextView elevatorDirection,
      @NonNull TextView elevatorDirectionLabel, @NonNull TextView elevatorPrevisionEndDate,
      @NonNull TextView elevatorPrevisionStateLabel, @NonNull TextView elevatorReportCountText,
      @NonNull TextView elevatorSituation, @NonNull ImageView elevatorStatePicto,
      @NonNull AppCompatTextView elevatorStateText, @NonNull Barrier reportBarrier,
      @NonNull MaterialButton reportButton, @NonNull TextView reportedText,
      @NonNull ProgressBar reportingPB) {
    this.rootView = rootView;
    this.directionGroup = directionGroup;
    this.divider = divider;
    this.elevatorDirection = elevatorDirection;
    this.elevatorDirectionLabel = elevatorDirectionLabel;
    this.elevatorPrevisionEndDate = elevatorPrevisionEndDate;
    this.elevatorPrevisionStateLabel = elevatorPrevisionStateLabel;
    this.elevatorReportCountText = elevatorReportCountText;
    this.elevatorSituation = elevatorSituation;
    this.elevatorStatePicto = elevatorStatePicto;
    this.elevatorStateText = elevatorStateText;
    this.reportBarrier = reportBarrier;
    this.reportButton = reportButton;
    this.reportedText = reportedText;
    this.reportingPB = reportingPB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static CrowdsourcingElevatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrowdsourcingElevatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root rather than parent. The root is then added
    // explicitly only when asked, and attachToParent true needs a non-null parent because addView
    // is called on it.
    View root = inflater.inflate(R.layout.crowdsourcing_elevator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child by ID under rootView in field order. If all are found it builds the
   * binding; otherwise it throws, naming the first missing ID.
   */
  @NonNull
  public static CrowdsourcingElevatorItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // while id still holds the ID that failed. For example, if divider is absent, id equals
    // R.id.divider when the break occurs.
    missingId: {
      id = R.id.directionGroup;
      Group directionGroup = rootView.findViewById(id);
      if (directionGroup == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.elevatorDirection;
      TextView elevatorDirection = rootView.findViewById(id);
      if (elevatorDirection == null) {
        break missingId;
      }

      id = R.id.elevatorDirectionLabel;
      TextView elevatorDirectionLabel = rootView.findViewById(id);
      if (elevatorDirectionLabel == null) {
        break missingId;
      }

      id = R.id.elevatorPrevisionEndDate;
      TextView elevatorPrevisionEndDate = rootView.findViewById(id);
      if (elevatorPrevisionEndDate == null) {
        break missingId;
      }

      id = R.id.elevatorPrevisionStateLabel;
      TextView elevatorPrevisionStateLabel = rootView.findViewById(id);
      if (elevatorPrevisionStateLabel == null) {
        break missingId;
      }

      id = R.id.elevatorReportCountText;
      TextView elevatorReportCountText = rootView.findViewById(id);
      if (elevatorReportCountText == null) {
        break missingId;
      }

      id = R.id.elevatorSituation;
      TextView elevatorSituation = rootView.findViewById(id);
      if (elevatorSituation == null) {
        break missingId;
      }

      id = R.id.elevatorStatePicto;
      ImageView elevatorStatePicto = rootView.findViewById(id);
      if (elevatorStatePicto == null) {
        break missingId;
      }

      id = R.id.elevatorStateText;
      AppCompatTextView elevatorStateText = rootView.findViewById(id);
      if (elevatorStateText == null) {
        break missingId;
      }

      id = R.id.reportBarrier;
      Barrier reportBarrier = rootView.findViewById(id);
      if (reportBarrier == null) {
        break missingId;
      }

      id = R.id.reportButton;
      MaterialButton reportButton = rootView.findViewById(id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.reportedText;
      TextView reportedText = rootView.findViewById(id);
      if (reportedText == null) {
        break missingId;
      }

      id = R.id.reportingPB;
      ProgressBar reportingPB = rootView.findViewById(id);
      if (reportingPB == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new CrowdsourcingElevatorItemBinding((ConstraintLayout) rootView, directionGroup,
          divider, elevatorDirection, elevatorDirectionLabel, elevatorPrevisionEndDate,
          elevatorPrevisionStateLabel, elevatorReportCountText, elevatorSituation,
          elevatorStatePicto, elevatorStateText, reportBarrier, reportButton, reportedText,
          reportingPB);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
