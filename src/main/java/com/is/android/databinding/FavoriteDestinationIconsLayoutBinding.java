/*
 * Wraps favorite_destination_icons_layout, exposing only its LinearLayout root with no child
 * fields. Both inflate overloads produce the view and hand it to bind, which null-checks and casts
 * it.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class FavoriteDestinationIconsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FavoriteDestinationIconsLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteDestinationIconsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteDestinationIconsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the new LinearLayout while parent still
    // supplies layout params. Attaching happens only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.favorite_destination_icons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteDestinationIconsLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a LinearLayout.
    return new FavoriteDestinationIconsLayoutBinding((LinearLayout) rootView);
  }
}
