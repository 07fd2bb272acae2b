/*
 * Exposes the saved journey card's views and a Journey slot to the code that fills the card, along
 * with static factories. Inflating creates the card from R.layout.home_bottom_sheet_item_journey,
 * and binding wraps a view already made from it. In both cases ViewDataBinding returns the
 * concrete subclass, whose constructor hands in the views found by id. Because the view fields are
 * final and set in that constructor, they are ready as soon as a factory returns.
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

import com.is.android.views.home.bottomsheet.adapter.Journey;

import com.is.android.R;

/**
 * Abstract data binding for home_bottom_sheet_item_journey, a saved journey card.
 */
public abstract class HomeBottomSheetItemJourneyBinding extends ViewDataBinding {
  /**
   * The card's menu view; never reassigned after construction.
   */
  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Holds whatever setData last stored, or null if it has not been called; getData reads it
   * directly.
   */
  @Bindable
  protected Journey mData;

  /**
   * The three views arrive already cast by the subclass, which passes 0 for _localFieldCount, so
   * nothing observable is tracked.
   */
  protected HomeBottomSheetItemJourneyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView menu, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menu = menu;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Left to the subclass, which only stores the value.
   */
  public abstract void setData(@Nullable Journey data);

  @Nullable
  public Journey getData() {
    return mData;
  }

  @NonNull
  public static HomeBottomSheetItemJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the card is added to root or only given root's layout params
    // and returned unattached.
    return ViewDataBinding.<HomeBottomSheetItemJourneyBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_journey, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBottomSheetItemJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the card is returned standalone.
    return ViewDataBinding.<HomeBottomSheetItemJourneyBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_journey, null, false, component);
  }

  public static HomeBottomSheetItemJourneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBottomSheetItemJourneyBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view from this layout. The layout id decides which subclass is created, so
    // the cast succeeds for such a view.
    return (HomeBottomSheetItemJourneyBinding)bind(component, view, R.layout.home_bottom_sheet_item_journey);
  }
}
