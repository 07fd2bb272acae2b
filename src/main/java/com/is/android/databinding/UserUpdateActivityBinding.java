/*
 * Holds typed references to the toolbar, the scroll view and the custom UserPreferencesView of
 * user_update_activity, plus the bindings of two included layouts. The layout has no variables, so
 * all content is set by code that holds this binding, for example through setFields on
 * updateItemContact. Static inflate and bind overloads without a component argument fall back to
 * DataBindingUtil's default component. They forward to the overloads that pass
 * R.layout.user_update_activity to ViewDataBinding.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.views.user.profile.UserPreferencesView;

import com.is.android.R;

/**
 * Abstract data binding for user_update_activity: the profile fields, the ride sharing preferences and the password.
 */
public abstract class UserUpdateActivityBinding extends ViewDataBinding {
  /**
   * A custom view referenced directly, not through a binding of its own.
   */
  @NonNull
  public final UserPreferencesView infoPrefUser;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Binding of the included user_update_fields_view; this binding's executeBindings does not
   * rebind it, so values set on it are applied by its own rebind.
   */
  @NonNull
  public final UserUpdateFieldsViewBinding updateItemContact;

  /**
   * Binding of the included password layout, which the subclass creates from the view with id
   * userUpdatePassword.
   */
  @NonNull
  public final UserUpdatePasswordViewBinding userUpdatePassword;

  /**
   * The two include arguments are bindings rather than views, so callers reach the included views
   * through updateItemContact and userUpdatePassword.
   */
  protected UserUpdateActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, UserPreferencesView infoPrefUser, NestedScrollView scrollView, Toolbar toolbar, UserUpdateFieldsViewBinding updateItemContact, UserUpdatePasswordViewBinding userUpdatePassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoPrefUser = infoPrefUser;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.updateItemContact = updateItemContact;
    this.userUpdatePassword = userUpdatePassword;
  }

  @NonNull
  public static UserUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated activity layout is added to root within this call.
    return ViewDataBinding.<UserUpdateActivityBinding>inflateInternal(inflater, R.layout.user_update_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserUpdateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent; the caller passes the result's root view to the activity, for
    // example through setContentView.
    return ViewDataBinding.<UserUpdateActivityBinding>inflateInternal(inflater, R.layout.user_update_activity, null, false, component);
  }

  public static UserUpdateActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserUpdateActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a user_update_activity layout, because the result is cast to this
    // type.
    return (UserUpdateActivityBinding)bind(component, view, R.layout.user_update_activity);
  }
}
