/*
 * Wraps a line_disruptions_disruption_item view whose root is itself a LineDisruptionLayout, so
 * bind only casts the root and looks up no children.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;
import com.is.android.views.disruptions.LineDisruptionLayout;

/**
 * Binding for line_disruptions_disruption_item; the root is the disruption view itself.
 */
public final class LineDisruptionsDisruptionItemBinding implements ViewBinding {
  @NonNull
  private final LineDisruptionLayout rootView;

  private LineDisruptionsDisruptionItemBinding(@NonNull LineDisruptionLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LineDisruptionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineDisruptionsDisruptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineDisruptionsDisruptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false so the parent only supplies layout parameters. It is
    // added explicitly below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.line_disruptions_disruption_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineDisruptionsDisruptionItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view is not a LineDisruptionLayout.
    return new LineDisruptionsDisruptionItemBinding((LineDisruptionLayout) rootView);
  }
}
