/*
 * View binding for multivia_step_item. inflate inflates the layout, adds it to the parent on
 * request, and hands the root to bind. bind finds the four child views by id and wraps them
 * together with the root. It throws a NullPointerException naming the first id it cannot find, so
 * a layout missing any of these views fails at bind time rather than on first use.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calberio.route.R;

/**
 * Holds the four views of multivia_step_item.
 */
public final class MultiviaStepItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viaDuration;

  @NonNull
  public final TextView viaLabel;

  @NonNull
  public final ImageView viaRemove;

  @NonNull
  public final TextView viaTitle;

  /**
   * The constructor is private, so instances exist only after bind has found every view.
   */
  private MultiviaStepItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView viaDuration, @NonNull TextView viaLabel, @NonNull ImageView viaRemove, @NonNull TextView viaTitle) {
    this.rootView = rootView;
    this.viaDuration = viaDuration;
    this.viaLabel = viaLabel;
    this.viaRemove = viaRemove;
    this.viaTitle = viaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiviaStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiviaStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only supplies LayoutParams.
    // The root is added below so that bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.multivia_step_item, parent, false);
    // Passing true here needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiviaStepItemBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept to name it in the exception.
    int id;
    // If a view is missing, the code breaks out to the lines after the block with id still holding
    // that view's id. Reaching the end of the block returns the binding.
    missingId: {
      id = R.id.viaDuration;
      TextView viaDuration = (TextView) rootView.findViewById(id);
      if (viaDuration == null) {
        break missingId;
      }

      id = R.id.viaLabel;
      TextView viaLabel = (TextView) rootView.findViewById(id);
      if (viaLabel == null) {
        break missingId;
      }

      id = R.id.viaRemove;
      ImageView viaRemove = (ImageView) rootView.findViewById(id);
      if (viaRemove == null) {
        break missingId;
      }

      id = R.id.viaTitle;
      TextView viaTitle = (TextView) rootView.findViewById(id);
      if (viaTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MultiviaStepItemBinding((ConstraintLayout) rootView, viaDuration, viaLabel, viaRemove, viaTitle);
    }
    // getResourceName turns the numeric id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
