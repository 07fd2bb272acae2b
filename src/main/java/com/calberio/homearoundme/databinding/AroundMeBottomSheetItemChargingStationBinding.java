/*
 * Base of the data binding for a charging-station card: it holds the nine views, the bindable
 * station in mData and the static factories. Each factory ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with this layout's id. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). Callers then hand a station to setData, which subclasses
 * implement.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.calberio.homearoundme.R;
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation;

/**
 * Abstract data binding for around_me_bottom_sheet_item_charging_station. setData is left to
 * AroundMeBottomSheetItemChargingStationBindingImpl, so inflate and bind return instances of that
 * subclass.
 */
public abstract class AroundMeBottomSheetItemChargingStationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView distance;

  /**
   * The barriers and the divider are layout helpers; they are exposed like the other views, but
   * nothing in this class gives them content.
   */
  @NonNull
  public final Barrier distanceBarrier;

  @NonNull
  public final View divider;

  @NonNull
  public final Barrier dividerBarrier;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView nbStation;

  @NonNull
  public final TextView title;

  @Bindable
  protected ChargingStation mData;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; _bindingComponent is typed Object so
   * the deprecated factories can forward whatever component they receive.
   */
  protected AroundMeBottomSheetItemChargingStationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardView, TextView description, TextView distance,
      Barrier distanceBarrier, View divider, Barrier dividerBarrier, AppCompatImageView icon,
      TextView nbStation, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.description = description;
    this.distance = distance;
    this.distanceBarrier = distanceBarrier;
    this.divider = divider;
    this.dividerBarrier = dividerBarrier;
    this.icon = icon;
    this.nbStation = nbStation;
    this.title = title;
  }

  public abstract void setData(@Nullable ChargingStation data);

  @Nullable
  public ChargingStation getData() {
    // Null until a non-null station has been set, and again after setData(null).
    return mData;
  }

  @NonNull
  public static AroundMeBottomSheetItemChargingStationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AroundMeBottomSheetItemChargingStationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The type argument only fixes the return type; the library creates the instance for this
    // layout id.
    return ViewDataBinding.<AroundMeBottomSheetItemChargingStationBinding>inflateInternal(inflater, R.layout.around_me_bottom_sheet_item_charging_station, root, attachToRoot, component);
  }

  @NonNull
  public static AroundMeBottomSheetItemChargingStationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AroundMeBottomSheetItemChargingStationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<AroundMeBottomSheetItemChargingStationBinding>inflateInternal(inflater, R.layout.around_me_bottom_sheet_item_charging_station, null, false, component);
  }

  public static AroundMeBottomSheetItemChargingStationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AroundMeBottomSheetItemChargingStationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the library's bind returns the general ViewDataBinding type.
    return (AroundMeBottomSheetItemChargingStationBinding)bind(component, view, R.layout.around_me_bottom_sheet_item_charging_station);
  }
}
