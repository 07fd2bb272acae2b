/*
 * Declares the binding for result_item_section. It holds the section title view and the Section to
 * show, and it leaves setSection to the subclass, which marks the change and writes the group
 * name. The inflate and bind overloads all end in the data binding library with this layout id.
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
 * Data binding for result_item_section: the name of a group of results.
 */
public abstract class ResultItemSectionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView sectionTitle;

  /**
   * Null until setSection runs in the subclass. getSection returns the stored reference.
   */
  @Bindable
  protected com.calberio.route.data.journey.model.JourneyItem.Section mSection;

  protected ResultItemSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView sectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionTitle = sectionTitle;
  }

  public abstract void setSection(@Nullable com.calberio.route.data.journey.model.JourneyItem.Section section);

  @Nullable
  public com.calberio.route.data.journey.model.JourneyItem.Section getSection() {
    return mSection;
  }

  /**
   * Supplies the default component. With attachToRoot true, the view is added to root.
   */
  @NonNull
  public static ResultItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultItemSectionBinding>inflateInternal(inflater, R.layout.result_item_section, root, attachToRoot, component);
  }

  /**
   * Inflates detached through the overload below, with a null parent and attachToRoot false.
   */
  @NonNull
  public static ResultItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResultItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResultItemSectionBinding>inflateInternal(inflater, R.layout.result_item_section, null, false, component);
  }

  /**
   * Wraps a view already inflated from result_item_section.
   */
  public static ResultItemSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultItemSectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ResultItemSectionBinding)bind(component, view, R.layout.result_item_section);
  }
}
