/*
 * Binds an expandable footer box in the roadmap timeline: a ConstraintLayout header card with an
 * icon, arrow, text and value, a title with an info icon, and a StopsExpandableLayout. inflate
 * attaches the layout's content to a required parent and binds the parent, so the parent is the
 * root. bind resolves the eight ids in order and returns a holder only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;
import com.is.android.views.roadmapv2.timeline.view.steps.base.stops.StopsExpandableLayout;

import java.util.Objects;

public final class RoadmapV2TimelineFooterItemBoxExpandableBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StopsExpandableLayout expandableLayout;

  @NonNull
  public final ImageView headerArrow;

  /**
   * A nested ConstraintLayout found by id, distinct from the root. When bound through inflate, the
   * root is the caller's parent.
   */
  @NonNull
  public final ConstraintLayout headerCard;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView headerValue;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleInfoIcon;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private RoadmapV2TimelineFooterItemBoxExpandableBinding(@NonNull View rootView,
      @NonNull StopsExpandableLayout expandableLayout, @NonNull ImageView headerArrow,
      @NonNull ConstraintLayout headerCard, @NonNull ImageView headerIcon,
      @NonNull TextView headerText, @NonNull TextView headerValue, @NonNull TextView title,
      @NonNull ImageView titleInfoIcon) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.headerArrow = headerArrow;
    this.headerCard = headerCard;
    this.headerIcon = headerIcon;
    this.headerText = headerText;
    this.headerValue = headerValue;
    this.title = title;
    this.titleInfoIcon = titleInfoIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineFooterItemBoxExpandableBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" when parent is null, since the layout is attached to it
    // and it becomes the root.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated content to parent rather than returning a standalone tree, which is
    // why bind receives parent.
    inflater.inflate(R.layout.roadmap_v2_timeline_footer_item_box_expandable, parent);
    return bind(parent);
  }

  @NonNull
  public static RoadmapV2TimelineFooterItemBoxExpandableBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the exception after the block names the view that was missing.
    int id;
    missingId: {
      // Lookups follow field order, from expandable_layout to titleInfoIcon. When several views
      // are absent, only the earliest is reported.
      id = R.id.expandable_layout;
      StopsExpandableLayout expandableLayout = rootView.findViewById(id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.header_arrow;
      ImageView headerArrow = rootView.findViewById(id);
      if (headerArrow == null) {
        break missingId;
      }

      id = R.id.header_card;
      ConstraintLayout headerCard = rootView.findViewById(id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = rootView.findViewById(id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.header_value;
      TextView headerValue = rootView.findViewById(id);
      if (headerValue == null) {
        break missingId;
      }

      // R.id.title is searched across the whole parent subtree, so whichever view with that id
      // findViewById meets first is the one bound.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleInfoIcon;
      ImageView titleInfoIcon = rootView.findViewById(id);
      if (titleInfoIcon == null) {
        break missingId;
      }

      return new RoadmapV2TimelineFooterItemBoxExpandableBinding(rootView, expandableLayout,
          headerArrow, headerCard, headerIcon, headerText, headerValue, title, titleInfoIcon);
    }
    // Builds the message from the resource name, for example "...:id/header_card" when the header
    // card is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
