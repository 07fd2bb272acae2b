/*
 * Offers typed access to the subtitle and title of a single ride-sharing ad row, and to a
 * RidesharingAd slot, plus static factories. Inflating builds
 * R.layout.home_bottom_sheet_item_proposed_trip, and binding wraps a view already built from it.
 * ViewDataBinding returns the concrete subclass, which passes the two views found by id to the
 * protected constructor. The view fields are final, so each refers to one view for the binding's
 * whole life.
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

import com.calberio.model.maas.data.RidesharingAd;

import com.is.android.R;

/**
 * Abstract data binding for home_bottom_sheet_item_proposed_trip, one ride-sharing ad.
 */
public abstract class HomeBottomSheetItemProposedTripBinding extends ViewDataBinding {
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Null until setData stores an ad; getData returns it as is.
   */
  @Bindable
  protected RidesharingAd mData;

  /**
   * Takes two views; the subclass passes 0 for _localFieldCount, so no observable field is
   * tracked.
   */
  protected HomeBottomSheetItemProposedTripBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * The subclass implements this by storing the ad only.
   */
  public abstract void setData(@Nullable RidesharingAd data);

  @Nullable
  public RidesharingAd getData() {
    return mData;
  }

  @NonNull
  public static HomeBottomSheetItemProposedTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemProposedTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false the row is returned detached and root is used only for its layout
    // params; if true the row is added to root.
    return ViewDataBinding.<HomeBottomSheetItemProposedTripBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_proposed_trip, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBottomSheetItemProposedTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemProposedTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<HomeBottomSheetItemProposedTripBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_proposed_trip, null, false, component);
  }

  public static HomeBottomSheetItemProposedTripBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBottomSheetItemProposedTripBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, so that the layout id yields this subclass and the cast
    // succeeds.
    return (HomeBottomSheetItemProposedTripBinding)bind(component, view, R.layout.home_bottom_sheet_item_proposed_trip);
  }
}
