/*
 * Wraps the disruptions_states_lines_flow_item layout, a single FlowLayout with no child lookups.
 * Inflation goes through bind, which needs no ID lookup because the one exposed view is the root
 * itself.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

import org.apmem.tools.layouts.FlowLayout;

public final class DisruptionsStatesLinesFlowItemBinding implements ViewBinding {
  @NonNull
  private final FlowLayout rootView;

  @NonNull
  public final FlowLayout linesFlowLayout;

  private DisruptionsStatesLinesFlowItemBinding(@NonNull FlowLayout rootView,
      @NonNull FlowLayout linesFlowLayout) {
    this.rootView = rootView;
    this.linesFlowLayout = linesFlowLayout;
  }

  @Override
  @NonNull
  public FlowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisruptionsStatesLinesFlowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisruptionsStatesLinesFlowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.disruptions_states_lines_flow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisruptionsStatesLinesFlowItemBinding bind(@NonNull View rootView) {
    // This explicit check takes the place of the per-ID lookups other bindings use, so a null root
    // fails here by name instead of being stored as null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // linesFlowLayout and the root are the same object, so both fields point to it. The cast
    // throws ClassCastException unless the view is a FlowLayout.
    FlowLayout linesFlowLayout = (FlowLayout) rootView;

    return new DisruptionsStatesLinesFlowItemBinding((FlowLayout) rootView, linesFlowLayout);
  }
}
