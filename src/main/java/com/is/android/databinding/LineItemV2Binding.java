/*
 * Gives typed access to the five child views of a line_item_v2 row, found once when the binding is
 * created. Both inflate overloads inflate the layout and hand the root to bind. bind looks each
 * child up by id and throws as soon as one is absent. The binding keeps only references and reads
 * or writes no content.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;
import com.is.android.components.layouts.LineInfoLayout;

/**
 * Binding for line_item_v2: a line with its icon, names, accessibility text and recent-item menu.
 */
public final class LineItemV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineInfoLayout lineInfoView;

  @NonNull
  public final TextView lineName;

  @NonNull
  public final TextView subnetworkName;

  @NonNull
  public final TextView lineAccessibilityInfo;

  @NonNull
  public final ImageView lineMenu;

  private LineItemV2Binding(@NonNull LinearLayout rootView, @NonNull LineInfoLayout lineInfoView, @NonNull TextView lineName, @NonNull TextView subnetworkName, @NonNull TextView lineAccessibilityInfo, @NonNull ImageView lineMenu) {
    this.rootView = rootView;
    this.lineInfoView = lineInfoView;
    this.lineName = lineName;
    this.subnetworkName = subnetworkName;
    this.lineAccessibilityInfo = lineAccessibilityInfo;
    this.lineMenu = lineMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.line_item_v2, parent, false);
    if (attachToParent) {
      // The parent must be non-null here, because the view is added to it by this call rather than
      // by the inflater.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineItemV2Binding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so a failed lookup reports the view that was missing.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error.
    // Lookups run in declaration order, so if lineName and lineMenu are both absent, only lineName
    // is reported.
    missingId: {
      id = R.id.lineInfoView;
      LineInfoLayout lineInfoView = rootView.findViewById(id);
      if (lineInfoView == null) {
        break missingId;
      }

      id = R.id.lineName;
      TextView lineName = rootView.findViewById(id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.subnetworkName;
      TextView subnetworkName = rootView.findViewById(id);
      if (subnetworkName == null) {
        break missingId;
      }

      id = R.id.lineAccessibilityInfo;
      TextView lineAccessibilityInfo = rootView.findViewById(id);
      if (lineAccessibilityInfo == null) {
        break missingId;
      }

      id = R.id.lineMenu;
      ImageView lineMenu = rootView.findViewById(id);
      if (lineMenu == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException
      // instead.
      return new LineItemV2Binding((LinearLayout) rootView, lineInfoView, lineName, subnetworkName, lineAccessibilityInfo, lineMenu);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
