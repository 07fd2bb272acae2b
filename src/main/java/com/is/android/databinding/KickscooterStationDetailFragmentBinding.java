/*
 * Declares the typed views of the station detail screen, plus static entry points that inflate
 * that layout or attach to a view already inflated from it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout resource, and each bind overload goes
 * through ViewDataBinding.bind. The overloads without a component pass DataBindingUtil's default
 * one. The class has no bindable variable, so callers only read the three view fields.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.is.android.R;

/**
 * Abstract data binding for kickscooter_station_detail_fragment: the brand of the station above its kick scooters.
 */
public abstract class KickscooterStationDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * The local field count is passed through unchanged; the subclass passes 0 because this layout
   * observes nothing.
   */
  protected KickscooterStationDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static KickscooterStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KickscooterStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout parameters for the inflated view but
    // does not receive it as a child.
    return ViewDataBinding.<KickscooterStationDetailFragmentBinding>inflateInternal(inflater, R.layout.kickscooter_station_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static KickscooterStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KickscooterStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the inflated view gets no layout parameters from a parent.
    return ViewDataBinding.<KickscooterStationDetailFragmentBinding>inflateInternal(inflater, R.layout.kickscooter_station_detail_fragment, null, false, component);
  }

  public static KickscooterStationDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KickscooterStationDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from kickscooter_station_detail_fragment.
    return (KickscooterStationDetailFragmentBinding)bind(component, view, R.layout.kickscooter_station_detail_fragment);
  }
}
