/*
 * Binds the disruption item layout, whose views are inflated directly into a caller-supplied
 * parent, making that parent the binding's root. inflate attaches the layout's children to the
 * parent and runs bind on the parent. bind resolves seven required views in a fixed order and
 * builds the binding only when all of them exist; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;
import com.is.android.components.layouts.modeline.ModesLinesFlowLayout;

public final class LinesDisruptionItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ModesLinesFlowLayout affectedLinesFlowLayout;

  @NonNull
  public final LinearLayout affectedLinesLayout;

  @NonNull
  public final TextView disruptionDate;

  @NonNull
  public final LinearLayout disruptionInfoLayout;

  @NonNull
  public final ImageView disruptionOnlyIcon;

  @NonNull
  public final TextView disruptionText;

  @NonNull
  public final TextView disruptionTitle;

  private LinesDisruptionItemBinding(@NonNull View rootView,
      @NonNull ModesLinesFlowLayout affectedLinesFlowLayout,
      @NonNull LinearLayout affectedLinesLayout, @NonNull TextView disruptionDate,
      @NonNull LinearLayout disruptionInfoLayout, @NonNull ImageView disruptionOnlyIcon,
      @NonNull TextView disruptionText, @NonNull TextView disruptionTitle) {
    this.rootView = rootView;
    this.affectedLinesFlowLayout = affectedLinesFlowLayout;
    this.affectedLinesLayout = affectedLinesLayout;
    this.disruptionDate = disruptionDate;
    this.disruptionInfoLayout = disruptionInfoLayout;
    this.disruptionOnlyIcon = disruptionOnlyIcon;
    this.disruptionText = disruptionText;
    this.disruptionTitle = disruptionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinesDisruptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating into the parent requires one, so null is rejected before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the inflated content to the parent, which is why bind starts
    // its lookups from the parent instead of from a separate root.
    inflater.inflate(R.layout.lines_disruption_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LinesDisruptionItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each missing view breaks out of this labeled block with id still naming it; only the success
    // path returns from inside.
    missingId: {
      // Order matters for reporting: with both affected_lines_flow_layout and disruption_title
      // absent, only the first is named.
      id = R.id.affected_lines_flow_layout;
      // The assignment casts to the field type, so a view with this id but of another class raises
      // ClassCastException instead.
      ModesLinesFlowLayout affectedLinesFlowLayout = rootView.findViewById(id);
      if (affectedLinesFlowLayout == null) {
        break missingId;
      }

      id = R.id.affected_lines_layout;
      LinearLayout affectedLinesLayout = rootView.findViewById(id);
      if (affectedLinesLayout == null) {
        break missingId;
      }

      id = R.id.disruption_date;
      TextView disruptionDate = rootView.findViewById(id);
      if (disruptionDate == null) {
        break missingId;
      }

      id = R.id.disruption_info_layout;
      LinearLayout disruptionInfoLayout = rootView.findViewById(id);
      if (disruptionInfoLayout == null) {
        break missingId;
      }

      id = R.id.disruption_only_icon;
      ImageView disruptionOnlyIcon = rootView.findViewById(id);
      if (disruptionOnlyIcon == null) {
        break missingId;
      }

      id = R.id.disruption_text;
      TextView disruptionText = rootView.findViewById(id);
      if (disruptionText == null) {
        break missingId;
      }

      id = R.id.disruption_title;
      TextView disruptionTitle = rootView.findViewById(id);
      if (disruptionTitle == null) {
        break missingId;
      }

      // rootView here is the parent from inflate, so getRoot returns that parent.
      return new LinesDisruptionItemBinding(rootView, affectedLinesFlowLayout, affectedLinesLayout,
          disruptionDate, disruptionInfoLayout, disruptionOnlyIcon, disruptionText, disruptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
