/*
 * Declares the binding for result_item_line_layout. It holds the line icon view, the disruption
 * icon view and the Line the row shows, and it leaves setData to the subclass, which records the
 * change and schedules a refresh of the views. All the static inflate and bind methods end in the
 * data binding library with this layout id, so a caller gets a working binding whether it inflates
 * a new view or wraps one already inflated.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calberio.route.R;

/**
 * Data binding for result_item_line_layout: the icon of a public transport line, with a
 * disruption mark when the leg is disrupted.
 */
public abstract class ResultItemLineLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView disruptionIcon;

  @NonNull
  public final android.widget.ImageView lineIcon;

  @Bindable
  protected com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Line mData;

  protected ResultItemLineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView disruptionIcon,
      android.widget.ImageView lineIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disruptionIcon = disruptionIcon;
    this.lineIcon = lineIcon;
  }

  public abstract void setData(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Line data);

  @Nullable
  public com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Line getData() {
    return mData;
  }

  /**
   * Fills in the default component and otherwise behaves like the deprecated overload below. With
   * attachToRoot false, the parent only supplies layout parameters.
   */
  @NonNull
  public static ResultItemLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultItemLineLayoutBinding>inflateInternal(inflater, R.layout.result_item_line_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, since the overload below passes null and false.
   */
  @NonNull
  public static ResultItemLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResultItemLineLayoutBinding>inflateInternal(inflater, R.layout.result_item_line_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from result_item_line_layout, and the result is cast to this
   * type.
   */
  public static ResultItemLineLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultItemLineLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ResultItemLineLayoutBinding)bind(component, view, R.layout.result_item_line_layout);
  }
}
