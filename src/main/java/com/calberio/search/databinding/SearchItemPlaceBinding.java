/*
 * Declares the data binding for a place row of the search list: the row's views reach the
 * constructor and are kept as final fields, and the bound place sits in the bindable mData, which
 * only setData in SearchItemPlaceBindingImpl writes. The static inflate and bind methods build the
 * binding either by inflating search_item_place or by wrapping a view already inflated from it.
 * The overloads that take no component pass DataBindingUtil's default component on.
 */
package com.calberio.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calberio.search.R;

/**
 * Data binding for search_item_place. The adapter writes the icon, title and description; the
 * layout names the row after the place for accessibility.
 */
public abstract class SearchItemPlaceBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView description;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.ImageButton more;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Null until setData is called; getData returns whatever was last set, including null.
   */
  @Bindable
  protected com.calberio.search.data.place.model.SearchItem.Place mData;

  protected SearchItemPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView description,
      android.widget.ImageView icon,
      android.widget.ImageButton more,
      androidx.constraintlayout.widget.ConstraintLayout rootView,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.icon = icon;
    this.more = more;
    this.rootView = rootView;
    this.title = title;
  }

  /**
   * SearchItemPlaceBindingImpl stores the place here, marks it dirty and requests a rebind, so the
   * new content description appears on the next binding pass.
   */
  public abstract void setData(@Nullable com.calberio.search.data.place.model.SearchItem.Place data);

  @Nullable
  public com.calberio.search.data.place.model.SearchItem.Place getData() {
    return mData;
  }

  @NonNull
  public static SearchItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through to the inflation of search_item_place, so the
    // caller decides whether the row joins root at once.
    return ViewDataBinding.<SearchItemPlaceBinding>inflateInternal(inflater, R.layout.search_item_place, root, attachToRoot, component);
  }

  @NonNull
  public static SearchItemPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchItemPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the row is inflated detached, and the caller must add binding.getRoot() to a
    // view group itself.
    return ViewDataBinding.<SearchItemPlaceBinding>inflateInternal(inflater, R.layout.search_item_place, null, false, component);
  }

  public static SearchItemPlaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchItemPlaceBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind finds the binding from the layout id, so the view must have
    // been inflated from search_item_place.
    return (SearchItemPlaceBinding)bind(component, view, R.layout.search_item_place);
  }
}
