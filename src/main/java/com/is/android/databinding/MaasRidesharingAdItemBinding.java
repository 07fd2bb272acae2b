/*
 * Declares the data-binding class for the ridesharing ad item layout. It holds thirteen view
 * references and a RidesharingAdItem, while a concrete subclass supplies setData. Every inflate
 * and bind overload routes into the library's ViewDataBinding helpers with the layout id, using
 * either an explicit binding component or DataBindingUtil's default one.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calberio.model.core.data.serveractionsviews.ridesharingaddetail.RidesharingAdItem;
import com.is.android.R;

public abstract class MaasRidesharingAdItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView brandIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView priceValue;

  /**
   * A public field set from its own constructor argument; the root that the superclass tracks
   * comes from _root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView to;

  @Bindable
  protected RidesharingAdItem mData;

  protected MaasRidesharingAdItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ImageView brandIcon, TextView description, TextView distance, TextView endDate,
      Guideline endGuideline, TextView from, TextView priceValue, ConstraintLayout rootView,
      TextView startDate, Guideline startGuideline, TextView title, TextView to) {
    // The superclass receives the binding component, the root view and the count of observed local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.brandIcon = brandIcon;
    this.description = description;
    this.distance = distance;
    this.endDate = endDate;
    this.endGuideline = endGuideline;
    this.from = from;
    this.priceValue = priceValue;
    this.rootView = rootView;
    this.startDate = startDate;
    this.startGuideline = startGuideline;
    this.title = title;
    this.to = to;
  }

  public abstract void setData(@Nullable RidesharingAdItem data);

  @Nullable
  public RidesharingAdItem getData() {
    return mData;
  }

  @NonNull
  public static MaasRidesharingAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is whatever was set globally and may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaasRidesharingAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding typed by the explicit type
    // argument; root and attachToRoot keep their usual LayoutInflater meaning.
    return ViewDataBinding.<MaasRidesharingAdItemBinding>inflateInternal(inflater, R.layout.maas_ridesharing_ad_item, root, attachToRoot, component);
  }

  @NonNull
  public static MaasRidesharingAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaasRidesharingAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the caller places the returned root view.
    return ViewDataBinding.<MaasRidesharingAdItemBinding>inflateInternal(inflater, R.layout.maas_ridesharing_ad_item, null, false, component);
  }

  public static MaasRidesharingAdItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaasRidesharingAdItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind builds the binding for this layout id on the given view, and the result
    // is cast to this type.
    return (MaasRidesharingAdItemBinding)bind(component, view, R.layout.maas_ridesharing_ad_item);
  }
}
