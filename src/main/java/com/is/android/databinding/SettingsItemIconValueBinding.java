/*
 * Declares the binding type for a settings row that pairs a title and a description with an icon
 * inside a separate clickable frame. Beside the texts and the image view, it exposes two container
 * views, actionClick and imageClick, and keeps the bound SettingsItem.IconValue in mData. All
 * inflate and bind overloads pass the settings_item_icon_value layout id to ViewDataBinding. When
 * no component is given, they use the default one from DataBindingUtil.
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

import com.is.android.R;

/**
 * Abstract data binding for settings_item_icon_value: a value to open (actionClick) beside an icon button (imageClick).
 */
public abstract class SettingsItemIconValueBinding extends ViewDataBinding {
  /**
   * Neither this class nor its subclass sets a listener or an image, so actionClick, imageClick
   * and imageDescription are left for the caller to configure.
   */
  @NonNull
  public final LinearLayout actionClick;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout imageClick;

  @NonNull
  public final ImageView imageDescription;

  @NonNull
  public final TextView title;

  /**
   * This is null until setData runs; the subclass reads the title and the description from it.
   */
  @Bindable
  protected com.is.android.data.settings.SettingsItem.IconValue mData;

  /**
   * The argument order follows the slot order 1 to 5 used by the subclass.
   */
  protected SettingsItemIconValueBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout actionClick, TextView description, FrameLayout imageClick, ImageView imageDescription, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionClick = actionClick;
    this.description = description;
    this.imageClick = imageClick;
    this.imageDescription = imageDescription;
    this.title = title;
  }

  public abstract void setData(@Nullable com.is.android.data.settings.SettingsItem.IconValue data);

  @Nullable
  public com.is.android.data.settings.SettingsItem.IconValue getData() {
    return mData;
  }

  @NonNull
  public static SettingsItemIconValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemIconValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsItemIconValueBinding>inflateInternal(inflater, R.layout.settings_item_icon_value, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemIconValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemIconValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsItemIconValueBinding>inflateInternal(inflater, R.layout.settings_item_icon_value, null, false, component);
  }

  public static SettingsItemIconValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsItemIconValueBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view should come from settings_item_icon_value.
    return (SettingsItemIconValueBinding)bind(component, view, R.layout.settings_item_icon_value);
  }
}
