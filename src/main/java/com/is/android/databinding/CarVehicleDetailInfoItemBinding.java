/*
 * Declares the typed binding for car_vehicle_detail_info_item: it exposes the description, title
 * and value TextViews and holds one DetailInfoItem as data. An inflate overload or bind produces
 * an instance backed by the concrete subclass. That subclass reads title, description and value
 * from the item whenever setData has been called and a binding pass runs.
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
 * Abstract data binding for car_vehicle_detail_info_item: one line of information on a vehicle.
 */
public abstract class CarVehicleDetailInfoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Null until setData is called; getData returns it as is.
   */
  @Bindable
  protected com.calberio.model.core.data.serveractionsviews.DetailInfoItem mData;

  protected CarVehicleDetailInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView description, TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.title = title;
    this.value = value;
  }

  public abstract void setData(@Nullable com.calberio.model.core.data.serveractionsviews.DetailInfoItem data);

  @Nullable
  public com.calberio.model.core.data.serveractionsviews.DetailInfoItem getData() {
    return mData;
  }

  @NonNull
  public static CarVehicleDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component. root only supplies layout params unless
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarVehicleDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CarVehicleDetailInfoItemBinding>inflateInternal(inflater, R.layout.car_vehicle_detail_info_item, root, attachToRoot, component);
  }

  @NonNull
  public static CarVehicleDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarVehicleDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view stays detached and gets no container layout
    // params.
    return ViewDataBinding.<CarVehicleDetailInfoItemBinding>inflateInternal(inflater, R.layout.car_vehicle_detail_info_item, null, false, component);
  }

  public static CarVehicleDetailInfoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarVehicleDetailInfoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from R.layout.car_vehicle_detail_info_item for the cast to hold.
    return (CarVehicleDetailInfoItemBinding)bind(component, view, R.layout.car_vehicle_detail_info_item);
  }
}
