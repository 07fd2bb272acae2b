/*
 * Gives callers typed access to the info card's views and to one HomeItem slot, plus static ways
 * to get an instance. The inflate overloads create the layout and the bind overloads wrap a view
 * that already exists. Both end in ViewDataBinding helpers with
 * R.layout.home_bottom_sheet_item_info, which return a concrete subclass. That subclass passes the
 * views it looked up to the protected constructor, so the public view fields are set before any
 * caller sees the object. The subclass also decides what setData does with the stored item.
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

import com.calberio.core.feature.home.HomeItem;

import com.is.android.R;

/**
 * Abstract data binding for home_bottom_sheet_item_info, a card with a title and a text.
 */
public abstract class HomeBottomSheetItemInfoBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor from the view found by id, so it refers to the same view
   * for the binding's whole life.
   */
  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setData and returned by getData; null until a value is stored.
   */
  @Bindable
  protected HomeItem mData;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the concrete
   * subclass passes 0.
   */
  protected HomeBottomSheetItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView menu, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menu = menu;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setData(@Nullable HomeItem data);

  @Nullable
  public HomeItem getData() {
    return mData;
  }

  @NonNull
  public static HomeBottomSheetItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so callers only pass the inflater, the parent
    // and the attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the card is added to root; with false, root only supplies layout
    // params and the card comes back detached.
    return ViewDataBinding.<HomeBottomSheetItemInfoBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_info, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBottomSheetItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false yields a card with no parent layout params, attached
    // nowhere.
    return ViewDataBinding.<HomeBottomSheetItemInfoBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_info, null, false, component);
  }

  public static HomeBottomSheetItemInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBottomSheetItemInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id picks this layout's concrete subclass; the view must
    // come from this layout.
    return (HomeBottomSheetItemInfoBinding)bind(component, view, R.layout.home_bottom_sheet_item_info);
  }
}
