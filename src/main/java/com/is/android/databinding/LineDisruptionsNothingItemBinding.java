/*
 * Wraps a line_disruptions_nothing_item view whose root is a single TextView and gives typed
 * access to it through getRoot.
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
 * Binding for line_disruptions_nothing_item, the static "nothing to come" row.
 */
public final class LineDisruptionsNothingItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LineDisruptionsNothingItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LineDisruptionsNothingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root gets no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineDisruptionsNothingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.line_disruptions_nothing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineDisruptionsNothingItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a TextView.
    return new LineDisruptionsNothingItemBinding((TextView) rootView);
  }
}
