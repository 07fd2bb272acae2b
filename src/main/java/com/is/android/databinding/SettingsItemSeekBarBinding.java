/*
 * Declares the binding type for a settings row with a title, a seek bar and a text showing the
 * current value with its unit. It holds the three views and the bound SettingsItem.SeekBar, while
 * the generated subclass implements setData and writes the views. Every inflate and bind overload
 * hands the settings_item_seek_bar layout id to ViewDataBinding. When none is passed, they use the
 * default component from DataBindingUtil.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for settings_item_seek_bar: a value set with a bar, shown with its unit in distance.
 */
public abstract class SettingsItemSeekBarBinding extends ViewDataBinding {
  /**
   * This view receives the progress number followed by the unit, not a value read back from the
   * bar.
   */
  @NonNull
  public final TextView distance;

  /**
   * Its position is set from the data as progress divided by step. Nothing here reads the bar back
   * or listens for drags.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView title;

  /**
   * This is null until setData runs and is read through getData.
   */
  @Bindable
  protected com.is.android.data.settings.SettingsItem.SeekBar mData;

  protected SettingsItemSeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView distance, SeekBar seekBar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distance = distance;
    this.seekBar = seekBar;
    this.title = title;
  }

  public abstract void setData(@Nullable com.is.android.data.settings.SettingsItem.SeekBar data);

  @Nullable
  public com.is.android.data.settings.SettingsItem.SeekBar getData() {
    return mData;
  }

  @NonNull
  public static SettingsItemSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsItemSeekBarBinding>inflateInternal(inflater, R.layout.settings_item_seek_bar, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsItemSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsItemSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsItemSeekBarBinding>inflateInternal(inflater, R.layout.settings_item_seek_bar, null, false, component);
  }

  public static SettingsItemSeekBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsItemSeekBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, which matches only views inflated from
    // settings_item_seek_bar.
    return (SettingsItemSeekBarBinding)bind(component, view, R.layout.settings_item_seek_bar);
  }
}
