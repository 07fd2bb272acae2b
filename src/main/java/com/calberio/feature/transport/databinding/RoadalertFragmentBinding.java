/*
 * Binds the roadalert_fragment layout, a ConstraintLayout holding a ProgressBar, a RecyclerView
 * and a TextView, to final fields named after their ids. Callers inflate through either overload
 * or pass an existing root to bind. Both paths end in the same ordered lookup, so a binding exists
 * only when all three children were found.
 */
package com.calberio.feature.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calberio.feature.transport.R;

public final class RoadalertFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView subscriptionList;

  @NonNull
  public final TextView usageHint;

  private RoadalertFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progress, @NonNull RecyclerView subscriptionList,
      @NonNull TextView usageHint) {
    this.rootView = rootView;
    this.progress = progress;
    this.subscriptionList = subscriptionList;
    this.usageHint = usageHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadalertFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so the root gets no parent layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadalertFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roadalert_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadalertFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // The ids progress, subscriptionList and usageHint are checked in that order, and the first
      // one not found is the one reported.
      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.subscriptionList;
      RecyclerView subscriptionList = (RecyclerView) rootView.findViewById(id);
      if (subscriptionList == null) {
        break missingId;
      }

      id = R.id.usageHint;
      TextView usageHint = (TextView) rootView.findViewById(id);
      if (usageHint == null) {
        break missingId;
      }

      return new RoadalertFragmentBinding((ConstraintLayout) rootView, progress, subscriptionList,
          usageHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning a partial binding, so callers never
    // see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
