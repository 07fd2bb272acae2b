/*
 * Keeps direct references to the three child views of a category filter item, found once from an
 * inflated LinearLayout root. inflate builds the tree without attaching it, adds the root to the
 * parent itself when asked, and hands the root to bind. bind then looks each view up by id in
 * turn.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.calberio.homearoundme.R;

/**
 * One category filter: its round icon and its name.
 */
public final class AroundMeBottomSheetItemCategoryModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aroundmeModeFabContainer;

  @NonNull
  public final AppCompatImageView aroundmeModeIcon;

  @NonNull
  public final TextView aroundmeModeText;

  private AroundMeBottomSheetItemCategoryModeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout aroundmeModeFabContainer,
      @NonNull AppCompatImageView aroundmeModeIcon,
      @NonNull TextView aroundmeModeText) {
    this.rootView = rootView;
    this.aroundmeModeFabContainer = aroundmeModeFabContainer;
    this.aroundmeModeIcon = aroundmeModeIcon;
    this.aroundmeModeText = aroundmeModeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeBottomSheetItemCategoryModeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and no layout params are taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AroundMeBottomSheetItemCategoryModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which bind can
    // cast; attaching happens separately below.
    View root = inflater.inflate(R.layout.around_me_bottom_sheet_item_category_mode, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, despite the @Nullable annotation,
      // or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeBottomSheetItemCategoryModeBinding bind(@NonNull View rootView) {
    int id;
    // id names the view being looked up, so a failed lookup reports it below.
    missingId: {
      // Lookups run in this order, so if several views are missing only the first is reported.
      id = R.id.aroundme_mode_fab_container;
      FrameLayout aroundmeModeFabContainer = rootView.findViewById(id);
      if (aroundmeModeFabContainer == null) {
        break missingId;
      }

      id = R.id.aroundme_mode_icon;
      AppCompatImageView aroundmeModeIcon = rootView.findViewById(id);
      if (aroundmeModeIcon == null) {
        break missingId;
      }

      id = R.id.aroundme_mode_text;
      TextView aroundmeModeText = rootView.findViewById(id);
      if (aroundmeModeText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new AroundMeBottomSheetItemCategoryModeBinding((LinearLayout) rootView, aroundmeModeFabContainer, aroundmeModeIcon, aroundmeModeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
