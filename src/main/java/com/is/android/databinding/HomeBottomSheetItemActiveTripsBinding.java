/*
 * Declares the pager and title views and the data slot for the active-trips card, plus the static
 * entry points that create it. The inflate overloads without a component fall back to
 * DataBindingUtil's default component, then delegate to inflateInternal with this layout. bind
 * wraps an already inflated view and casts the result. Subclasses supply setData, which decides
 * whether a change is shown.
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
import androidx.viewpager.widget.ViewPager;

import com.is.android.views.home.bottomsheet.adapter.ActiveWeek;

import com.is.android.R;

/**
 * Abstract data binding for home_bottom_sheet_item_active_trips, the active trips of one day.
 */
public abstract class HomeBottomSheetItemActiveTripsBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView title;

  /**
   * Read by getData; only subclasses write it, through setData.
   */
  @Bindable
  protected ActiveWeek mData;

  protected HomeBottomSheetItemActiveTripsBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager pager, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.title = title;
  }

  public abstract void setData(@Nullable ActiveWeek data);

  @Nullable
  public ActiveWeek getData() {
    return mData;
  }

  @NonNull
  public static HomeBottomSheetItemActiveTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view comes back
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemActiveTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeBottomSheetItemActiveTripsBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_active_trips, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBottomSheetItemActiveTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemActiveTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the root view gets no parent layout params.
    return ViewDataBinding.<HomeBottomSheetItemActiveTripsBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_active_trips, null, false, component);
  }

  public static HomeBottomSheetItemActiveTripsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBottomSheetItemActiveTripsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the layout id selects which binding is
    // created for it.
    return (HomeBottomSheetItemActiveTripsBinding)bind(component, view, R.layout.home_bottom_sheet_item_active_trips);
  }
}
