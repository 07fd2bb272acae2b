/*
 * Declares the typed views and the view model slot of the reset password screen, while a subclass
 * supplies setViewModel and the rebinding. Each inflate overload without a component fills in
 * DataBindingUtil's default component and forwards to the overload that takes one, which calls
 * inflateInternal with reset_password_fragment. bind does the same for a view that is already
 * inflated. The constructor only stores views that the subclass resolves from one hierarchy.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for reset_password_fragment: the new password of the account email, with its loading in loading.
 */
public abstract class ResetPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView alert;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView email;

  /**
   * Holds the binding of the included loading layout rather than a plain view, so its views are
   * reached through it.
   */
  @NonNull
  public final ResetPasswordLoadingBinding loading;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordVisibility;

  @NonNull
  public final Button validate;

  /**
   * Written by the subclass setViewModel and read back by getViewModel; it stays null until a view
   * model is set.
   */
  @Bindable
  protected com.is.android.views.passwordreset.PasswordResetViewModel mViewModel;

  protected ResetPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView alert, TextView contact, TextView email, ResetPasswordLoadingBinding loading, EditText password, ImageView passwordVisibility, Button validate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alert = alert;
    this.contact = contact;
    this.email = email;
    this.loading = loading;
    this.password = password;
    this.passwordVisibility = passwordVisibility;
    this.validate = validate;
  }

  public abstract void setViewModel(@Nullable com.is.android.views.passwordreset.PasswordResetViewModel viewModel);

  @Nullable
  public com.is.android.views.passwordreset.PasswordResetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ResetPasswordFragmentBinding>inflateInternal(inflater, R.layout.reset_password_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no parent layout parameters apply and the caller attaches the
    // returned root.
    return ViewDataBinding.<ResetPasswordFragmentBinding>inflateInternal(inflater, R.layout.reset_password_fragment, null, false, component);
  }

  public static ResetPasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResetPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects the binding that ViewDataBinding.bind builds; the cast holds only for
    // a view from reset_password_fragment.
    return (ResetPasswordFragmentBinding)bind(component, view, R.layout.reset_password_fragment);
  }
}
