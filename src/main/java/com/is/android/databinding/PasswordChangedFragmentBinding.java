/*
 * Declares the abstract data binding for password_changed_fragment: the connect button as a final
 * field, and a bindable view model slot whose writing is left to the subclass's setViewModel.
 * Every static inflate or bind entry point goes through the data binding library with this
 * layout's id. The non-deprecated ones supply DataBindingUtil's default component, and the
 * deprecated ones take a component from the caller.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for password_changed_fragment: the new password is set, and connect leads to the login.
 */
public abstract class PasswordChangedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button connect;

  /**
   * Protected so the concrete subclass can store into it; getViewModel returns whatever was last
   * stored, possibly null.
   */
  @Bindable
  protected com.is.android.views.passwordreset.passwordchanged.PasswordChangedViewModel mViewModel;

  protected PasswordChangedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button connect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connect = connect;
  }

  public abstract void setViewModel(@Nullable com.is.android.views.passwordreset.passwordchanged.PasswordChangedViewModel viewModel);

  @Nullable
  public com.is.android.views.passwordreset.passwordchanged.PasswordChangedViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PasswordChangedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordChangedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout under root, attaching it if attachToRoot is true, and
    // returns the binding for it.
    return ViewDataBinding.<PasswordChangedFragmentBinding>inflateInternal(inflater, R.layout.password_changed_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PasswordChangedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordChangedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, using the given component.
    return ViewDataBinding.<PasswordChangedFragmentBinding>inflateInternal(inflater, R.layout.password_changed_fragment, null, false, component);
  }

  public static PasswordChangedFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PasswordChangedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout; the cast expects the library to return this
    // binding type for that layout id.
    return (PasswordChangedFragmentBinding)bind(component, view, R.layout.password_changed_fragment);
  }
}
