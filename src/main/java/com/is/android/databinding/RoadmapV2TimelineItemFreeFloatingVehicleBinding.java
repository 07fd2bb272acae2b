/*
 * Binds the free-floating vehicle timeline item: a LinearLayout root with a header title and an
 * included section wrapped in a nested binding. bind resolves the include first, passes it to the
 * nested binding, then finds the title. If an ID cannot be found, bind throws an exception naming
 * that ID.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class RoadmapV2TimelineItemFreeFloatingVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; the views of the included section are reached through
   * this field.
   */
  @NonNull
  public final RoadmapSharedItemFreeFloatingVehicleBinding freeFloating;

  @NonNull
  public final TextView stepHeaderTitle;

  private RoadmapV2TimelineItemFreeFloatingVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull RoadmapSharedItemFreeFloatingVehicleBinding freeFloating,
      @NonNull TextView stepHeaderTitle) {
    this.rootView = rootView;
    this.freeFloating = freeFloating;
    this.stepHeaderTitle = stepHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; nothing is attached and no parent-derived layout params are applied.
   */
  @NonNull
  public static RoadmapV2TimelineItemFreeFloatingVehicleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemFreeFloatingVehicleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false, so inflate returns the new root for bind while a given parent
    // still supplies layout params. A true flag with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_free_floating_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineItemFreeFloatingVehicleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.free_floating;
      View freeFloating = rootView.findViewById(id);
      if (freeFloating == null) {
        break missingId;
      }
      // Only the include's container was checked above;
      // RoadmapSharedItemFreeFloatingVehicleBinding.bind resolves the views inside it, and any
      // exception it throws comes out before the title lookup.
      RoadmapSharedItemFreeFloatingVehicleBinding binding_freeFloating = RoadmapSharedItemFreeFloatingVehicleBinding.bind(freeFloating);

      id = R.id.step_header_title;
      TextView stepHeaderTitle = rootView.findViewById(id);
      if (stepHeaderTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RoadmapV2TimelineItemFreeFloatingVehicleBinding((LinearLayout) rootView,
          binding_freeFloating, stepHeaderTitle);
    }
    // Resolves the failing ID to its resource name, for example the name for free_floating when
    // the include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
