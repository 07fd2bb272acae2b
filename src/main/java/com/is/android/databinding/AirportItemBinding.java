package com.is.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract data binding for airport_item.
 */
public abstract class AirportItemBinding extends ViewDataBinding {
  protected AirportItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
