/*
 * Binds the pulse view's internal layout: a stand-count text and a background view. inflate adds
 * the layout's views straight into a caller-supplied parent and then binds that parent. The parent
 * becomes the root, and both children are found in its subtree. A missing id ends in a
 * NullPointerException that names it.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

import java.util.Objects;

public final class RoadmapV2PulseViewInternalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textStandCount;

  @NonNull
  public final View viewStandCountBg;

  private RoadmapV2PulseViewInternalBinding(@NonNull View rootView,
      @NonNull TextView textStandCount, @NonNull View viewStandCountBg) {
    this.rootView = rootView;
    this.textStandCount = textStandCount;
    this.viewStandCountBg = viewStandCountBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2PulseViewInternalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the binding's root. A null parent fails here with
    // the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, so the next step binds the
    // parent, not a separate inflated view.
    inflater.inflate(R.layout.roadmap_v2_pulse_view_internal, parent);
    return bind(parent);
  }

  @NonNull
  public static RoadmapV2PulseViewInternalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_stand_count;
      TextView textStandCount = rootView.findViewById(id);
      if (textStandCount == null) {
        break missingId;
      }

      id = R.id.view_stand_count_bg;
      View viewStandCountBg = rootView.findViewById(id);
      if (viewStandCountBg == null) {
        break missingId;
      }

      return new RoadmapV2PulseViewInternalBinding(rootView, textStandCount, viewStandCountBg);
    }
    // Names the id that failed. text_stand_count is checked before view_stand_count_bg, so if both
    // are absent only the first is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
