/*
 * Holds typed references to the email, smoke and sms switches and the edit icon of
 * user_preferences_view. The layout has no bound variable, so the switch states are set and read
 * by code that holds the binding. The inflate and bind overloads without a component argument take
 * DataBindingUtil's default component. They forward to the ones that pass
 * R.layout.user_preferences_view to ViewDataBinding.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.is.android.R;

/**
 * Abstract data binding for user_preferences_view: the ride sharing preferences and the button that edits them.
 */
public abstract class UserPreferencesViewBinding extends ViewDataBinding {
  /**
   * SwitchMaterial comes from the Material Components library; its checked state is not bound by
   * this class.
   */
  @NonNull
  public final SwitchMaterial email;

  /**
   * Any click listener for editing is set from code that holds the binding; the binding attaches
   * none.
   */
  @NonNull
  public final ImageView preferencesEdit;

  @NonNull
  public final SwitchMaterial smoke;

  @NonNull
  public final SwitchMaterial sms;

  /**
   * Arguments follow the alphabetical order of the ids, matching the slots the subclass maps;
   * swapping two of the SwitchMaterial arguments would still compile but bind the wrong switch.
   */
  protected UserPreferencesViewBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchMaterial email, ImageView preferencesEdit, SwitchMaterial smoke, SwitchMaterial sms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.preferencesEdit = preferencesEdit;
    this.smoke = smoke;
    this.sms = sms;
  }

  @NonNull
  public static UserPreferencesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserPreferencesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserPreferencesViewBinding>inflateInternal(inflater, R.layout.user_preferences_view, root, attachToRoot, component);
  }

  @NonNull
  public static UserPreferencesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserPreferencesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's layout parameters from the XML are not resolved; the caller
    // adds the view to a parent afterwards.
    return ViewDataBinding.<UserPreferencesViewBinding>inflateInternal(inflater, R.layout.user_preferences_view, null, false, component);
  }

  public static UserPreferencesViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserPreferencesViewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a user_preferences_view layout, since the result is cast to this
    // type.
    return (UserPreferencesViewBinding)bind(component, view, R.layout.user_preferences_view);
  }
}
