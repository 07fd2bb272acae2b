/*
 * Wraps the flow layout text view layout, whose root is itself the TextView. No child lookups are
 * made, so bind only checks for null and casts.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class ModesLinesFlowLayoutTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same instance as rootView; both fields are filled from one cast.
   */
  @NonNull
  public final TextView tripResultsPathDistanceText;

  private ModesLinesFlowLayoutTextViewBinding(@NonNull TextView rootView,
      @NonNull TextView tripResultsPathDistanceText) {
    this.rootView = rootView;
    this.tripResultsPathDistanceText = tripResultsPathDistanceText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModesLinesFlowLayoutTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModesLinesFlowLayoutTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.modes_lines_flow_layout_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModesLinesFlowLayoutTextViewBinding bind(@NonNull View rootView) {
    // No lookup would fail here, so null is checked explicitly. The message carries only the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException at this cast.
    TextView view = (TextView) rootView;

    return new ModesLinesFlowLayoutTextViewBinding((TextView) rootView, view);
  }
}
