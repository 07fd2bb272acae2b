/*
 * Base binding for the road map screen. It holds typed references to the screen's app bar,
 * disruption alert, guiding button and fragment containers, plus a bindable RoadMapViewModel that
 * a subclass sets through setViewModel. Inflate overloads without a component fill in
 * DataBindingUtil's default one and end in inflateInternal with roadmap_fragment. bind wraps a
 * view already inflated from that layout.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.is.android.views.roadmapv2.RoadMapViewModel;

import com.is.android.R;

/**
 * Abstract data binding for roadmap_fragment; the implementation shows the disruption alert from its view model.
 */
public abstract class RoadmapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clDisruptionAlert;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final Button goGuidingRoadmap;

  @NonNull
  public final AppCompatImageView ivDisruptionAlertClose;

  @NonNull
  public final FrameLayout mapFragmentContainer;

  @NonNull
  public final FrameLayout timelineFragmentContainer;

  /**
   * Written by the subclass setViewModel and returned by getViewModel; it stays null until a view
   * model is set.
   */
  @Bindable
  protected RoadMapViewModel mViewModel;

  /**
   * Only stores the views, which the subclass resolves from the inflated hierarchy before calling
   * it; _localFieldCount sizes the observers for observable fields.
   */
  protected RoadmapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, ConstraintLayout clDisruptionAlert, CollapsingToolbarLayout collapsingToolbarLayout, Button goGuidingRoadmap, AppCompatImageView ivDisruptionAlertClose, FrameLayout mapFragmentContainer, FrameLayout timelineFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.clDisruptionAlert = clDisruptionAlert;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.goGuidingRoadmap = goGuidingRoadmap;
    this.ivDisruptionAlertClose = ivDisruptionAlertClose;
    this.mapFragmentContainer = mapFragmentContainer;
    this.timelineFragmentContainer = timelineFragmentContainer;
  }

  public abstract void setViewModel(@Nullable RoadMapViewModel viewModel);

  @Nullable
  public RoadMapViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RoadmapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the overload taking a component, filling in the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoadmapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<RoadmapFragmentBinding>inflateInternal(inflater, R.layout.roadmap_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RoadmapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoadmapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller attaches the returned root.
    return ViewDataBinding.<RoadmapFragmentBinding>inflateInternal(inflater, R.layout.roadmap_fragment, null, false, component);
  }

  public static RoadmapFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoadmapFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects the binding that ViewDataBinding.bind builds; the cast holds only for
    // a view from roadmap_fragment.
    return (RoadmapFragmentBinding)bind(component, view, R.layout.roadmap_fragment);
  }
}
