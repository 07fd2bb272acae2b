/*
 * Declares the three text views of the live on-demand trip card and its UserJourneyTod variable,
 * plus static factories that inflate the layout or attach to a view already inflated from it.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout's id. The shorter overloads first add the component from
 * DataBindingUtil.getDefaultComponent. setData is left to the subclass, which decides what storing
 * the variable does.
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

import com.is.android.views.home.bottomsheet.adapter.UserJourneyTod;

import com.is.android.R;

/**
 * Abstract data binding for home_bottom_sheet_item_user_journey_live_tod, an on-demand trip card with its live state.
 */
public abstract class HomeBottomSheetItemUserJourneyLiveTodBinding extends ViewDataBinding {
  @NonNull
  public final TextView live;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Read back by getData. It stays null until setData stores a value.
   */
  @Bindable
  protected UserJourneyTod mData;

  /**
   * _localFieldCount is the number of observed fields handed to ViewDataBinding. The
   * implementation in this package passes 0.
   */
  protected HomeBottomSheetItemUserJourneyLiveTodBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView live, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.live = live;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setData(@Nullable UserJourneyTod data);

  @Nullable
  public UserJourneyTod getData() {
    return mData;
  }

  @NonNull
  public static HomeBottomSheetItemUserJourneyLiveTodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemUserJourneyLiveTodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attachToRoot go straight to inflation, so the view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<HomeBottomSheetItemUserJourneyLiveTodBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_user_journey_live_tod, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBottomSheetItemUserJourneyLiveTodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemUserJourneyLiveTodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element gets no layout params from one, and the caller must attach
    // getRoot itself.
    return ViewDataBinding.<HomeBottomSheetItemUserJourneyLiveTodBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_user_journey_live_tod, null, false, component);
  }

  public static HomeBottomSheetItemUserJourneyLiveTodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBottomSheetItemUserJourneyLiveTodBinding bind(@NonNull View view, @Nullable Object component) {
    // The framework builds the binding for the view, and this cast holds when the view came from
    // this layout.
    return (HomeBottomSheetItemUserJourneyLiveTodBinding)bind(component, view, R.layout.home_bottom_sheet_item_user_journey_live_tod);
  }
}
