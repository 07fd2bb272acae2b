/*
 * Base binding for the loading overlay layout, with no view fields or variables. Its inflate
 * overloads fill in DataBindingUtil's default component and end in inflateInternal with
 * reset_password_loading. bind wraps a view already inflated from that layout.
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
 * Abstract data binding for reset_password_loading, the progress shown over the reset form.
 */
public abstract class ResetPasswordLoadingBinding extends ViewDataBinding {
  /**
   * The local field count passed up sizes the observers for the observable fields the subclass can
   * track.
   */
  protected ResetPasswordLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ResetPasswordLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetPasswordLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResetPasswordLoadingBinding>inflateInternal(inflater, R.layout.reset_password_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ResetPasswordLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetPasswordLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no parent layout parameters apply and the caller attaches the root.
    return ViewDataBinding.<ResetPasswordLoadingBinding>inflateInternal(inflater, R.layout.reset_password_loading, null, false, component);
  }

  public static ResetPasswordLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResetPasswordLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from reset_password_loading.
    return (ResetPasswordLoadingBinding)bind(component, view, R.layout.reset_password_loading);
  }
}
