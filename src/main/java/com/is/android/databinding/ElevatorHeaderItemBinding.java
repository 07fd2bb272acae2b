/*
 * Binds an inflated elevator_header_item, whose root is a LinearLayout, to its two text views.
 * bind looks up each required view by id in order and throws with that view's resource name at the
 * first one missing. Both inflate methods end in bind.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;

/**
 * Binding for elevator_header_item: the stop area name and the date of its elevator states.
 */
public final class ElevatorHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textStopName;

  @NonNull
  public final TextView textDate;

  private ElevatorHeaderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textStopName, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.textStopName = textStopName;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElevatorHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElevatorHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.elevator_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElevatorHeaderItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // A break leaves this labeled block, skips the constructor and falls through to the exception.
    // The return runs only when both views are found.
    missingId: {
      id = R.id.textStopName;
      TextView textStopName = rootView.findViewById(id);
      if (textStopName == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = rootView.findViewById(id);
      if (textDate == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ElevatorHeaderItemBinding((LinearLayout) rootView, textStopName, textDate);
    }
    // For example, a layout lacking textDate leaves id at R.id.textDate, and getResourceName turns
    // it into the full package:id/textDate name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
