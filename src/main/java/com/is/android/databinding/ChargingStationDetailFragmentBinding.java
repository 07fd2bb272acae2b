/*
 * Declares the typed binding for charging_station_detail_fragment and exposes its progressBar and
 * recyclerView. It binds no data variable, so the code holding the binding drives both views
 * directly. Instances come from an inflate overload, which inflates
 * R.layout.charging_station_detail_fragment, or from bind on an existing view, and the concrete
 * subclass backs them.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.is.android.R;

/**
 * Abstract data binding for charging_station_detail_fragment: the docks of a charging station.
 */
public abstract class ChargingStationDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is passed through to ViewDataBinding; the subclass passes 0 because it
   * observes nothing.
   */
  protected ChargingStationDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ChargingStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root contributes layout params and becomes the parent
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChargingStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChargingStationDetailFragmentBinding>inflateInternal(inflater, R.layout.charging_station_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChargingStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChargingStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and has no container layout params.
    return ViewDataBinding.<ChargingStationDetailFragmentBinding>inflateInternal(inflater, R.layout.charging_station_detail_fragment, null, false, component);
  }

  public static ChargingStationDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargingStationDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (ChargingStationDetailFragmentBinding)bind(component, view, R.layout.charging_station_detail_fragment);
  }
}
