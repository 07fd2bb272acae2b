/*
 * Wraps the general disruptions layout, whose root is itself a LineDisruptionLayout, so the
 * binding exposes that one view both through getRoot and as lineDisruptionLayout. Both inflate
 * overloads end in bind, which casts the root instead of searching for children.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;
import com.is.android.views.disruptions.LineDisruptionLayout;

public final class GeneralDisruptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LineDisruptionLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final LineDisruptionLayout lineDisruptionLayout;

  private GeneralDisruptionsLayoutBinding(@NonNull LineDisruptionLayout rootView,
      @NonNull LineDisruptionLayout lineDisruptionLayout) {
    this.rootView = rootView;
    this.lineDisruptionLayout = lineDisruptionLayout;
  }

  @Override
  @NonNull
  public LineDisruptionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralDisruptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralDisruptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.general_disruptions_layout, parent, false);
    // With attachToParent true, parent must be non-null or addView throws. Inflating with false
    // first still lets parent supply the root's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralDisruptionsLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed here. A root of any other type fails at this cast with
    // ClassCastException.
    LineDisruptionLayout lineDisruptionLayout = (LineDisruptionLayout) rootView;

    return new GeneralDisruptionsLayoutBinding((LineDisruptionLayout) rootView, lineDisruptionLayout
        );
  }
}
