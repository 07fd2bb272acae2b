/*
 * Holds the five views of a zone card in the around-me bottom sheet, together with the TodZone
 * shown in them, and offers static factories to inflate the layout or wrap an inflated view.
 * Unlike the ride-sharing cards, the fourth text view is a duration rather than a distance. Each
 * factory goes through ViewDataBinding, which returns the concrete binding for the layout. The
 * views are fixed at construction, and the data slot is written only by the subclass's setData.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calberio.homearoundme.R;
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.TodZone;
import com.google.android.material.card.MaterialCardView;

/**
 * Abstract data binding for around_me_bottom_sheet_item_zone_tod. setData is left to AroundMeBottomSheetItemZoneTodBindingImpl, so inflate and bind
 * return instances of that subclass.
 */
public abstract class AroundMeBottomSheetItemZoneTodBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView duration;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Holds the last zone given to setData, or null. It is read again on every redraw.
   */
  @Bindable
  protected TodZone mData;

  /**
   * Receives the views already found in the layout; the local field count is forwarded unchanged.
   */
  protected AroundMeBottomSheetItemZoneTodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, TextView description, TextView duration, AppCompatImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.description = description;
    this.duration = duration;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setData(@Nullable TodZone data);

  @Nullable
  public TodZone getData() {
    return mData;
  }

  @NonNull
  public static AroundMeBottomSheetItemZoneTodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AroundMeBottomSheetItemZoneTodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Builds the binding for around_me_bottom_sheet_item_zone_tod under the caller's parent,
    // attaching it only if asked.
    return ViewDataBinding.<AroundMeBottomSheetItemZoneTodBinding>inflateInternal(inflater, R.layout.around_me_bottom_sheet_item_zone_tod, root, attachToRoot, component);
  }

  @NonNull
  public static AroundMeBottomSheetItemZoneTodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AroundMeBottomSheetItemZoneTodBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the view stays detached and gets no parent layout params.
    return ViewDataBinding.<AroundMeBottomSheetItemZoneTodBinding>inflateInternal(inflater, R.layout.around_me_bottom_sheet_item_zone_tod, null, false, component);
  }

  public static AroundMeBottomSheetItemZoneTodBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AroundMeBottomSheetItemZoneTodBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from the zone layout.
    return (AroundMeBottomSheetItemZoneTodBinding)bind(component, view, R.layout.around_me_bottom_sheet_item_zone_tod);
  }
}
