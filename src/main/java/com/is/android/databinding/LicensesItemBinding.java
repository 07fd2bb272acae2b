/*
 * Declares the six text views of one licence row and its bindable LicenseModel, with static
 * factories that inflate the layout or wrap an existing view. The model is read through getData
 * and replaced only through the subclass's setData or setVariable, which also refresh the views.
 * Inflate overloads funnel into ViewDataBinding.inflateInternal with licenses_item, and those
 * without a component pass DataBindingUtil's default.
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

import com.is.android.R;

/**
 * Abstract data binding for licenses_item: a library, its copyright and its licence.
 */
public abstract class LicensesItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView licenseFoot;

  @NonNull
  public final TextView licenseHead;

  @NonNull
  public final TextView licenseLink;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView title;

  @Bindable
  protected com.is.android.views.settings.licences.LicenseModel mData;

  /**
   * The views arrive in the same order as bindings slots 1 to 6 in the subclass. Swapping two
   * TextView arguments would still compile but put texts in the wrong places.
   */
  protected LicensesItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView copyright, TextView licenseFoot, TextView licenseHead, TextView licenseLink, TextView link, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyright = copyright;
    this.licenseFoot = licenseFoot;
    this.licenseHead = licenseHead;
    this.licenseLink = licenseLink;
    this.link = link;
    this.title = title;
  }

  public abstract void setData(@Nullable com.is.android.views.settings.licences.LicenseModel data);

  @Nullable
  public com.is.android.views.settings.licences.LicenseModel getData() {
    // Null until setData has been called with a model.
    return mData;
  }

  @NonNull
  public static LicensesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LicensesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters to the inflated row.
    return ViewDataBinding.<LicensesItemBinding>inflateInternal(inflater, R.layout.licenses_item, root, attachToRoot, component);
  }

  @NonNull
  public static LicensesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LicensesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LicensesItemBinding>inflateInternal(inflater, R.layout.licenses_item, null, false, component);
  }

  public static LicensesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LicensesItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from licenses_item.
    return (LicensesItemBinding)bind(component, view, R.layout.licenses_item);
  }
}
