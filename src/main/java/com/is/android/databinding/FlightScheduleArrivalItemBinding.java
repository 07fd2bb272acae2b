/*
 * Declares the views of flight_schedule_arrival_item and its data variable, an Arrival, for a
 * ViewDataBinding subclass that implements setData. The inflate overloads and bind all delegate to
 * ViewDataBinding with this layout's id and return the binding registered for the layout. They use
 * DataBindingUtil's default component unless a deprecated overload supplies one. getData returns
 * the Arrival last passed to setData, or null before any.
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

import com.is.android.data.schedules.model.FlightSchedule.Arrival;

import com.is.android.R;

/**
 * Abstract data binding for flight_schedule_arrival_item; the implementation fills the row from its arrival.
 */
public abstract class FlightScheduleArrivalItemBinding extends ViewDataBinding {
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
  protected Arrival mData;

  /**
   * The subclass passes the views it found in the order of these parameters. _localFieldCount is
   * how many observable fields it tracks.
   */
  protected FlightScheduleArrivalItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView airline, TextView boardingStatus, TextView id, TextView label, ConstraintLayout rootView, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airline = airline;
    this.boardingStatus = boardingStatus;
    this.id = id;
    this.label = label;
    this.rootView = rootView;
    this.time = time;
  }

  /**
   * Implementations store the Arrival in mData, and null is allowed.
   */
  public abstract void setData(@Nullable Arrival data);

  @Nullable
  public Arrival getData() {
    return mData;
  }

  @NonNull
  public static FlightScheduleArrivalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component. attachToRoot true needs
    // a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightScheduleArrivalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null and is handed to inflateInternal as given.
    return ViewDataBinding.<FlightScheduleArrivalItemBinding>inflateInternal(inflater, R.layout.flight_schedule_arrival_item, root, attachToRoot, component);
  }

  @NonNull
  public static FlightScheduleArrivalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightScheduleArrivalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row comes back detached and the caller adds it.
    return ViewDataBinding.<FlightScheduleArrivalItemBinding>inflateInternal(inflater, R.layout.flight_schedule_arrival_item, null, false, component);
  }

  public static FlightScheduleArrivalItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlightScheduleArrivalItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout for the cast to hold.
    return (FlightScheduleArrivalItemBinding)bind(component, view, R.layout.flight_schedule_arrival_item);
  }
}
