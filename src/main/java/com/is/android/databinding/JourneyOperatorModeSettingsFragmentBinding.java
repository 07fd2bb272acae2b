/*
 * Declares the one RecyclerView of the operator settings screen for a mode, plus static factories
 * that inflate that layout or bind a view already inflated from it. There is no variable and no
 * getData, so callers reach the list only through the recyclerView field. Each overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id. Those without a
 * component take DataBindingUtil's default.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.is.android.R;

/**
 * Abstract data binding for journey_operator_mode_settings_fragment: the operators of a mode.
 */
public abstract class JourneyOperatorModeSettingsFragmentBinding extends ViewDataBinding {
  /**
   * Final and non-null once constructed. A holder fills it with an adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged. The implementation here passes 0 because
   * nothing is observed.
   */
  protected JourneyOperatorModeSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static JourneyOperatorModeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JourneyOperatorModeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is added to root only when attachToRoot is true.
    return ViewDataBinding.<JourneyOperatorModeSettingsFragmentBinding>inflateInternal(inflater, R.layout.journey_operator_mode_settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static JourneyOperatorModeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JourneyOperatorModeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches getRoot itself.
    return ViewDataBinding.<JourneyOperatorModeSettingsFragmentBinding>inflateInternal(inflater, R.layout.journey_operator_mode_settings_fragment, null, false, component);
  }

  public static JourneyOperatorModeSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JourneyOperatorModeSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast, which holds when the view came from
    // journey_operator_mode_settings_fragment.
    return (JourneyOperatorModeSettingsFragmentBinding)bind(component, view, R.layout.journey_operator_mode_settings_fragment);
  }
}
