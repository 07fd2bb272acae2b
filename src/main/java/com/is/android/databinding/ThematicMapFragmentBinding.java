/*
 * Declares handles for a map container, a radio group of map layers and an alerts button, together
 * with two bindable view models. One view model carries the layer list and selection, the other is
 * tied to the map. The concrete subclass implements both setters, and the getters return what was
 * last set, possibly null. inflate builds the thematic_map_fragment layout with the default
 * binding component, and bind wraps a tree already inflated from it.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.is.android.R;
import com.is.android.views.thematicmap.ui.ThematicGoogleMapViewModel;
import com.is.android.views.thematicmap.ui.ThematicMapViewModel;

/**
 * Binding for thematic_map_fragment: the traffic map, its layer choice and the road alerts button.
 */
public abstract class ThematicMapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout map;

  /**
   * The subclass fills this with one radio button per layer, clearing and rebuilding it whenever
   * the layer view model changes.
   */
  @NonNull
  public final RadioGroup mapLayers;

  @NonNull
  public final FloatingActionButton mapTrafficAlerts;

  @Bindable
  protected ThematicMapViewModel mViewModel;

  /**
   * Stored and reported to observers, but no binding code in the subclass reads it.
   */
  @Bindable
  protected ThematicGoogleMapViewModel mMapViewModel;

  protected ThematicMapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout map, RadioGroup mapLayers, FloatingActionButton mapTrafficAlerts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.map = map;
    this.mapLayers = mapLayers;
    this.mapTrafficAlerts = mapTrafficAlerts;
  }

  public abstract void setViewModel(@Nullable ThematicMapViewModel viewModel);

  @Nullable
  public ThematicMapViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setMapViewModel(@Nullable ThematicGoogleMapViewModel mapViewModel);

  @Nullable
  public ThematicGoogleMapViewModel getMapViewModel() {
    return mMapViewModel;
  }

  @NonNull
  public static ThematicMapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ThematicMapFragmentBinding>inflateInternal(inflater, R.layout.thematic_map_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ThematicMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ThematicMapFragmentBinding>inflateInternal(inflater, R.layout.thematic_map_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result, so the view must be the root of a thematic_map_fragment tree.
   */
  public static ThematicMapFragmentBinding bind(@NonNull View view) {
    return (ThematicMapFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.thematic_map_fragment);
  }
}
