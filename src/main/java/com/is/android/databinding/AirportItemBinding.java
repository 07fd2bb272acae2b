/*
 * Gives typed access to the name view of airport_item and creates bindings by inflating that
 * layout through data binding's inflateInternal, with the default component or a given one.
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


import com.is.android.R;

/**
 * Abstract data binding for airport_item: one airport of the list, by its name.
 */
public abstract class AirportItemBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view with id airport_name.
   */
  @NonNull
  public final TextView airportName;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; AirportItemBindingImpl
   * passes 0.
   */
  protected AirportItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView airportName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airportName = airportName;
  }

  @NonNull
  public static AirportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AirportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AirportItemBinding>inflateInternal(inflater, R.layout.airport_item, root, attachToRoot, component);
  }
}
