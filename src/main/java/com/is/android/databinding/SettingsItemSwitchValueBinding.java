/*
 * Declares the view handles and the data slot of a settings row with a title, a value text, a mode
 * icon and a switch, where actionClick and switchClick are the containers around the value and
 * switch parts. The inflate overloads create the row from the settings_item_switch_value layout,
 * and bind wraps a row that already exists. The concrete subclass implements setData and fills the
 * views, and getData returns the last stored item.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.is.android.R;

/**
 * Abstract data binding for settings_item_switch_value: a value to open (actionClick) beside a switch (switchClick).
 */
public abstract class SettingsItemSwitchValueBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionClick;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final FrameLayout switchClick;

  @NonNull
  public final SwitchMaterial switchValue;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Holds the SettingsItem.SwitchValue last given to setData, or null. The subclass reads it on
   * each rebind.
   */
  @Bindable
  protected com.is.android.data.settings.SettingsItem.SwitchValue mData;

  protected SettingsItemSwitchValueBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout actionClick, ImageView modeIcon, FrameLayout switchClick, SwitchMaterial switchValue, TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionClick = actionClick;
    this.modeIcon = modeIcon;
    this.switchClick = switchClick;
    this.switchValue = switchValue;
    this.title = title;
    this.value = value;
  }

  public abstract void setData(@Nullable com.is.android.data.settings.SettingsItem.SwitchValue data);

  @Nullable
  public com.is.android.data.settings.SettingsItem.SwitchValue getData() {
    return mData;
  }

  @NonNull
  public static SettingsItemSwitchValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. The three-argument overload calls it with the default binding component,
   * which is the usual way in.
   */
  @NonNull
  @Deprecated
  public static SettingsItemSwitchValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsItemSwitchValueBinding>inflateInternal(inflater, R.layout.settings_item_switch_value, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemSwitchValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params until it is added
   * somewhere.
   */
  @NonNull
  @Deprecated
  public static SettingsItemSwitchValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsItemSwitchValueBinding>inflateInternal(inflater, R.layout.settings_item_switch_value, null, false, component);
  }

  public static SettingsItemSwitchValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result, so the view must be the root of a settings_item_switch_value tree.
   */
  @Deprecated
  public static SettingsItemSwitchValueBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsItemSwitchValueBinding)bind(component, view, R.layout.settings_item_switch_value);
  }
}
