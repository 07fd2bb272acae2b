/*
 * Binds a layout made of a single TextView, which is both the root and the only view, so bind
 * needs no id lookups and only checks for null and casts.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class LinesbyoperatorTitleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LinesbyoperatorTitleItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinesbyoperatorTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinesbyoperatorTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the TextView as the bound root; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.linesbyoperator_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinesbyoperatorTitleItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    return new LinesbyoperatorTitleItemBinding((TextView) rootView);
  }
}
