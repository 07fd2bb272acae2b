/*
 * Declares the data binding for one bottom sheet menu row: the row's icon, label and root views,
 * two bindable values (the item and its title), and the static factories that inflate or bind the
 * bottom_sheet_menu_item layout. Each inflate overload without a component passes
 * DataBindingUtil's default component to its counterpart, and both inflate paths end in
 * ViewDataBinding.inflateInternal with the same layout id. bind resolves a binding for a view that
 * is already inflated. Callers set values through the abstract setters and read them back through
 * the getters.
 */
package com.calberio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calberio.core.R;
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem;

/**
 * Abstract data binding for bottom_sheet_menu_item: one row of the bottom sheet menu, with its
 * icon and its label. setData and setTitle are left to the implementing subclass.
 */
public abstract class BottomSheetMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * The layout's root view, which getRoot() also returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the last item given to setData, which getData returns; it is null until the first call.
   */
  @Bindable
  protected BottomSheetMenuItem mData;

  @Bindable
  protected String mTitle;

  /**
   * The subclass has already looked up the three views, so this constructor only stores them;
   * _localFieldCount goes on to ViewDataBinding unchanged.
   */
  protected BottomSheetMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label, ConstraintLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
    this.rootView = rootView;
  }

  public abstract void setData(@Nullable BottomSheetMenuItem data);

  @Nullable
  public BottomSheetMenuItem getData() {
    return mData;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static BottomSheetMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component-taking overloads are marked deprecated, yet they do the work; the other
    // overloads only supply the default component.
    return ViewDataBinding.<BottomSheetMenuItemBinding>inflateInternal(inflater, R.layout.bottom_sheet_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, attachToRoot is false, so the caller has to add getRoot() to a container
    // itself.
    return ViewDataBinding.<BottomSheetMenuItemBinding>inflateInternal(inflater, R.layout.bottom_sheet_menu_item, null, false, component);
  }

  public static BottomSheetMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from bottom_sheet_menu_item.
    return (BottomSheetMenuItemBinding)bind(component, view, R.layout.bottom_sheet_menu_item);
  }
}
