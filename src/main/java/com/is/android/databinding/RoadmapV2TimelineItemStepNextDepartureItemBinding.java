/*
 * Declares the abstract data-binding type for the next-departure item; its constructor passes the
 * binding component, the root view and the count of observed local fields up to ViewDataBinding.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract data binding for roadmap_v2_timeline_item_step_next_departure_item.
 */
public abstract class RoadmapV2TimelineItemStepNextDepartureItemBinding extends ViewDataBinding {
  protected RoadmapV2TimelineItemStepNextDepartureItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
