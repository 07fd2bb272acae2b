/*
 * Base binding for the ride sharing list screen, holding its empty text and its items container.
 * Inflate overloads without a component fill in DataBindingUtil's default one and reach
 * inflateInternal with ridesharing_fragment. bind wraps an existing view from that layout.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for ridesharing_fragment: a row per ride sharing screen in items.
 */
public abstract class RidesharingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView empty;

  @NonNull
  public final LinearLayout items;

  /**
   * Only stores the two views; the subclass finds them in the inflated hierarchy first.
   */
  protected RidesharingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView empty, LinearLayout items) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.items = items;
  }

  @NonNull
  public static RidesharingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RidesharingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<RidesharingFragmentBinding>inflateInternal(inflater, R.layout.ridesharing_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RidesharingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RidesharingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Used when no parent is known; the caller attaches the returned root.
    return ViewDataBinding.<RidesharingFragmentBinding>inflateInternal(inflater, R.layout.ridesharing_fragment, null, false, component);
  }

  public static RidesharingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RidesharingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects the binding that ViewDataBinding.bind builds, and the cast holds only
    // for a view from ridesharing_fragment.
    return (RidesharingFragmentBinding)bind(component, view, R.layout.ridesharing_fragment);
  }
}
