/*
 * Holds typed references to the two status text views and the upload button of
 * user_document_fragment, along with the UserDocumentStatus last bound to them. The status reaches
 * the views only through setData in the concrete subclass, which defers the view update to a
 * rebind. Static inflate and bind overloads that omit the component use DataBindingUtil's default
 * one. They forward to the overloads that pass R.layout.user_document_fragment to ViewDataBinding.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.is.android.R;

/**
 * Abstract data binding for user_document_fragment: the status of the identity document, and the button to send one.
 */
public abstract class UserDocumentFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView statusDescription;

  @NonNull
  public final TextView statusTitle;

  /**
   * No binding expression targets this button; any click handling is attached by code that holds
   * the binding.
   */
  @NonNull
  public final Button uploadButton;

  /**
   * Null until setData runs; getData returns this field, not anything read back from the views.
   */
  @Bindable
  protected com.calberio.model.authentication.data.profile.UserDocumentStatus mData;

  protected UserDocumentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView statusDescription, TextView statusTitle, Button uploadButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusDescription = statusDescription;
    this.statusTitle = statusTitle;
    this.uploadButton = uploadButton;
  }

  /**
   * UserDocumentFragmentBindingImpl stores the status, sets dirty bit 0x1 and requests a rebind,
   * so the text views change only after executeBindings runs.
   */
  public abstract void setData(@Nullable com.calberio.model.authentication.data.profile.UserDocumentStatus data);

  @Nullable
  public com.calberio.model.authentication.data.profile.UserDocumentStatus getData() {
    return mData;
  }

  @NonNull
  public static UserDocumentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDocumentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root also supplies layout parameters for the inflated view; pass attachToRoot false when the
    // caller adds the view itself, as a fragment's onCreateView does.
    return ViewDataBinding.<UserDocumentFragmentBinding>inflateInternal(inflater, R.layout.user_document_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static UserDocumentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDocumentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserDocumentFragmentBinding>inflateInternal(inflater, R.layout.user_document_fragment, null, false, component);
  }

  public static UserDocumentFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserDocumentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a user_document_fragment layout, because the result is cast to this
    // type.
    return (UserDocumentFragmentBinding)bind(component, view, R.layout.user_document_fragment);
  }
}
