/*
 * Declares the binding type for a settings section header, holding the title view and the
 * SettingsItem.Header being shown. The generated subclass implements setData and turns the item
 * into text. This class only keeps the fields and routes every inflate and bind overload to
 * ViewDataBinding with the settings_item_header layout id. Overloads without a component use the
 * default one from DataBindingUtil.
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
 * Abstract data binding for settings_item_header, the title of a settings section.
 */
public abstract class SettingsItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Read through getData and written by the subclass's setData; it is bindable so that a change of
   * the data id can notify listeners.
   */
  @Bindable
  protected com.is.android.data.settings.SettingsItem.Header mData;

  /**
   * The title view arrives already found by the subclass's mapBindings call, in slot 1.
   */
  protected SettingsItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setData(@Nullable com.is.android.data.settings.SettingsItem.Header data);

  @Nullable
  public com.is.android.data.settings.SettingsItem.Header getData() {
    return mData;
  }

  @NonNull
  public static SettingsItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsItemHeaderBinding>inflateInternal(inflater, R.layout.settings_item_header, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsItemHeaderBinding>inflateInternal(inflater, R.layout.settings_item_header, null, false, component);
  }

  public static SettingsItemHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, which holds only if the view comes from
    // settings_item_header.
    return (SettingsItemHeaderBinding)bind(component, view, R.layout.settings_item_header);
  }
}
