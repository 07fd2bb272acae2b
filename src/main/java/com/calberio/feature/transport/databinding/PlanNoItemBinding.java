/*
 * Binds the plan_no_item layout, whose ConstraintLayout root holds an ImageView and a TextView, to
 * final fields. Inflation and binding are split so bind also serves a view inflated elsewhere;
 * either way the two children are looked up once and kept.
 */
package com.calberio.feature.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calberio.feature.transport.R;

public final class PlanNoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView planNoItemImage;

  @NonNull
  public final TextView planNoItemText;

  private PlanNoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView planNoItemImage,
      @NonNull TextView planNoItemText) {
    this.rootView = rootView;
    this.planNoItemImage = planNoItemImage;
    this.planNoItemText = planNoItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanNoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false: the caller is responsible
    // for adding the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plan_no_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanNoItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.plan_no_item_image;
      // findViewById searches rootView and its descendants, so a child nested deeper than the root
      // still resolves.
      ImageView planNoItemImage = (ImageView) rootView.findViewById(id);
      if (planNoItemImage == null) {
        break missingId;
      }

      id = R.id.plan_no_item_text;
      TextView planNoItemText = (TextView) rootView.findViewById(id);
      if (planNoItemText == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new PlanNoItemBinding((ConstraintLayout) rootView, planNoItemImage, planNoItemText);
    }
    // Reached only by a break, after id was set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
