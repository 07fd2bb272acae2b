/*
 * Declares the views of the password change layout and the static ways to get a binding for it.
 * The inflate variants build the view tree from user_update_password_view, and the bind variants
 * attach to a view that already exists. The overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for user_update_password_view: the current password and the new one, twice.
 */
public abstract class UserUpdatePasswordViewBinding extends ViewDataBinding {
  @NonNull
  public final EditText confirmNewPasswordText;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final EditText newPasswordText;

  @NonNull
  public final EditText oldPasswordText;

  /**
   * Called by the concrete subclass with the views already looked up; the final fields keep the
   * views passed here.
   */
  protected UserUpdatePasswordViewBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText confirmNewPasswordText, LinearLayout item, EditText newPasswordText, EditText oldPasswordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmNewPasswordText = confirmNewPasswordText;
    this.item = item;
    this.newPasswordText = newPasswordText;
    this.oldPasswordText = oldPasswordText;
  }

  @NonNull
  public static UserUpdatePasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserUpdatePasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true and returns the
    // binding created for it.
    return ViewDataBinding.<UserUpdatePasswordViewBinding>inflateInternal(inflater, R.layout.user_update_password_view, root, attachToRoot, component);
  }

  @NonNull
  public static UserUpdatePasswordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserUpdatePasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller adds the returned root view itself.
    return ViewDataBinding.<UserUpdatePasswordViewBinding>inflateInternal(inflater, R.layout.user_update_password_view, null, false, component);
  }

  public static UserUpdatePasswordViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserUpdatePasswordViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for view as a user_update_password_view layout and casts the result to this
    // type.
    return (UserUpdatePasswordViewBinding)bind(component, view, R.layout.user_update_password_view);
  }
}
