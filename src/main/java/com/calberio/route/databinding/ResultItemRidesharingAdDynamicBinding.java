/*
 * Declares the binding for result_item_ridesharing_ad_dynamic. It holds the departure date, driver
 * name, picture and realtime views and the DynamicAd the row shows, and it leaves setData to the
 * subclass, which marks the change and refreshes the two text views. Every inflate and bind
 * overload ends in the data binding library with this layout id, and the deprecated ones let the
 * caller pass a component.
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
 * Data binding for result_item_ridesharing_ad_dynamic: the driver and departure of a live ride
 * sharing offer; the adapter loads the picture.
 */
public abstract class ResultItemRidesharingAdDynamicBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView departureDate;

  @NonNull
  public final android.widget.TextView driverName;

  @NonNull
  public final android.widget.ImageView icon;

  /**
   * Handed in by the subclass from slot 4. Nothing in this binding sets its image or visibility.
   */
  @NonNull
  public final android.widget.ImageView realtime;

  /**
   * Null until setData runs in the subclass. getData returns it as stored.
   */
  @Bindable
  protected com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.DynamicAd mData;

  protected ResultItemRidesharingAdDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView departureDate,
      android.widget.TextView driverName,
      android.widget.ImageView icon,
      android.widget.ImageView realtime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.departureDate = departureDate;
    this.driverName = driverName;
    this.icon = icon;
    this.realtime = realtime;
  }

  public abstract void setData(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.DynamicAd data);

  @Nullable
  public com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.DynamicAd getData() {
    return mData;
  }

  /**
   * Fills in the default component. With attachToRoot true, the view is added to root.
   */
  @NonNull
  public static ResultItemRidesharingAdDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemRidesharingAdDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultItemRidesharingAdDynamicBinding>inflateInternal(inflater, R.layout.result_item_ridesharing_ad_dynamic, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent by passing null and false through the overload below.
   */
  @NonNull
  public static ResultItemRidesharingAdDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemRidesharingAdDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResultItemRidesharingAdDynamicBinding>inflateInternal(inflater, R.layout.result_item_ridesharing_ad_dynamic, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of creating one.
   */
  public static ResultItemRidesharingAdDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultItemRidesharingAdDynamicBinding bind(@NonNull View view, @Nullable Object component) {
    return (ResultItemRidesharingAdDynamicBinding)bind(component, view, R.layout.result_item_ridesharing_ad_dynamic);
  }
}
