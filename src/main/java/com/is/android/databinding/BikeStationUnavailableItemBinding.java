/*
 * Declares the typed binding for the bike_station_unavailable_item layout: it exposes the name
 * TextView and holds one BikeStationItem.Unavailable as its data. Callers get an instance from an
 * inflate overload, which inflates R.layout.bike_station_unavailable_item, or from bind on a view
 * that already exists. The concrete subclass implements setData and turns the data into text on
 * the next binding pass.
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
 * Abstract data binding for bike_station_unavailable_item, one unavailable vehicle of a station.
 */
public abstract class BikeStationUnavailableItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @Bindable
  protected com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem.Unavailable mData;

  protected BikeStationUnavailableItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  public abstract void setData(@Nullable com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem.Unavailable data);

  @Nullable
  public com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem.Unavailable getData() {
    return mData;
  }

  @NonNull
  public static BikeStationUnavailableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is false, root only supplies layout
    // params and does not become the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BikeStationUnavailableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BikeStationUnavailableItemBinding>inflateInternal(inflater, R.layout.bike_station_unavailable_item, root, attachToRoot, component);
  }

  @NonNull
  public static BikeStationUnavailableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BikeStationUnavailableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BikeStationUnavailableItemBinding>inflateInternal(inflater, R.layout.bike_station_unavailable_item, null, false, component);
  }

  public static BikeStationUnavailableItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BikeStationUnavailableItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already holds this layout; the cast holds only for a view inflated from
    // R.layout.bike_station_unavailable_item.
    return (BikeStationUnavailableItemBinding)bind(component, view, R.layout.bike_station_unavailable_item);
  }
}
