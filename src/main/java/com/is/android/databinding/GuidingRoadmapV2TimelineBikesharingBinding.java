/*
 * Binds one bike-sharing step card of the guiding roadmap timeline, whose root is a
 * GuidingStepCardScrollView. bind finds a frame container, a title text and an icon, plus an
 * included station sub-layout that it wraps in its own nested binding. It checks the ids in order
 * and reports the first missing one. inflate builds the view detached, optionally adds it to
 * parent, and then delegates to bind.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;
import com.is.android.views.guiding.steps.view.GuidingStepCardScrollView;

public final class GuidingRoadmapV2TimelineBikesharingBinding implements ViewBinding {
  @NonNull
  private final GuidingStepCardScrollView rootView;

  @NonNull
  public final FrameLayout layoutTimelineStepItem;

  /**
   * Nested binding for the included station view, so callers reach that sub-layout's children
   * through rootInclude rather than through fields of this class.
   */
  @NonNull
  public final RoadmapSharedItemBikeSharingStationViewBinding rootInclude;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final ImageView stepTitleIcon;

  private GuidingRoadmapV2TimelineBikesharingBinding(@NonNull GuidingStepCardScrollView rootView,
      @NonNull FrameLayout layoutTimelineStepItem,
      @NonNull RoadmapSharedItemBikeSharingStationViewBinding rootInclude,
      @NonNull TextView stepHeaderTitle, @NonNull ImageView stepTitleIcon) {
    this.rootView = rootView;
    this.layoutTimelineStepItem = layoutTimelineStepItem;
    this.rootInclude = rootInclude;
    this.stepHeaderTitle = stepHeaderTitle;
    this.stepTitleIcon = stepTitleIcon;
  }

  @Override
  @NonNull
  public GuidingStepCardScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidingRoadmapV2TimelineBikesharingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineBikesharingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guiding_roadmap_v2_timeline_bikesharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidingRoadmapV2TimelineBikesharingBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, reported if it is missing
    int id;
    missingId: {
      id = R.id.layout_timeline_step_item;
      FrameLayout layoutTimelineStepItem = rootView.findViewById(id);
      if (layoutTimelineStepItem == null) {
        break missingId;
      }

      id = R.id.rootInclude;
      // Typed only as View because it is handed straight to the nested binding rather than used
      // here.
      View rootInclude = rootView.findViewById(id);
      if (rootInclude == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so an exception thrown inside the nested bind
      // surfaces before step_header_title or step_title_icon are checked. Such an exception also
      // bypasses the missingId message.
      RoadmapSharedItemBikeSharingStationViewBinding binding_rootInclude = RoadmapSharedItemBikeSharingStationViewBinding.bind(rootInclude);

      id = R.id.step_header_title;
      TextView stepHeaderTitle = rootView.findViewById(id);
      if (stepHeaderTitle == null) {
        break missingId;
      }

      id = R.id.step_title_icon;
      ImageView stepTitleIcon = rootView.findViewById(id);
      if (stepTitleIcon == null) {
        break missingId;
      }

      // The root cast comes last. A root of the wrong type with all children present fails here
      // with ClassCastException, not with a missing-id message.
      return new GuidingRoadmapV2TimelineBikesharingBinding((GuidingStepCardScrollView) rootView,
          layoutTimelineStepItem, binding_rootInclude, stepHeaderTitle, stepTitleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
