/*
 * Binds the plan_group_item layout, a ConstraintLayout root with an image view and two text views,
 * held in final fields set once by the private constructor. Instances come only from bind, called
 * directly or through either inflate overload, so every field is non-null for the life of the
 * binding.
 */
package com.calberio.feature.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calberio.feature.transport.R;

public final class PlanGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView planGroupItemAccess;

  @NonNull
  public final TextView planGroupItemInfo;

  @NonNull
  public final TextView planGroupItemName;

  private PlanGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView planGroupItemAccess, @NonNull TextView planGroupItemInfo,
      @NonNull TextView planGroupItemName) {
    this.rootView = rootView;
    this.planGroupItemAccess = planGroupItemAccess;
    this.planGroupItemInfo = planGroupItemInfo;
    this.planGroupItemName = planGroupItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a parent, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is only used to build layout params, and attaching
    // is done by addView below.
    View root = inflater.inflate(R.layout.plan_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanGroupItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order access, info, name, so if info and name are both missing only
      // plan_group_item_info is reported.
      id = R.id.plan_group_item_access;
      AppCompatImageView planGroupItemAccess = (AppCompatImageView) rootView.findViewById(id);
      if (planGroupItemAccess == null) {
        break missingId;
      }

      id = R.id.plan_group_item_info;
      TextView planGroupItemInfo = (TextView) rootView.findViewById(id);
      if (planGroupItemInfo == null) {
        break missingId;
      }

      id = R.id.plan_group_item_name;
      TextView planGroupItemName = (TextView) rootView.findViewById(id);
      if (planGroupItemName == null) {
        break missingId;
      }

      return new PlanGroupItemBinding((ConstraintLayout) rootView, planGroupItemAccess,
          planGroupItemInfo, planGroupItemName);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
