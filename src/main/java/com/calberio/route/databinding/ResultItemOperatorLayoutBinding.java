/*
 * Declares the binding for result_item_operator_layout. It holds the icon, mode and network name
 * views and the Operator.Base the row shows, and it leaves setData to the subclass, which marks
 * the change and refreshes the network name. Every inflate and bind overload ends in the data
 * binding library with this layout id, and the non-deprecated ones use the default component.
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
 * Data binding for result_item_operator_layout: an operator leg; the adapter sets its icon and mode.
 */
public abstract class ResultItemOperatorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView mode;

  @NonNull
  public final android.widget.TextView networkName;

  /**
   * Set through setData in the subclass. getData returns it unchanged, so it is null until a value
   * is set.
   */
  @Bindable
  protected com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Operator.Base mData;

  protected ResultItemOperatorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView icon,
      android.widget.TextView mode,
      android.widget.TextView networkName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.mode = mode;
    this.networkName = networkName;
  }

  public abstract void setData(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Operator.Base data);

  @Nullable
  public com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Operator.Base getData() {
    return mData;
  }

  /**
   * With a parent and attachToRoot false, the parent gives layout parameters only. With true, the
   * new view is also added to the parent.
   */
  @NonNull
  public static ResultItemOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultItemOperatorLayoutBinding>inflateInternal(inflater, R.layout.result_item_operator_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, since the overload below passes null and false.
   */
  @NonNull
  public static ResultItemOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResultItemOperatorLayoutBinding>inflateInternal(inflater, R.layout.result_item_operator_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from result_item_operator_layout instead of inflating a new one.
   */
  public static ResultItemOperatorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultItemOperatorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ResultItemOperatorLayoutBinding)bind(component, view, R.layout.result_item_operator_layout);
  }
}
