/*
 * Binds the plan_single_item layout, a ConstraintLayout root with an image view, a ProgressBar and
 * two text views, to final public fields. inflate creates the view tree and hands it to bind,
 * which resolves the four children in a fixed order. bind either returns a complete binding or
 * throws naming the first absent id, so no field is null in a returned binding.
 */
package com.calberio.feature.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calberio.feature.transport.R;

public final class PlanSingleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView planSingleItemDownloadOrView;

  @NonNull
  public final ProgressBar planSingleItemDownloading;

  @NonNull
  public final TextView planSingleItemInfo;

  @NonNull
  public final TextView planSingleItemName;

  private PlanSingleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView planSingleItemDownloadOrView,
      @NonNull ProgressBar planSingleItemDownloading, @NonNull TextView planSingleItemInfo,
      @NonNull TextView planSingleItemName) {
    this.rootView = rootView;
    this.planSingleItemDownloadOrView = planSingleItemDownloadOrView;
    this.planSingleItemDownloading = planSingleItemDownloading;
    this.planSingleItemInfo = planSingleItemInfo;
    this.planSingleItemName = planSingleItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; with a parent, its layout params
    // apply whether or not the view is attached.
    View root = inflater.inflate(R.layout.plan_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanSingleItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Checks run in the order download_or_view, downloading, info, name; if downloading and name
      // are both absent, the message names plan_single_item_downloading.
      id = R.id.plan_single_item_download_or_view;
      // A view with this id that is not an AppCompatImageView makes the cast throw
      // ClassCastException rather than the missing-view error.
      AppCompatImageView planSingleItemDownloadOrView = (AppCompatImageView) rootView.findViewById(id);
      if (planSingleItemDownloadOrView == null) {
        break missingId;
      }

      id = R.id.plan_single_item_downloading;
      ProgressBar planSingleItemDownloading = (ProgressBar) rootView.findViewById(id);
      if (planSingleItemDownloading == null) {
        break missingId;
      }

      id = R.id.plan_single_item_info;
      TextView planSingleItemInfo = (TextView) rootView.findViewById(id);
      if (planSingleItemInfo == null) {
        break missingId;
      }

      id = R.id.plan_single_item_name;
      TextView planSingleItemName = (TextView) rootView.findViewById(id);
      if (planSingleItemName == null) {
        break missingId;
      }

      return new PlanSingleItemBinding((ConstraintLayout) rootView, planSingleItemDownloadOrView,
          planSingleItemDownloading, planSingleItemInfo, planSingleItemName);
    }
    // The resource name, not the raw int, goes into the message, so the failure reads as the
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
