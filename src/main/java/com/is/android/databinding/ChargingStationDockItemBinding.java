/*
 * Declares the typed binding for charging_station_dock_item: the availability and name TextViews,
 * the sockets LinearLayout and one DockItem as data. The subclass writes name and availability on
 * each binding pass, while sockets is left to other code. Instances come from inflate, which
 * inflates R.layout.charging_station_dock_item, or from bind on an existing view.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for charging_station_dock_item: a dock, its availability and a row per socket in sockets.
 */
public abstract class ChargingStationDockItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView availability;

  @NonNull
  public final TextView name;

  /**
   * No binding pass touches its children; they stay as the layout or the caller leaves them.
   */
  @NonNull
  public final LinearLayout sockets;

  /**
   * Written by setData in the subclass and read back by getData; the property is announced under
   * BR.data.
   */
  @Bindable
  protected com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem mData;

  protected ChargingStationDockItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView availability, TextView name, LinearLayout sockets) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availability = availability;
    this.name = name;
    this.sockets = sockets;
  }

  public abstract void setData(@Nullable com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem data);

  @Nullable
  public com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem getData() {
    return mData;
  }

  @NonNull
  public static ChargingStationDockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether root becomes the parent or only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChargingStationDockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChargingStationDockItemBinding>inflateInternal(inflater, R.layout.charging_station_dock_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChargingStationDockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChargingStationDockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached: it has no parent and no container layout params.
    return ViewDataBinding.<ChargingStationDockItemBinding>inflateInternal(inflater, R.layout.charging_station_dock_item, null, false, component);
  }

  public static ChargingStationDockItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargingStationDockItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from R.layout.charging_station_dock_item for the cast to hold.
    return (ChargingStationDockItemBinding)bind(component, view, R.layout.charging_station_dock_item);
  }
}
