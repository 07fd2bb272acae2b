/*
 * Declares the data-binding class for the taxi waiting-time row. It holds the one text view and
 * the bindable taxi step, and its static factories inflate or bind result_item_taxi_layout through
 * ViewDataBinding. The setter is abstract: ResultItemTaxiLayoutBindingImpl stores the step, marks
 * it dirty and later formats the times into taxiWaitingTime.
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
 * Data binding for result_item_taxi_layout: the waiting time range of the taxis of a leg.
 */
public abstract class ResultItemTaxiLayoutBinding extends ViewDataBinding {
  /**
   * Written by the subclass's executeBindings from the step's minimum and maximum times.
   */
  @NonNull
  public final android.widget.TextView taxiWaitingTime;

  /**
   * Read by getData and by each binding pass; while it is null, a pass leaves the text as it was.
   */
  @Bindable
  protected com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Taxi mData;

  /**
   * The subclass passes 0 for _localFieldCount because the step is not observed for field changes.
   */
  protected ResultItemTaxiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView taxiWaitingTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.taxiWaitingTime = taxiWaitingTime;
  }

  public abstract void setData(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Taxi data);

  @Nullable
  public com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Taxi getData() {
    return mData;
  }

  /**
   * Uses the app-wide default binding component and defers to the four-argument overload.
   */
  @NonNull
  public static ResultItemTaxiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemTaxiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding created for it.
    return ViewDataBinding.<ResultItemTaxiLayoutBinding>inflateInternal(inflater, R.layout.result_item_taxi_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ResultItemTaxiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemTaxiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResultItemTaxiLayoutBinding>inflateInternal(inflater, R.layout.result_item_taxi_layout, null, false, component);
  }

  /**
   * The view must be the root of an inflated result_item_taxi_layout.
   */
  public static ResultItemTaxiLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultItemTaxiLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ResultItemTaxiLayoutBinding)bind(component, view, R.layout.result_item_taxi_layout);
  }
}
