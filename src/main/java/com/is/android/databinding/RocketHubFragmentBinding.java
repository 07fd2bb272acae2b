/*
 * Binds the rocket_hub_fragment layout, whose top element is a CoordinatorLayout. inflate produces
 * the view tree and passes its root to bind, which looks up five children by id in a fixed order
 * and stops at the first one absent, throwing a NullPointerException that names its resource. The
 * rocketRoot field is not looked up but taken from the root itself, so it and getRoot refer to the
 * same view.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.is.android.R;

public final class RocketHubFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as the private rootView field, kept as a separate public handle to the root.
   */
  @NonNull
  public final CoordinatorLayout rocketRoot;

  private RocketHubFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton closeButton,
      @NonNull TextView errorText, @NonNull ConstraintLayout progress,
      @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout rocketRoot) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.closeButton = closeButton;
    this.errorText = errorText;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.rocketRoot = rocketRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RocketHubFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketHubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only supplies layout params,
    // and the addView below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.rocket_hub_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHubFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to that view, skipping
    // construction and falling through to the error below.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      MaterialButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progress;
      ConstraintLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup for the root; this cast fails with ClassCastException if the layout's top
      // element is not a CoordinatorLayout.
      CoordinatorLayout rocketRoot = (CoordinatorLayout) rootView;

      return new RocketHubFragmentBinding((CoordinatorLayout) rootView, appBarLayout, closeButton,
          errorText, progress, recyclerView, rocketRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
