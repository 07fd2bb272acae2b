/*
 * Binds the disruption_detail_fragment layout, whose root is a ScrollView, to typed fields for a
 * ProgressBar, a TextView and a LineDisruptionLayout. Both inflate methods funnel into bind, which
 * looks up the three children by ID and throws a NullPointerException naming the first one absent.
 * On success the constructor stores them once in final fields.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;
import com.is.android.views.disruptions.LineDisruptionLayout;

public final class DisruptionDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressBar disruptionDetailProgress;

  @NonNull
  public final TextView disruptionGone;

  @NonNull
  public final LineDisruptionLayout lineDisruptionView;

  private DisruptionDetailFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar disruptionDetailProgress, @NonNull TextView disruptionGone,
      @NonNull LineDisruptionLayout lineDisruptionView) {
    this.rootView = rootView;
    this.disruptionDetailProgress = disruptionDetailProgress;
    this.disruptionGone = disruptionGone;
    this.lineDisruptionView = lineDisruptionView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * For callers without a container: the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static DisruptionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisruptionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the inflated ScrollView rather than parent. addView
    // then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.disruption_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisruptionDetailFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // On any failed lookup, control breaks out here with id left at the missing view's ID, which
    // skips construction.
    missingId: {
      id = R.id.disruption_detail_progress;
      ProgressBar disruptionDetailProgress = rootView.findViewById(id);
      if (disruptionDetailProgress == null) {
        break missingId;
      }

      id = R.id.disruption_gone;
      TextView disruptionGone = rootView.findViewById(id);
      if (disruptionGone == null) {
        break missingId;
      }

      id = R.id.line_disruption_view;
      LineDisruptionLayout lineDisruptionView = rootView.findViewById(id);
      if (lineDisruptionView == null) {
        break missingId;
      }

      // Casting rootView to ScrollView throws ClassCastException if bind is handed a tree with a
      // different root type.
      return new DisruptionDetailFragmentBinding((ScrollView) rootView, disruptionDetailProgress,
          disruptionGone, lineDisruptionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
