/*
 * Base binding for the bike sharing station view, with no views, variables or factory methods; it
 * only passes its arguments to ViewDataBinding.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract data binding for roadmap_v2_bike_sharing_station_view.
 */
public abstract class RoadmapV2BikeSharingStationViewBinding extends ViewDataBinding {
  protected RoadmapV2BikeSharingStationViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
