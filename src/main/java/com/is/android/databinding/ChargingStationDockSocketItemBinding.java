/*
 * Declares the typed binding for charging_station_dock_socket_item: it exposes the availability,
 * power and type TextViews and holds one DockItem.Socket as data. Callers obtain an instance from
 * an inflate overload, which inflates R.layout.charging_station_dock_socket_item, or from bind on
 * an existing view. The concrete subclass turns the socket into text and visibility on each
 * binding pass after setData.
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
 * Abstract data binding for charging_station_dock_socket_item: the type, power and availability of a socket.
 */
public abstract class ChargingStationDockSocketItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView availability;

  @NonNull
  public final TextView power;

  @NonNull
  public final TextView type;

  /**
   * Null until setData runs; getData returns this same reference.
   */
  @Bindable
  protected com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem.Socket mData;

  /**
   * Fields are assigned in the order availability, power, type, which matches the slots 1 to 3
   * that the subclass passes in.
   */
  protected ChargingStationDockSocketItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView availability, TextView power, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availability = availability;
    this.power = power;
    this.type = type;
  }

  /**
   * The subclass implements this; it also marks the binding dirty and requests a rebind.
   */
  public abstract void setData(@Nullable com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem.Socket data);

  @Nullable
  public com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem.Socket getData() {
    return mData;
  }

  @NonNull
  public static ChargingStationDockSocketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root becomes the parent only when attachToRoot is true;
    // otherwise it only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChargingStationDockSocketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChargingStationDockSocketItemBinding>inflateInternal(inflater, R.layout.charging_station_dock_socket_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChargingStationDockSocketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChargingStationDockSocketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view with no container layout params.
    return ViewDataBinding.<ChargingStationDockSocketItemBinding>inflateInternal(inflater, R.layout.charging_station_dock_socket_item, null, false, component);
  }

  public static ChargingStationDockSocketItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargingStationDockSocketItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (ChargingStationDockSocketItemBinding)bind(component, view, R.layout.charging_station_dock_socket_item);
  }
}
