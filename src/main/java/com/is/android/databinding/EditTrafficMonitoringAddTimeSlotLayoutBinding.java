/*
 * Gives typed access to edit_traffic_monitoring_add_time_slot_layout, whose binding exposes only
 * its LinearLayout root and no child views. The inflate overloads create the view and pass it to
 * bind, which checks it for null and wraps it.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class EditTrafficMonitoringAddTimeSlotLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EditTrafficMonitoringAddTimeSlotLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTrafficMonitoringAddTimeSlotLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTrafficMonitoringAddTimeSlotLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the LinearLayout as the result.
    // attachToParent true then adds it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.edit_traffic_monitoring_add_time_slot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTrafficMonitoringAddTimeSlotLayoutBinding bind(@NonNull View rootView) {
    // Fails fast by name on a null root; with no child lookups, nothing else would catch it before
    // it was stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new EditTrafficMonitoringAddTimeSlotLayoutBinding((LinearLayout) rootView);
  }
}
