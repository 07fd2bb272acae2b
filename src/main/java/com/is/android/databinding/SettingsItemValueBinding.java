/*
 * Declares the title and value text views and the data slot of a settings row that shows the
 * current value of a choice. It also provides the factory methods that inflate the
 * settings_item_value layout or bind one already inflated. The concrete subclass implements
 * setData and fills the texts, and getData returns the last stored item.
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
 * Abstract data binding for settings_item_value, a settings row showing the current value of a choice.
 */
public abstract class SettingsItemValueBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Accepts a SettingsItem.Value with any type argument, since the subclass reads only its title
   * and value description. Null until setData runs.
   */
  @Bindable
  protected com.is.android.data.settings.SettingsItem.Value<?> mData;

  protected SettingsItemValueBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.value = value;
  }

  public abstract void setData(@Nullable com.is.android.data.settings.SettingsItem.Value<?> data);

  @Nullable
  public com.is.android.data.settings.SettingsItem.Value<?> getData() {
    return mData;
  }

  /**
   * Delegates to the four-argument overload with the default binding component.
   */
  @NonNull
  public static SettingsItemValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsItemValueBinding>inflateInternal(inflater, R.layout.settings_item_value, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root to a view
   * hierarchy.
   */
  @NonNull
  public static SettingsItemValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsItemValueBinding>inflateInternal(inflater, R.layout.settings_item_value, null, false, component);
  }

  /**
   * Returns the binding for a view that is the root of settings_item_value. The cast assumes that
   * layout.
   */
  public static SettingsItemValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsItemValueBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsItemValueBinding)bind(component, view, R.layout.settings_item_value);
  }
}
