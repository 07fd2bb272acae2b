/*
 * Declares the views of flight_schedule_departure_item and its data variable, a Departure, for a
 * ViewDataBinding subclass that implements setData. Every inflate and bind overload hands this
 * layout's id to ViewDataBinding, with either DataBindingUtil's default component or one passed to
 * a deprecated overload. Each returns the binding registered for the layout. getData gives back
 * the Departure last stored by setData, or null before any call.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.data.schedules.model.FlightSchedule.Departure;

import com.is.android.R;

/**
 * Abstract data binding for flight_schedule_departure_item; the implementation fills the row from its departure.
 */
public abstract class FlightScheduleDepartureItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView airline;

  @NonNull
  public final TextView boardingStatus;

  @NonNull
  public final TextView id;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView time;

  @Bindable
  protected Departure mData;

  /**
   * The views are stored as received, in the order the subclass passes them. _localFieldCount is
   * the number of observable fields it tracks.
   */
  protected FlightScheduleDepartureItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView airline, TextView boardingStatus, TextView id, TextView label, ConstraintLayout rootView, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airline = airline;
    this.boardingStatus = boardingStatus;
    this.id = id;
    this.label = label;
    this.rootView = rootView;
    this.time = time;
  }

  /**
   * Implementations keep the Departure in mData, and null is accepted.
   */
  public abstract void setData(@Nullable Departure data);

  @Nullable
  public Departure getData() {
    return mData;
  }

  @NonNull
  public static FlightScheduleDepartureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot true adds the row to root, so root must then be
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightScheduleDepartureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's component, possibly null, goes to inflateInternal unchanged.
    return ViewDataBinding.<FlightScheduleDepartureItemBinding>inflateInternal(inflater, R.layout.flight_schedule_departure_item, root, attachToRoot, component);
  }

  @NonNull
  public static FlightScheduleDepartureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightScheduleDepartureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated row is returned detached.
    return ViewDataBinding.<FlightScheduleDepartureItemBinding>inflateInternal(inflater, R.layout.flight_schedule_departure_item, null, false, component);
  }

  public static FlightScheduleDepartureItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightScheduleDepartureItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from flight_schedule_departure_item.
    return (FlightScheduleDepartureItemBinding)bind(component, view, R.layout.flight_schedule_departure_item);
  }
}
