/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the binding's
 * root is that parent rather than a view of its own. inflate adds the layout's children to the
 * parent and then runs bind on the parent. bind finds the three required views or throws an
 * exception that names the first missing id.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;
import com.is.android.components.drawable.line.LineIconViewV2;

public final class LineInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LineIconViewV2 lineIconView;

  @NonNull
  public final ImageView schoolLine;

  @NonNull
  public final ImageView warningLine;

  private LineInfoViewBinding(@NonNull View rootView, @NonNull LineIconViewV2 lineIconView,
      @NonNull ImageView schoolLine, @NonNull ImageView warningLine) {
    this.rootView = rootView;
    this.lineIconView = lineIconView;
    this.schoolLine = schoolLine;
    this.warningLine = warningLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LineInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory here because the layout is inflated into it; null fails at once with a
    // named exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the parent, so lookups must start from the parent.
    inflater.inflate(R.layout.line_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LineInfoViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.line_icon_view;
      LineIconViewV2 lineIconView = rootView.findViewById(id);
      if (lineIconView == null) {
        break missingId;
      }

      id = R.id.school_line;
      ImageView schoolLine = rootView.findViewById(id);
      if (schoolLine == null) {
        break missingId;
      }

      id = R.id.warning_line;
      ImageView warningLine = rootView.findViewById(id);
      if (warningLine == null) {
        break missingId;
      }

      // rootView is the parent passed to inflate, so getRoot returns that parent.
      return new LineInfoViewBinding(rootView, lineIconView, schoolLine, warningLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
