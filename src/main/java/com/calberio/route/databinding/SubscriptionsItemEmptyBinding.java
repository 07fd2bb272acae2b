/*
 * Wraps the subscriptions_item_empty layout so that it can be used wherever a ViewBinding is
 * expected. Its only bound view is the FrameLayout root, so bind performs no lookups and just
 * checks and casts the view it is given.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.route.R;

/**
 * Holds subscriptions_item_empty, which has no view of its own to bind.
 */
public final class SubscriptionsItemEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SubscriptionsItemEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps root as the layout's own top view, which
    // bind needs for its FrameLayout cast.
    View root = inflater.inflate(R.layout.subscriptions_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsItemEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only guard, and it throws before
    // the cast for a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SubscriptionsItemEmptyBinding((FrameLayout) rootView);
  }
}
