/*
 * Wraps a line_disruptions_header_item view whose root is a TextView; there are no child views to
 * look up.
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

/**
 * Binding for line_disruptions_header_item; the root is the title text view.
 */
public final class LineDisruptionsHeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LineDisruptionsHeaderItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LineDisruptionsHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineDisruptionsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters while the view is inflated unattached, and addView then
    // attaches it. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.line_disruptions_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineDisruptionsHeaderItemBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException when the root is not a TextView.
    return new LineDisruptionsHeaderItemBinding((TextView) rootView);
  }
}
