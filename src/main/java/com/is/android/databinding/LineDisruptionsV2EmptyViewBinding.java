/*
 * Wraps the empty-state layout, whose root is itself a LinearLayout, so the exposed emptyView and
 * the root returned by getRoot are the same object. Both inflate overloads end in bind, which does
 * no child lookups and only casts the root, so a root of another type fails with
 * ClassCastException.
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

public final class LineDisruptionsV2EmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  private LineDisruptionsV2EmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineDisruptionsV2EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineDisruptionsV2EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches by hand so that the returned view is the inflated root,
    // not the parent; when attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.line_disruptions_v2_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineDisruptionsV2EmptyViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout emptyView = (LinearLayout) rootView;

    return new LineDisruptionsV2EmptyViewBinding((LinearLayout) rootView, emptyView);
  }
}
