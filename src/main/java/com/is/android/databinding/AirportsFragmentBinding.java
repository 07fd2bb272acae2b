/*
 * Exposes the list and message views of airports_fragment and inflates that layout through data
 * binding, with the default component or one passed in. Each view field is set once by the
 * constructor from the views the binding found by id.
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
 * Abstract data binding for airports_fragment (the Flight tab): the airports of the network, and a
 * message when they cannot be loaded.
 */
public abstract class AirportsFragmentBinding extends ViewDataBinding {
  /**
   * The view with id airports_list, set once in the constructor.
   */
  @NonNull
  public final RecyclerView airportsList;

  @NonNull
  public final TextView airportsMessage;

  /**
   * AirportsFragmentBindingImpl passes the list from bindings slot 1 and the message from slot 2,
   * in this argument order.
   */
  protected AirportsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView airportsList, TextView airportsMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airportsList = airportsList;
    this.airportsMessage = airportsMessage;
  }

  @NonNull
  public static AirportsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AirportsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<AirportsFragmentBinding>inflateInternal(inflater, R.layout.airports_fragment, root, attachToRoot, component);
  }
}
