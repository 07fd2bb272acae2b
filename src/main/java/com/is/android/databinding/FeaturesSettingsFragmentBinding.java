/*
 * Declares the single view of features_settings_fragment, recyclerView, for a ViewDataBinding
 * subclass to fill. Every inflate and bind overload funnels into ViewDataBinding's inflateInternal
 * or bind with this layout's id. The overloads without a component pass DataBindingUtil's default
 * one, and the deprecated ones let the caller choose it. The object returned is the binding
 * registered for this layout.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.is.android.R;

/**
 * Abstract data binding for features_settings_fragment: the list of the feature switches.
 */
public abstract class FeaturesSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass passes the view it mapped. _localFieldCount tells ViewDataBinding how many
   * observable fields to track.
   */
  protected FeaturesSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FeaturesSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeaturesSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is passed through unchanged and may be null. attachToRoot true adds the inflated
    // view to root, which must then be non-null.
    return ViewDataBinding.<FeaturesSettingsFragmentBinding>inflateInternal(inflater, R.layout.features_settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FeaturesSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeaturesSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the view comes back detached.
    return ViewDataBinding.<FeaturesSettingsFragmentBinding>inflateInternal(inflater, R.layout.features_settings_fragment, null, false, component);
  }

  public static FeaturesSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeaturesSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (FeaturesSettingsFragmentBinding)bind(component, view, R.layout.features_settings_fragment);
  }
}
