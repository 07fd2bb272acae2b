/*
 * Holds typed references to the empty-state text, the links container and the progress bar of
 * useful_link_list_fragment and declares no bound variable. All content therefore comes from code
 * that uses these fields. The static inflate and bind overloads without a component argument pick
 * DataBindingUtil's default component. They forward to the overload that takes one, which passes
 * R.layout.useful_link_list_fragment to ViewDataBinding.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for useful_link_list_fragment: a row per useful link in links.
 */
public abstract class UsefulLinkListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView empty;

  /**
   * Rows are child views added straight to this container; the binding itself neither adds nor
   * removes them.
   */
  @NonNull
  public final LinearLayout links;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass passes
   * 0.
   */
  protected UsefulLinkListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView empty, LinearLayout links, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.links = links;
    this.progressBar = progressBar;
  }

  @NonNull
  public static UsefulLinkListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsefulLinkListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root as part of this call instead
    // of by the caller.
    return ViewDataBinding.<UsefulLinkListFragmentBinding>inflateInternal(inflater, R.layout.useful_link_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static UsefulLinkListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsefulLinkListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Nothing is attached here; the caller must add the returned root view to a parent.
    return ViewDataBinding.<UsefulLinkListFragmentBinding>inflateInternal(inflater, R.layout.useful_link_list_fragment, null, false, component);
  }

  public static UsefulLinkListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsefulLinkListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // view has to be the root of a useful_link_list_fragment layout, since the result is cast to
    // this type.
    return (UsefulLinkListFragmentBinding)bind(component, view, R.layout.useful_link_list_fragment);
  }
}
