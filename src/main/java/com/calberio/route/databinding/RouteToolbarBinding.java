/*
 * Declares the data-binding class for the route search toolbar: nine view references on a
 * MotionLayout root and the bindable RouteViewModel. RouteToolbarBindingImpl implements
 * setViewModel and fills the departure, destination and via buttons from the view model's LiveData
 * texts. It sets the date text on a full rebind and sends swap, refresh and via-remove taps to the
 * view model. The static factories inflate or bind route_toolbar.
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
 * Data binding for route_toolbar: the departure, via and destination fields show the view model's
 * texts, and the swap, refresh and via removal buttons call it. The other buttons are set by the screen.
 */
public abstract class RouteToolbarBinding extends ViewDataBinding {
  /**
   * Given its starting text on each full rebind; the binding does not change it after that.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton date;

  /**
   * Titled on each pass by RouteBindingAdapters.searchButtonTitle, like toButton and viaButton.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton fromButton;

  /**
   * Untouched by the binding code.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton options;

  /**
   * Its click listener is the binding itself, which calls onClickReload on the view model.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton refresh;

  /**
   * The layout's root, taken from slot 0 in the subclass.
   */
  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout rootView;

  /**
   * Its click listener calls swapFromTo on the view model with the tapped view.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton swap;

  @NonNull
  public final com.google.android.material.button.MaterialButton toButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton viaButton;

  /**
   * Its click listener passes 0 to the view model's removeVia.
   */
  @NonNull
  public final android.widget.ImageButton viaRemove;

  /**
   * Read at each pass and at each click. While it is null, the title adapter gets null texts and
   * clicks do nothing.
   */
  @Bindable
  protected com.calberio.route.ui.RouteViewModel mViewModel;

  /**
   * Parameters follow alphabetical field order and the subclass's slot casts, so both must change
   * together.
   */
  protected RouteToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.button.MaterialButton date,
      com.google.android.material.button.MaterialButton fromButton,
      com.google.android.material.button.MaterialButton options,
      com.google.android.material.button.MaterialButton refresh,
      androidx.constraintlayout.motion.widget.MotionLayout rootView,
      com.google.android.material.button.MaterialButton swap,
      com.google.android.material.button.MaterialButton toButton,
      com.google.android.material.button.MaterialButton viaButton,
      android.widget.ImageButton viaRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.fromButton = fromButton;
    this.options = options;
    this.refresh = refresh;
    this.rootView = rootView;
    this.swap = swap;
    this.toButton = toButton;
    this.viaButton = viaButton;
    this.viaRemove = viaRemove;
  }

  /**
   * Implemented in the subclass, which marks the view-model bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable com.calberio.route.ui.RouteViewModel viewModel);

  @Nullable
  public com.calberio.route.ui.RouteViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and defers to the four-argument overload.
   */
  @NonNull
  public static RouteToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RouteToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RouteToolbarBinding>inflateInternal(inflater, R.layout.route_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static RouteToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RouteToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RouteToolbarBinding>inflateInternal(inflater, R.layout.route_toolbar, null, false, component);
  }

  /**
   * The view must be the root of an inflated route_toolbar.
   */
  public static RouteToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RouteToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (RouteToolbarBinding)bind(component, view, R.layout.route_toolbar);
  }
}
