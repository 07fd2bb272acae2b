/*
 * Holds typed references to the two text views of the useful link row and the link last bound to
 * them. It also offers static factories that either inflate R.layout.useful_link_item_list or
 * attach to a view that is already inflated. Each inflate and bind overload without a component
 * argument looks up DataBindingUtil's default component and forwards to the overload that takes
 * one. That overload hands the layout id to ViewDataBinding. The concrete subclass returned at run
 * time implements setData and decides when the views are refreshed.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for useful_link_item_list: the title and description of a useful link.
 */
public abstract class UsefulLinkItemListBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Last link passed to setData, or null before that; getData returns this field as is and never
   * reads the views back.
   */
  @Bindable
  protected com.is.android.data.usefullinks.model.UsefulLink mData;

  protected UsefulLinkItemListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView description, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.title = title;
  }

  /**
   * UsefulLinkItemListBindingImpl implements this by storing the link, setting dirty bit 0x1 and
   * requesting a rebind, so the text views change only after executeBindings runs.
   */
  public abstract void setData(@Nullable com.is.android.data.usefullinks.model.UsefulLink data);

  @Nullable
  public com.is.android.data.usefullinks.model.UsefulLink getData() {
    return mData;
  }

  @NonNull
  public static UsefulLinkItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsefulLinkItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated row and the
    // caller adds the view to a parent itself.
    return ViewDataBinding.<UsefulLinkItemListBinding>inflateInternal(inflater, R.layout.useful_link_item_list, root, attachToRoot, component);
  }

  @NonNull
  public static UsefulLinkItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsefulLinkItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's root layout parameters from the XML are not resolved
    // against one until the view is added somewhere.
    return ViewDataBinding.<UsefulLinkItemListBinding>inflateInternal(inflater, R.layout.useful_link_item_list, null, false, component);
  }

  public static UsefulLinkItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsefulLinkItemListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a useful_link_item_list layout, because the result of the library
    // bind is cast to this type.
    return (UsefulLinkItemListBinding)bind(component, view, R.layout.useful_link_item_list);
  }
}
