package com.is.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract data binding for flights_detail_fragment.
 */
public abstract class FlightsDetailFragmentBinding extends ViewDataBinding {
  protected FlightsDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
