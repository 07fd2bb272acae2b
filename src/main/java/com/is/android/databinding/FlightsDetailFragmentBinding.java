/*
 * Declares the two views of flights_detail_fragment, the flightsList RecyclerView and the
 * flightsMessage TextView, for a ViewDataBinding subclass that finds them. Both inflate overloads
 * reach ViewDataBinding's inflateInternal with this layout's id. The three-argument overload
 * supplies DataBindingUtil's default component.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.is.android.R;

/**
 * Abstract data binding for flights_detail_fragment: the flights of an airport, departures and
 * arrivals, and a message when they cannot be loaded.
 */
public abstract class FlightsDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView flightsList;

  @NonNull
  public final TextView flightsMessage;

  /**
   * _localFieldCount is the count of observable fields the subclass tracks. The two views are
   * stored as received.
   */
  protected FlightsDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView flightsList, TextView flightsMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flightsList = flightsList;
    this.flightsMessage = flightsMessage;
  }

  @NonNull
  public static FlightsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlightsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root, so root must then be non-null. component
    // may be null.
    return ViewDataBinding.<FlightsDetailFragmentBinding>inflateInternal(inflater, R.layout.flights_detail_fragment, root, attachToRoot, component);
  }
}
