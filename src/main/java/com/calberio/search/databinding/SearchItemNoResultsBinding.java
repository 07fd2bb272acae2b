/*
 * Wraps the no-results row layout. inflate builds it and optionally attaches it to the parent, and
 * bind only casts the root, since there are no child views to look up.
 */
package com.calberio.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.search.R;

/**
 * Holds search_item_no_results, which has no view of its own to bind.
 */
public final class SearchItemNoResultsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SearchItemNoResultsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_item_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemNoResultsBinding bind(@NonNull View rootView) {
    // With no child lookup, a null root would otherwise pass through the cast into the object, so
    // it is rejected here and named in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Only the FrameLayout cast can fail here; a root of another type throws ClassCastException.
    return new SearchItemNoResultsBinding((FrameLayout) rootView);
  }
}
