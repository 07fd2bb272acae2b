/*
 * Base binding for one entry of the ride sharing menu, with typed icon and label views and a
 * bindable RidesharingMenuItem. The subclass implements setData and turns the item into view
 * contents. Inflate overloads without a component fill in DataBindingUtil's default and end in
 * inflateInternal with ridesharing_menu_item. bind wraps a view already inflated from that layout.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for ridesharing_menu_item: the icon and label of a ride sharing screen.
 */
public abstract class RidesharingMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Written by the subclass setData and returned by getData; it stays null until data is set.
   */
  @Bindable
  protected com.is.android.views.ridesharing.RidesharingMenuItem mData;

  protected RidesharingMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  /**
   * Implementations store the item and schedule a rebind; null is accepted.
   */
  public abstract void setData(@Nullable com.is.android.views.ridesharing.RidesharingMenuItem data);

  @Nullable
  public com.is.android.views.ridesharing.RidesharingMenuItem getData() {
    return mData;
  }

  @NonNull
  public static RidesharingMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RidesharingMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return ViewDataBinding.<RidesharingMenuItemBinding>inflateInternal(inflater, R.layout.ridesharing_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static RidesharingMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RidesharingMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RidesharingMenuItemBinding>inflateInternal(inflater, R.layout.ridesharing_menu_item, null, false, component);
  }

  public static RidesharingMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RidesharingMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from ridesharing_menu_item.
    return (RidesharingMenuItemBinding)bind(component, view, R.layout.ridesharing_menu_item);
  }
}
