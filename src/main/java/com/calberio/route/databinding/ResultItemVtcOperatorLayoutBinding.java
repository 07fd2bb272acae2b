/*
 * Declares the data-binding class for a private-driver operator row. It holds the icon, seat-count
 * and service-name views plus the bindable operator, and its static factories inflate or bind
 * result_item_vtc_operator_layout. ResultItemVtcOperatorLayoutBindingImpl implements setData and
 * writes the two texts; neither class writes the icon.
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
 * Data binding for result_item_vtc_operator_layout: a private driver leg; the adapter sets its icon.
 */
public abstract class ResultItemVtcOperatorLayoutBinding extends ViewDataBinding {
  /**
   * Left untouched by the binding passes; whoever holds the binding sets its image.
   */
  @NonNull
  public final android.widget.ImageView icon;

  /**
   * Each pass writes the availability label here, followed by the seat count.
   */
  @NonNull
  public final android.widget.TextView nbSeats;

  /**
   * Each pass writes the operator's service name here.
   */
  @NonNull
  public final android.widget.TextView serviceName;

  /**
   * Read by getData and by each pass; while it is null, the texts keep their old values.
   */
  @Bindable
  protected com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Operator.Vtc mData;

  /**
   * The view parameters follow the subclass's slot order (icon 1, nbSeats 2, serviceName 3), so
   * both sides must change together or the casts put views in the wrong fields.
   */
  protected ResultItemVtcOperatorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView icon,
      android.widget.TextView nbSeats,
      android.widget.TextView serviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.nbSeats = nbSeats;
    this.serviceName = serviceName;
  }

  public abstract void setData(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Operator.Vtc data);

  @Nullable
  public com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Operator.Vtc getData() {
    return mData;
  }

  /**
   * Uses the default binding component and defers to the four-argument overload.
   */
  @NonNull
  public static ResultItemVtcOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemVtcOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding created for it.
    return ViewDataBinding.<ResultItemVtcOperatorLayoutBinding>inflateInternal(inflater, R.layout.result_item_vtc_operator_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ResultItemVtcOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemVtcOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResultItemVtcOperatorLayoutBinding>inflateInternal(inflater, R.layout.result_item_vtc_operator_layout, null, false, component);
  }

  /**
   * The view must be the root of an inflated result_item_vtc_operator_layout.
   */
  public static ResultItemVtcOperatorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultItemVtcOperatorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ResultItemVtcOperatorLayoutBinding)bind(component, view, R.layout.result_item_vtc_operator_layout);
  }
}
