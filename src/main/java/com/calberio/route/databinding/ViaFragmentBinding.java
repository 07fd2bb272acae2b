/*
 * Declares the data binding for via_fragment, that is the fields for its seek bar, value text and
 * validate button, together with a bindable view-model slot. Every inflate and bind overload ends
 * up in ViewDataBinding's own inflateInternal or bind, with the layout id and a binding component.
 * The overloads without a component use DataBindingUtil's default one. Setting the view model is
 * left to the generated subclass, which is where the dirty tracking and the listeners are found.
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
 * Data binding for via_fragment: the duration of a via step, chosen with the seek bar and kept in
 * the view model.
 */
public abstract class ViaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.SeekBar durationSeekBar;

  @NonNull
  public final android.widget.TextView durationValue;

  @NonNull
  public final com.google.android.material.button.MaterialButton validate;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns null until a model has been
   * set.
   */
  @Bindable
  protected com.calberio.route.ui.via.ViaViewModel mViewModel;

  /**
   * The three views arrive already resolved from the subclass, and _localFieldCount is passed
   * through to ViewDataBinding for its observable-field tracking.
   */
  protected ViaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.SeekBar durationSeekBar,
      android.widget.TextView durationValue,
      com.google.android.material.button.MaterialButton validate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.durationSeekBar = durationSeekBar;
    this.durationValue = durationValue;
    this.validate = validate;
  }

  /**
   * Abstract because storing the model must also mark bindings dirty and request a rebind, which
   * only the subclass can do.
   */
  public abstract void setViewModel(@Nullable com.calberio.route.ui.via.ViaViewModel viewModel);

  @Nullable
  public com.calberio.route.ui.via.ViaViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps this overload off the deprecated signature while still
    // going through it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates via_fragment into root and returns the binding that data binding
    // creates for it.
    return ViewDataBinding.<ViaFragmentBinding>inflateInternal(inflater, R.layout.via_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ViaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached and without a parent, so the caller places the returned root.
    return ViewDataBinding.<ViaFragmentBinding>inflateInternal(inflater, R.layout.via_fragment, null, false, component);
  }

  public static ViaFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from via_fragment; the result of the generic bind is cast to this type.
    return (ViaFragmentBinding)bind(component, view, R.layout.via_fragment);
  }
}
