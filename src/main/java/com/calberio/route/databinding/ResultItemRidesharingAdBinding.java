/*
 * Declares the binding for result_item_ridesharing_ad. It holds the driver name and picture views
 * and the RidesharingAd the row shows, and it leaves setData to the subclass, which marks the
 * change and refreshes the driver name. All inflate and bind overloads resolve to the data binding
 * library with this layout id, and the non-deprecated ones supply the default component.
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
 * Data binding for result_item_ridesharing_ad: the driver of a ride sharing ad; the adapter
 * loads the picture.
 */
public abstract class ResultItemRidesharingAdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView driverName;

  @NonNull
  public final android.widget.ImageView icon;

  /**
   * Null until setData is called in the subclass. getData hands back the same reference.
   */
  @Bindable
  protected com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.RidesharingAd mData;

  protected ResultItemRidesharingAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView driverName,
      android.widget.ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.driverName = driverName;
    this.icon = icon;
  }

  public abstract void setData(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.RidesharingAd data);

  @Nullable
  public com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.RidesharingAd getData() {
    return mData;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root. root may be null, in which
   * case no layout parameters are taken from it.
   */
  @NonNull
  public static ResultItemRidesharingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemRidesharingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultItemRidesharingAdBinding>inflateInternal(inflater, R.layout.result_item_ridesharing_ad, root, attachToRoot, component);
  }

  /**
   * Inflates detached by delegating with a null parent and attachToRoot false.
   */
  @NonNull
  public static ResultItemRidesharingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemRidesharingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResultItemRidesharingAdBinding>inflateInternal(inflater, R.layout.result_item_ridesharing_ad, null, false, component);
  }

  /**
   * Binds an existing view of this layout, using the default component.
   */
  public static ResultItemRidesharingAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultItemRidesharingAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (ResultItemRidesharingAdBinding)bind(component, view, R.layout.result_item_ridesharing_ad);
  }
}
