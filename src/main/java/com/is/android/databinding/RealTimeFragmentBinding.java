/*
 * Declares the abstract data binding for real_time_fragment, holding seven child views as final
 * fields and a bindable RealTimeViewModel slot that the subclass fills through setViewModel. The
 * static inflate and bind methods all use this layout's id and the default binding component. The
 * data binding library then builds the binding for that layout id.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.is.android.R;
import com.is.android.views.schedules.StopPointDirectionLayout;
import com.is.android.views.schedules.realtime.RealTimeViewModel;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Binding for real_time_fragment: the live vehicles map, the direction header and the refresh countdown.
 */
public abstract class RealTimeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout map;

  @NonNull
  public final StopPointDirectionLayout layoutStopPointDirection;

  @NonNull
  public final ConstraintLayout noLiveVehiclesLayout;

  @NonNull
  public final TextView noLiveVehiclesText;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final CircularProgressBar loadingProgressBar;

  @NonNull
  public final TextView loadingText;

  /**
   * Protected so the subclass can assign it; getViewModel returns it as last set, which may be
   * null.
   */
  @Bindable
  protected RealTimeViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to the base class, which uses it as the number of
   * observable fields this binding tracks.
   */
  protected RealTimeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout map, StopPointDirectionLayout layoutStopPointDirection, ConstraintLayout noLiveVehiclesLayout, TextView noLiveVehiclesText, LinearLayout loadingContainer, CircularProgressBar loadingProgressBar, TextView loadingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.map = map;
    this.layoutStopPointDirection = layoutStopPointDirection;
    this.noLiveVehiclesLayout = noLiveVehiclesLayout;
    this.noLiveVehiclesText = noLiveVehiclesText;
    this.loadingContainer = loadingContainer;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingText = loadingText;
  }

  public abstract void setViewModel(@Nullable RealTimeViewModel viewModel);

  @Nullable
  public RealTimeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RealTimeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only informs
    // the layout parameters.
    return ViewDataBinding.<RealTimeFragmentBinding>inflateInternal(inflater, R.layout.real_time_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RealTimeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the layout gets no parent layout parameters.
    return ViewDataBinding.<RealTimeFragmentBinding>inflateInternal(inflater, R.layout.real_time_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static RealTimeFragmentBinding bind(@NonNull View view) {
    // Binds an existing view of this layout using the default component; the result is cast to
    // this type.
    return (RealTimeFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.real_time_fragment);
  }
}
