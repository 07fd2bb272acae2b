/*
 * View binding for result_item_default_layout, whose root is a LinearLayout. inflate inflates
 * without attaching, adds the root to the parent on request and passes it to bind. bind looks up
 * the three child views by id and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.route.R;

/**
 * Holds the views of result_item_default_layout: the mode icon and name, and the criterion.
 */
public final class ResultItemDefaultLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView criterion;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final TextView modeName;

  /**
   * The constructor is private, so instances exist only after bind has found every view.
   */
  private ResultItemDefaultLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView criterion, @NonNull ImageView modeIcon, @NonNull TextView modeName) {
    this.rootView = rootView;
    this.criterion = criterion;
    this.modeIcon = modeIcon;
    this.modeName = modeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultItemDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultItemDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added by hand, so bind receives the layout's
    // root and not the parent. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.result_item_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultItemDefaultLayoutBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept to name it in the exception.
    int id;
    // A missing view breaks out of the block with id still holding its id. Reaching the end of the
    // block returns the binding.
    missingId: {
      id = R.id.criterion;
      TextView criterion = (TextView) rootView.findViewById(id);
      if (criterion == null) {
        break missingId;
      }

      id = R.id.modeIcon;
      ImageView modeIcon = (ImageView) rootView.findViewById(id);
      if (modeIcon == null) {
        break missingId;
      }

      id = R.id.modeName;
      TextView modeName = (TextView) rootView.findViewById(id);
      if (modeName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ResultItemDefaultLayoutBinding((LinearLayout) rootView, criterion, modeIcon, modeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
