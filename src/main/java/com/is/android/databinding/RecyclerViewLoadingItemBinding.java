/*
 * Wraps the loading row layout so callers can hold its root FrameLayout. inflate builds the view
 * and hands it to bind, which only casts the root because the layout exposes no child views by ID.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;

/**
 * Binding for recycler_view_loading_item, a static loading row.
 */
public final class RecyclerViewLoadingItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RecyclerViewLoadingItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater take layout parameters from parent without attaching;
    // addView then attaches the view once, and only when asked.
    View root = inflater.inflate(R.layout.recycler_view_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewLoadingItemBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    return new RecyclerViewLoadingItemBinding((FrameLayout) rootView);
  }
}
