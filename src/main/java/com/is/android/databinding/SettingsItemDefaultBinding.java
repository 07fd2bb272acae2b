/*
 * Declares the binding type for a settings row that shows a title and a value description taken
 * from a SettingsItem.Default. It keeps references to the two text views and the bound item, while
 * the generated subclass supplies setData and the binding logic. Each inflate and bind overload
 * ends in ViewDataBinding, passing the settings_item_default layout id and either a given
 * component or the default one from DataBindingUtil. The library then builds the concrete class
 * for that layout.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for settings_item_default, a settings row with a title and an optional value.
 */
public abstract class SettingsItemDefaultBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView valueDescription;

  /**
   * Marked bindable so notifyPropertyChanged on the data id reaches listeners; it stays null until
   * setData runs.
   */
  @Bindable
  protected com.is.android.data.settings.SettingsItem.Default mData;

  protected SettingsItemDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView valueDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.valueDescription = valueDescription;
  }

  public abstract void setData(@Nullable com.is.android.data.settings.SettingsItem.Default data);

  @Nullable
  public com.is.android.data.settings.SettingsItem.Default getData() {
    return mData;
  }

  @NonNull
  public static SettingsItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsItemDefaultBinding>inflateInternal(inflater, R.layout.settings_item_default, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsItemDefaultBinding>inflateInternal(inflater, R.layout.settings_item_default, null, false, component);
  }

  public static SettingsItemDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsItemDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed explicitly, so the view must come from settings_item_default for the
    // returned binding's fields to match it.
    return (SettingsItemDefaultBinding)bind(component, view, R.layout.settings_item_default);
  }
}
