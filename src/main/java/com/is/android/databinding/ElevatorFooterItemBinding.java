/*
 * Binds elevator_footer_item, a layout made of one TextView that is both the root and the textTips
 * field. Inflation always ends in bind, which performs no ID lookup because the root itself is the
 * exposed view.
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

public final class ElevatorFooterItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textTips;

  private ElevatorFooterItemBinding(@NonNull TextView rootView, @NonNull TextView textTips) {
    this.rootView = rootView;
    this.textTips = textTips;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElevatorFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElevatorFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated TextView is returned rather than parent; it is attached only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.elevator_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElevatorFooterItemBinding bind(@NonNull View rootView) {
    // Guards against a null view, which the casts below would otherwise let through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textTips is the root view itself, not a child. The cast throws ClassCastException for any
    // root that is not a TextView.
    TextView textTips = (TextView) rootView;

    return new ElevatorFooterItemBinding((TextView) rootView, textTips);
  }
}
