/*
 * Gives typed access to the icon and title of the card for a favorite that is not set, plus an
 * UnsetFavorite slot and static factories. Inflating builds
 * R.layout.home_bottom_sheet_item_unset_favorite, and binding wraps a view already built from it.
 * ViewDataBinding returns a concrete subclass, which hands the views found by id to the protected
 * constructor. Both view fields are final and set there, so they are ready when a factory returns,
 * while the item slot stays null until setData is called.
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

import com.is.android.views.home.bottomsheet.adapter.UnsetFavorite;

import com.is.android.R;

/**
 * Abstract data binding for home_bottom_sheet_item_unset_favorite, the card of a favorite not set yet.
 */
public abstract class HomeBottomSheetItemUnsetFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setData and read back by getData.
   */
  @Bindable
  protected UnsetFavorite mData;

  /**
   * icon comes before title; a subclass must pass the views in this order, and it chooses
   * _localFieldCount.
   */
  protected HomeBottomSheetItemUnsetFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  /**
   * Abstract, so whether storing a value also schedules a view update is left to the subclass.
   */
  public abstract void setData(@Nullable UnsetFavorite data);

  @Nullable
  public UnsetFavorite getData() {
    return mData;
  }

  @NonNull
  public static HomeBottomSheetItemUnsetFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemUnsetFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the card is returned detached and root only supplies layout params;
    // with true the card is added to root.
    return ViewDataBinding.<HomeBottomSheetItemUnsetFavoriteBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_unset_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBottomSheetItemUnsetFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemUnsetFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<HomeBottomSheetItemUnsetFavoriteBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_unset_favorite, null, false, component);
  }

  public static HomeBottomSheetItemUnsetFavoriteBinding bind(@NonNull View view) {
    // Uses the default component; the view must have been inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBottomSheetItemUnsetFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which subclass is created, which is why the cast holds for a view of
    // this layout.
    return (HomeBottomSheetItemUnsetFavoriteBinding)bind(component, view, R.layout.home_bottom_sheet_item_unset_favorite);
  }
}
