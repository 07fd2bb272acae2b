/*
 * Abstract data binding for result_item. It holds fifteen views and the route bound to them in
 * mData. inflate goes through inflateInternal, and bind goes through ViewDataBinding.bind, both
 * with R.layout.result_item. That path reaches the module's mapper, which checks the root's tag
 * and builds ResultItemBindingImpl. The subclass implements setData and writes the views in
 * executeBindings.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calberio.route.R;

/**
 * Data binding for result_item, one route of the results. The layout shows the times and the
 * walking duration; the steps, duration and price are written by the adapter.
 */
public abstract class ResultItemBinding extends ViewDataBinding {
  /**
   * The view fields are set once in the constructor from the array the subclass collected by id.
   * resultRoot there is the root view itself.
   */
  @NonNull
  public final android.widget.TextView distance;

  @NonNull
  public final android.widget.ImageView distanceIcon;

  @NonNull
  public final android.widget.TextView hourDurationDescription;

  @NonNull
  public final android.widget.TextView hourDurationValue;

  @NonNull
  public final android.widget.TextView minuteDurationDescription;

  @NonNull
  public final android.widget.TextView minuteDurationValue;

  @NonNull
  public final android.widget.TextView priceDescription;

  @NonNull
  public final android.widget.TextView priceValue;

  @NonNull
  public final android.widget.ImageView realTimePrefix;

  @NonNull
  public final com.calberio.core.ui.transport.UpcomingDepartureView realtime;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout resultRoot;

  @NonNull
  public final android.widget.TextView startEnd;

  @NonNull
  public final org.apmem.tools.layouts.FlowLayout steps;

  @NonNull
  public final android.widget.TextView walkDuration;

  @NonNull
  public final android.widget.LinearLayout walkDurationGroup;

  /**
   * Exposed to binding expressions as BR.data. It stays null until setData is called.
   */
  @Bindable
  protected com.calberio.route.data.journey.model.JourneyItem.Result.Route mData;

  /**
   * ResultItemBindingImpl passes 0 for _localFieldCount because it observes no fields of the
   * route.
   */
  protected ResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView distance,
      android.widget.ImageView distanceIcon,
      android.widget.TextView hourDurationDescription,
      android.widget.TextView hourDurationValue,
      android.widget.TextView minuteDurationDescription,
      android.widget.TextView minuteDurationValue,
      android.widget.TextView priceDescription,
      android.widget.TextView priceValue,
      android.widget.ImageView realTimePrefix,
      com.calberio.core.ui.transport.UpcomingDepartureView realtime,
      androidx.constraintlayout.widget.ConstraintLayout resultRoot,
      android.widget.TextView startEnd,
      org.apmem.tools.layouts.FlowLayout steps,
      android.widget.TextView walkDuration,
      android.widget.LinearLayout walkDurationGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distance = distance;
    this.distanceIcon = distanceIcon;
    this.hourDurationDescription = hourDurationDescription;
    this.hourDurationValue = hourDurationValue;
    this.minuteDurationDescription = minuteDurationDescription;
    this.minuteDurationValue = minuteDurationValue;
    this.priceDescription = priceDescription;
    this.priceValue = priceValue;
    this.realTimePrefix = realTimePrefix;
    this.realtime = realtime;
    this.resultRoot = resultRoot;
    this.startEnd = startEnd;
    this.steps = steps;
    this.walkDuration = walkDuration;
    this.walkDurationGroup = walkDurationGroup;
  }

  /**
   * The implementation stores the route and requests a rebind. The views change on the next
   * executeBindings, not during this call.
   */
  public abstract void setData(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.Route data);

  @Nullable
  public com.calberio.route.data.journey.model.JourneyItem.Result.Route getData() {
    // Returns the last value given to setData, even if it has not been drawn yet.
    return mData;
  }

  @NonNull
  public static ResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultItemBinding>inflateInternal(inflater, R.layout.result_item, root, attachToRoot, component);
  }

  @NonNull
  public static ResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResultItemBinding>inflateInternal(inflater, R.layout.result_item, null, false, component);
  }

  /**
   * The view must be the root of an inflated result_item with its layout tag, or the mapper
   * throws.
   */
  public static ResultItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultItemBinding bind(@NonNull View view, @Nullable Object component) {
    // This cast holds because for this layout id the mapper returns a ResultItemBindingImpl.
    return (ResultItemBinding)bind(component, view, R.layout.result_item);
  }
}
