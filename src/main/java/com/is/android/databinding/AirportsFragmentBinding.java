package com.is.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract data binding for airports_fragment.
 */
public abstract class AirportsFragmentBinding extends ViewDataBinding {
  protected AirportsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
