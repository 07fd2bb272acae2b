/*
 * Declares the views of home_bottom_sheet_item_active_trip and its data variable, a
 * UserJourneyRidesharing, for a ViewDataBinding subclass that implements setData. Each inflate and
 * bind overload passes this layout's id to ViewDataBinding and gets back the binding registered
 * for that layout. The component is DataBindingUtil's default one, or a caller-given one in the
 * deprecated overloads. getData returns the last value given to setData, or null.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.views.home.bottomsheet.adapter.UserJourneyRidesharing;

import com.is.android.R;

/**
 * Abstract data binding for home_bottom_sheet_item_active_trip, one page of the active trips.
 */
public abstract class HomeBottomSheetItemActiveTripBinding extends ViewDataBinding {
  @NonNull
  public final ImageView guidingIcon;

  @NonNull
  public final LinearLayout iconsArea;

  @NonNull
  public final TextView textTrip;

  @Bindable
  protected UserJourneyRidesharing mData;

  /**
   * The views come from the subclass in this order. _localFieldCount is how many observable fields
   * it tracks.
   */
  protected HomeBottomSheetItemActiveTripBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView guidingIcon, LinearLayout iconsArea, TextView textTrip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidingIcon = guidingIcon;
    this.iconsArea = iconsArea;
    this.textTrip = textTrip;
  }

  /**
   * Implementations keep the value in mData, and null is accepted.
   */
  public abstract void setData(@Nullable UserJourneyRidesharing data);

  @Nullable
  public UserJourneyRidesharing getData() {
    return mData;
  }

  @NonNull
  public static HomeBottomSheetItemActiveTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the item to root, which must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemActiveTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeBottomSheetItemActiveTripBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_active_trip, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBottomSheetItemActiveTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemActiveTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view comes back detached.
    return ViewDataBinding.<HomeBottomSheetItemActiveTripBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_active_trip, null, false, component);
  }

  public static HomeBottomSheetItemActiveTripBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBottomSheetItemActiveTripBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (HomeBottomSheetItemActiveTripBinding)bind(component, view, R.layout.home_bottom_sheet_item_active_trip);
  }
}
