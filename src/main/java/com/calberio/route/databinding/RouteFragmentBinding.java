/*
 * Declares the data-binding class for route_fragment. It holds fourteen public references to the
 * screen's views, from the arrive-earlier and leave-later buttons to the tab bar and ViewPager2,
 * set once in the constructor. The layout declares no variable, so there is no setter or getter,
 * and nothing in the binding configures the views beyond finding them. The static factories
 * inflate or bind the layout through ViewDataBinding, by default with the app-wide binding
 * component.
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
 * Data binding for route_fragment: the result pages and their tabs, the avoided items and the
 * "arrive earlier" / "leave later" buttons. The layout binds no variable; the screen sets everything.
 */
public abstract class RouteFragmentBinding extends ViewDataBinding {
  /**
   * Neither this button nor leaveLaterButton gets a listener from the binding code.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton arriveEarlierButton;

  @NonNull
  public final android.widget.LinearLayout avoidGroup;

  /**
   * Gets no adapter from the binding code; items only show once one is set elsewhere.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView avoidRecycler;

  /**
   * Like the other buttons, it is given no listener by the binding.
   */
  @NonNull
  public final com.google.android.material.button.MaterialButton errorButton;

  @NonNull
  public final android.widget.LinearLayout errorGroupView;

  @NonNull
  public final com.google.android.material.button.MaterialButton leaveLaterButton;

  /**
   * The binding code never changes its visibility.
   */
  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * The layout's root; the subclass takes it from slot 0 rather than from an id lookup.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout routeRootView;

  @NonNull
  public final android.view.View separatorView;

  /**
   * Not linked to viewPager by the binding; any pairing of tabs and pages happens outside it.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.widget.FrameLayout tabLayoutGroup;

  /**
   * A constraint guideline that is referenced but not configured by the binding.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline timeCenterHorizontalGuideline;

  @NonNull
  public final android.widget.FrameLayout updateJourneyTimeContainer;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Parameters are in alphabetical order of the field names, and the subclass's casts follow that
   * order exactly. Changing only one side breaks the casts.
   */
  protected RouteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.button.MaterialButton arriveEarlierButton,
      android.widget.LinearLayout avoidGroup,
      androidx.recyclerview.widget.RecyclerView avoidRecycler,
      com.google.android.material.button.MaterialButton errorButton,
      android.widget.LinearLayout errorGroupView,
      com.google.android.material.button.MaterialButton leaveLaterButton,
      android.widget.ProgressBar progressBar,
      androidx.constraintlayout.widget.ConstraintLayout routeRootView,
      android.view.View separatorView,
      com.google.android.material.tabs.TabLayout tabLayout,
      android.widget.FrameLayout tabLayoutGroup,
      androidx.constraintlayout.widget.Guideline timeCenterHorizontalGuideline,
      android.widget.FrameLayout updateJourneyTimeContainer,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arriveEarlierButton = arriveEarlierButton;
    this.avoidGroup = avoidGroup;
    this.avoidRecycler = avoidRecycler;
    this.errorButton = errorButton;
    this.errorGroupView = errorGroupView;
    this.leaveLaterButton = leaveLaterButton;
    this.progressBar = progressBar;
    this.routeRootView = routeRootView;
    this.separatorView = separatorView;
    this.tabLayout = tabLayout;
    this.tabLayoutGroup = tabLayoutGroup;
    this.timeCenterHorizontalGuideline = timeCenterHorizontalGuideline;
    this.updateJourneyTimeContainer = updateJourneyTimeContainer;
    this.viewPager = viewPager;
  }

  /**
   * Uses the default binding component and defers to the four-argument overload.
   */
  @NonNull
  public static RouteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RouteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates route_fragment by its id and returns the binding created for it.
    return ViewDataBinding.<RouteFragmentBinding>inflateInternal(inflater, R.layout.route_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RouteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RouteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RouteFragmentBinding>inflateInternal(inflater, R.layout.route_fragment, null, false, component);
  }

  /**
   * The view must be the root of an inflated route_fragment.
   */
  public static RouteFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RouteFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (RouteFragmentBinding)bind(component, view, R.layout.route_fragment);
  }
}
