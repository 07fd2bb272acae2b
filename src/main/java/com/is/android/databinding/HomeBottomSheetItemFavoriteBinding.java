/*
 * Declares the four views of a favorite card (icon, menu, subtitle and title), a protected
 * Favorite slot, and the static ways to get a binding for the card. inflate builds a new view tree
 * from home_bottom_sheet_item_favorite, while bind attaches to a tree already inflated. Both
 * resolve a default component when none is passed. The subclass decides through setData what
 * storing a Favorite does.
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

import com.is.android.views.home.bottomsheet.adapter.Favorite;

import com.is.android.R;

/**
 * Abstract data binding for home_bottom_sheet_item_favorite, a favorite place card.
 */
public abstract class HomeBottomSheetItemFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Written only through the subclass's setData; getData returns it as stored, possibly null.
   */
  @Bindable
  protected Favorite mData;

  protected HomeBottomSheetItemFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, ImageView menu, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.menu = menu;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setData(@Nullable Favorite data);

  @Nullable
  public Favorite getData() {
    return mData;
  }

  @NonNull
  public static HomeBottomSheetItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the parent for layout params and, when attachToRoot is true, the parent the
    // card is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeBottomSheetItemFavoriteBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBottomSheetItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the card is returned detached and its layout params are not resolved
    // from a parent.
    return ViewDataBinding.<HomeBottomSheetItemFavoriteBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_favorite, null, false, component);
  }

  public static HomeBottomSheetItemFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBottomSheetItemFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to create for this view.
    return (HomeBottomSheetItemFavoriteBinding)bind(component, view, R.layout.home_bottom_sheet_item_favorite);
  }
}
