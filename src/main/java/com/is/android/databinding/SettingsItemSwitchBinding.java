/*
 * Declares the view handles and the data slot of a settings row that holds a title, a description,
 * a mode icon and a switch, plus the static entry points that create it. The inflate overloads
 * build the row's view tree and return its binding, while bind wraps a view tree already inflated
 * from the same layout. A concrete subclass supplies setData, and getData returns whatever that
 * setter last stored.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.is.android.R;

/**
 * Abstract data binding for settings_item_switch, a settings row with a switch and an optional mode icon.
 */
public abstract class SettingsItemSwitchBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final SwitchMaterial switchValue;

  @NonNull
  public final TextView title;

  /**
   * Holds the SettingsItem.Switch last passed to setData, and is null until then. The subclass
   * shows null data as an empty, unchecked, disabled row with the description hidden.
   */
  @Bindable
  protected com.is.android.data.settings.SettingsItem.Switch mData;

  protected SettingsItemSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView description, ImageView modeIcon, SwitchMaterial switchValue, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.modeIcon = modeIcon;
    this.switchValue = switchValue;
    this.title = title;
  }

  public abstract void setData(@Nullable com.is.android.data.settings.SettingsItem.Switch data);

  @Nullable
  public com.is.android.data.settings.SettingsItem.Switch getData() {
    return mData;
  }

  /**
   * Uses the default binding component. Passing a parent with attachToRoot false lets the parent
   * supply layout params without adding the row to it.
   */
  @NonNull
  public static SettingsItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsItemSwitchBinding>inflateInternal(inflater, R.layout.settings_item_switch, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsItemSwitchBinding>inflateInternal(inflater, R.layout.settings_item_switch, null, false, component);
  }

  /**
   * The view must be the root of an inflated settings_item_switch tree, because the result is cast
   * to this type.
   */
  public static SettingsItemSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsItemSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsItemSwitchBinding)bind(component, view, R.layout.settings_item_switch);
  }
}
