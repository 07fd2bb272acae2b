/*
 * Gives typed access to the two logo ImageViews of the menu header layout, whose root is a
 * ConstraintLayout. bind looks up the end logo, then the top logo, and throws a
 * NullPointerException naming the first one missing.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class MenuHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mfIcEndLogo;

  @NonNull
  public final ImageView mfIcTopLogo;

  private MenuHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mfIcEndLogo, @NonNull ImageView mfIcTopLogo) {
    this.rootView = rootView;
    this.mfIcEndLogo = mfIcEndLogo;
    this.mfIcTopLogo = mfIcTopLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to the parent afterwards, which a null parent
    // with attachToParent true turns into a NullPointerException.
    View root = inflater.inflate(R.layout.menu_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first. If both logos are missing, the error names only this id.
      id = R.id.mf_ic_end_logo;
      ImageView mfIcEndLogo = rootView.findViewById(id);
      if (mfIcEndLogo == null) {
        break missingId;
      }

      id = R.id.mf_ic_top_logo;
      ImageView mfIcTopLogo = rootView.findViewById(id);
      if (mfIcTopLogo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new MenuHeaderItemBinding((ConstraintLayout) rootView, mfIcEndLogo, mfIcTopLogo);
    }
    // The resource name of the failed id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
