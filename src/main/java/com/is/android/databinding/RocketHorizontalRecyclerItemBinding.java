/*
 * Wraps the rocket_horizontal_recycler_item layout, whose top element is itself the RecyclerView,
 * so bind performs no child lookups and only checks and casts the view it is given. Both fields
 * end up referencing that same object.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class RocketHorizontalRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  /**
   * Same instance as root, exposed publicly under the name rootView; getRoot returns the private
   * field.
   */
  @NonNull
  public final RecyclerView rootView;

  private RocketHorizontalRecyclerItemBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static RocketHorizontalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketHorizontalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rocket_horizontal_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHorizontalRecyclerItemBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast and produce a binding whose fields are
    // null, since no findViewById call is made that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView rootView_ = (RecyclerView) rootView;

    return new RocketHorizontalRecyclerItemBinding((RecyclerView) rootView, rootView_);
  }
}
