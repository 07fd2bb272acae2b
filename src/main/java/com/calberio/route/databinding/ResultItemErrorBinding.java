/*
 * Abstract data binding for result_item_error. It holds the errorMessage view and the bound error
 * in mError. inflate and bind go through ViewDataBinding with R.layout.result_item_error. The
 * module's mapper builds ResultItemErrorBindingImpl once the root carries the
 * "layout/result_item_error_0" tag. Storing the error and writing the view are left to that
 * subclass.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calberio.route.R;

/**
 * Data binding for result_item_error: the message of an error of the results.
 */
public abstract class ResultItemErrorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView errorMessage;

  /**
   * Exposed to binding expressions as BR.error. It stays null until setError is called.
   */
  @Bindable
  protected com.calberio.route.data.journey.model.JourneyItem.Result.JourneyError mError;

  protected ResultItemErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView errorMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorMessage = errorMessage;
  }

  public abstract void setError(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.JourneyError error);

  @Nullable
  public com.calberio.route.data.journey.model.JourneyItem.Result.JourneyError getError() {
    // Returns the last value given to setError, even if it has not been drawn yet.
    return mError;
  }

  @NonNull
  public static ResultItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultItemErrorBinding>inflateInternal(inflater, R.layout.result_item_error, root, attachToRoot, component);
  }

  @NonNull
  public static ResultItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResultItemErrorBinding>inflateInternal(inflater, R.layout.result_item_error, null, false, component);
  }

  /**
   * The view must be the root of an inflated result_item_error with its layout tag, or the mapper
   * throws.
   */
  public static ResultItemErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultItemErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // This cast holds because for this layout id the mapper returns a ResultItemErrorBindingImpl.
    return (ResultItemErrorBinding)bind(component, view, R.layout.result_item_error);
  }
}
