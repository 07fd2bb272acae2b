/*
 * Gives typed access to the views of the ride-sharing ads card, including a Button and a
 * LinearLayout container, and to a ProposedTrip slot, along with static factories. The inflate
 * overloads build R.layout.home_bottom_sheet_item_proposed_trips, and the bind overloads wrap an
 * existing view of that layout. Either way, ViewDataBinding hands back the concrete subclass,
 * which passes the views found by id to the protected constructor. Since the view fields are final
 * and set there, they are usable as soon as a factory returns.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.views.home.bottomsheet.adapter.ProposedTrip;

import com.is.android.R;

/**
 * Abstract data binding for home_bottom_sheet_item_proposed_trips, the ride-sharing ads card.
 */
public abstract class HomeBottomSheetItemProposedTripsBinding extends ViewDataBinding {
  /**
   * Final; set once by the constructor from the view with id createTrip.
   */
  @NonNull
  public final Button createTrip;

  @NonNull
  public final TextView title;

  /**
   * Public, so code holding the binding can change this container's children directly.
   */
  @NonNull
  public final LinearLayout trips;

  /**
   * Null until setData stores a value; getData returns it unchanged.
   */
  @Bindable
  protected ProposedTrip mData;

  /**
   * Takes the Button, the title TextView and the LinearLayout in that order; the subclass passes 0
   * for _localFieldCount.
   */
  protected HomeBottomSheetItemProposedTripsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button createTrip, TextView title, LinearLayout trips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createTrip = createTrip;
    this.title = title;
    this.trips = trips;
  }

  /**
   * Implemented by the subclass as a plain store.
   */
  public abstract void setData(@Nullable ProposedTrip data);

  @Nullable
  public ProposedTrip getData() {
    return mData;
  }

  @NonNull
  public static HomeBottomSheetItemProposedTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemProposedTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the card to root; false returns it detached, with root used only for
    // layout params.
    return ViewDataBinding.<HomeBottomSheetItemProposedTripsBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_proposed_trips, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBottomSheetItemProposedTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemProposedTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the card comes back standalone.
    return ViewDataBinding.<HomeBottomSheetItemProposedTripsBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_proposed_trips, null, false, component);
  }

  public static HomeBottomSheetItemProposedTripsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBottomSheetItemProposedTripsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated from this layout; that layout id is what makes the cast hold.
    return (HomeBottomSheetItemProposedTripsBinding)bind(component, view, R.layout.home_bottom_sheet_item_proposed_trips);
  }
}
