/*
 * Declares the battery and name views of one available vehicle row and its
 * BikeStationItem.Available variable, plus static factories that inflate the layout or bind an
 * existing view. Each inflate overload ends in ViewDataBinding.inflateInternal with this layout
 * id, and each bind overload ends in ViewDataBinding.bind. Overloads without a component use
 * DataBindingUtil's default. setData is abstract, so the subclass decides what storing the vehicle
 * does.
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
 * Abstract data binding for kickscooter_station_available_item, one available vehicle of a station.
 */
public abstract class KickscooterStationAvailableItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView battery;

  @NonNull
  public final TextView name;

  /**
   * Returned by getData. It stays null until setData stores a vehicle.
   */
  @Bindable
  protected com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem.Available mData;

  /**
   * Keeps the two views as final fields. _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected KickscooterStationAvailableItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView battery, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.battery = battery;
    this.name = name;
  }

  /**
   * Accepts null, and getData then returns null.
   */
  public abstract void setData(@Nullable com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem.Available data);

  @Nullable
  public com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem.Available getData() {
    return mData;
  }

  @NonNull
  public static KickscooterStationAvailableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KickscooterStationAvailableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<KickscooterStationAvailableItemBinding>inflateInternal(inflater, R.layout.kickscooter_station_available_item, root, attachToRoot, component);
  }

  @NonNull
  public static KickscooterStationAvailableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KickscooterStationAvailableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the caller must attach getRoot itself.
    return ViewDataBinding.<KickscooterStationAvailableItemBinding>inflateInternal(inflater, R.layout.kickscooter_station_available_item, null, false, component);
  }

  public static KickscooterStationAvailableItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KickscooterStationAvailableItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from kickscooter_station_available_item.
    return (KickscooterStationAvailableItemBinding)bind(component, view, R.layout.kickscooter_station_available_item);
  }
}
