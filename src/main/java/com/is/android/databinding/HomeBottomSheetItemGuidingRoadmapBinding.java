/*
 * Declares the title view and a protected GuidingRoadMapJourney slot for the guidance card, plus
 * the static methods that inflate or bind home_bottom_sheet_item_guiding_roadmap. Overloads
 * without a component fetch DataBindingUtil's default one and forward to the deprecated overloads,
 * which call inflateInternal or the base bind. setData is abstract, so what happens to a stored
 * journey is up to the subclass.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.views.home.bottomsheet.adapter.GuidingRoadMapJourney;

import com.is.android.R;

/**
 * Abstract data binding for home_bottom_sheet_item_guiding_roadmap, the guidance in progress.
 */
public abstract class HomeBottomSheetItemGuidingRoadmapBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Bindable
  protected GuidingRoadMapJourney mData;

  /**
   * Takes the views already located by the subclass; _localFieldCount is passed through to the
   * base class unchanged.
   */
  protected HomeBottomSheetItemGuidingRoadmapBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setData(@Nullable GuidingRoadMapJourney data);

  @Nullable
  public GuidingRoadMapJourney getData() {
    // Returns whatever setData last stored, or null before any call.
    return mData;
  }

  @NonNull
  public static HomeBottomSheetItemGuidingRoadmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemGuidingRoadmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeBottomSheetItemGuidingRoadmapBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_guiding_roadmap, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBottomSheetItemGuidingRoadmapBinding inflate(@NonNull LayoutInflater inflater) {
    // Two-step forwarding: the default component first, then the overload that inflates without a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomSheetItemGuidingRoadmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeBottomSheetItemGuidingRoadmapBinding>inflateInternal(inflater, R.layout.home_bottom_sheet_item_guiding_roadmap, null, false, component);
  }

  public static HomeBottomSheetItemGuidingRoadmapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBottomSheetItemGuidingRoadmapBinding bind(@NonNull View view, @Nullable Object component) {
    // Used when the view already exists, for example after it was inflated another way.
    return (HomeBottomSheetItemGuidingRoadmapBinding)bind(component, view, R.layout.home_bottom_sheet_item_guiding_roadmap);
  }
}
