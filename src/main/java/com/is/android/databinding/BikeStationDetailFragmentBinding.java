/*
 * Exposes the progress bar, list and title views of bike_station_detail_fragment and inflates or
 * binds that layout through data binding. No variables are declared, so the fragment writes these
 * views directly. Each overload without a component uses the default DataBindingComponent, while
 * the deprecated ones pass a given component to inflateInternal or bind.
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
 * Abstract data binding for bike_station_detail_fragment: the brand of the station above its bikes.
 */
public abstract class BikeStationDetailFragmentBinding extends ViewDataBinding {
  /**
   * The view with id progressBar, set once by the constructor.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The view with id recyclerView, set once by the constructor.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The view with id title, set once by the constructor.
   */
  @NonNull
  public final TextView title;

  /**
   * BikeStationDetailFragmentBindingImpl passes bindings slots 1, 2 and 3 in this order: progress
   * bar, list, title.
   */
  protected BikeStationDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static BikeStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BikeStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<BikeStationDetailFragmentBinding>inflateInternal(inflater, R.layout.bike_station_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BikeStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BikeStationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root null and attachToRoot false: the view is inflated detached.
    return ViewDataBinding.<BikeStationDetailFragmentBinding>inflateInternal(inflater, R.layout.bike_station_detail_fragment, null, false, component);
  }

  public static BikeStationDetailFragmentBinding bind(@NonNull View view) {
    // The view must have been inflated from bike_station_detail_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BikeStationDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is made for this layout id.
    return (BikeStationDetailFragmentBinding)bind(component, view, R.layout.bike_station_detail_fragment);
  }
}
