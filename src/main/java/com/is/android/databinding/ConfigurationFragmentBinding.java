/*
 * Wraps an inflated configuration_fragment layout whose root is a FrameLayout and exposes only
 * that root. Both inflate methods end in bind, and a caller can also pass an already inflated view
 * to bind directly.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

/**
 * View binding for configuration_fragment, a loading screen with no view looked up.
 */
public final class ConfigurationFragmentBinding implements ViewBinding {
  /**
   * Holds the layout's root. bind casts the view to FrameLayout, so a root of another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  private ConfigurationFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigurationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attach set to false, the root comes back detached and the caller must add
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigurationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so the returned root is the inflated
    // view itself. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.configuration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigurationFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ConfigurationFragmentBinding((FrameLayout) rootView);
  }
}
