/*
 * Declares the binding type for the settings_item_divider layout, which carries no fields and no
 * data variable. Its inflate and bind overloads all end in ViewDataBinding, passing that layout id
 * and either the caller's component or the default one from DataBindingUtil. The library then
 * builds the concrete subclass for the inflated view.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for settings_item_divider, the line between two settings sections.
 */
public abstract class SettingsItemDividerBinding extends ViewDataBinding {
  /**
   * The local field count comes from the subclass, which passes zero because nothing in the layout
   * is observed.
   */
  protected SettingsItemDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SettingsItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsItemDividerBinding>inflateInternal(inflater, R.layout.settings_item_divider, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsItemDividerBinding>inflateInternal(inflater, R.layout.settings_item_divider, null, false, component);
  }

  public static SettingsItemDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsItemDividerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is given explicitly, so the view passed in should come from
    // settings_item_divider for the cast to this type to hold.
    return (SettingsItemDividerBinding)bind(component, view, R.layout.settings_item_divider);
  }
}
