/*
 * Holds the five views of the ride-sharing park card in the around-me bottom sheet, together with
 * the RideSharingPark shown in them. Static factories either inflate the card's layout or wrap a
 * view already inflated from it, and each one ends in ViewDataBinding, which builds the binding
 * object for that layout. Storing new data and redrawing the views are left to the subclass. The
 * view fields are final and set once in the constructor, while mData changes with every setData
 * call.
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
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingPark;
import com.google.android.material.card.MaterialCardView;

/**
 * Abstract data binding for around_me_bottom_sheet_item_ride_sharing_park. setData is left to AroundMeBottomSheetItemRideSharingParkBindingImpl, so inflate and bind
 * return instances of that subclass.
 */
public abstract class AroundMeBottomSheetItemRideSharingParkBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView distance;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Holds the last value passed to setData, which may be null. The subclass writes it and reads it
   * again when it redraws; getData only returns it.
   */
  @Bindable
  protected RideSharingPark mData;

  /**
   * _localFieldCount is handed straight to ViewDataBinding. The subclass passes 0 because it
   * watches no observable fields.
   */
  protected AroundMeBottomSheetItemRideSharingParkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, TextView description, TextView distance, AppCompatImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.description = description;
    this.distance = distance;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setData(@Nullable RideSharingPark data);

  @Nullable
  public RideSharingPark getData() {
    return mData;
  }

  @NonNull
  public static AroundMeBottomSheetItemRideSharingParkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null if none was ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AroundMeBottomSheetItemRideSharingParkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout with the caller's parent and attach flag, and returns the binding built
    // for that layout as this type.
    return ViewDataBinding.<AroundMeBottomSheetItemRideSharingParkBinding>inflateInternal(inflater, R.layout.around_me_bottom_sheet_item_ride_sharing_park, root, attachToRoot, component);
  }

  @NonNull
  public static AroundMeBottomSheetItemRideSharingParkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AroundMeBottomSheetItemRideSharingParkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and a false attach flag, the view is added nowhere and gets no layout
    // params from a parent.
    return ViewDataBinding.<AroundMeBottomSheetItemRideSharingParkBinding>inflateInternal(inflater, R.layout.around_me_bottom_sheet_item_ride_sharing_park, null, false, component);
  }

  public static AroundMeBottomSheetItemRideSharingParkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AroundMeBottomSheetItemRideSharingParkBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view from this layout. The cast only holds for a view
    // inflated from around_me_bottom_sheet_item_ride_sharing_park.
    return (AroundMeBottomSheetItemRideSharingParkBinding)bind(component, view, R.layout.around_me_bottom_sheet_item_ride_sharing_park);
  }
}
