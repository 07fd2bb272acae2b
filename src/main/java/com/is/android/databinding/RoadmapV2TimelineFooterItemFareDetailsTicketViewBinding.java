/*
 * Holds typed references to the views of the fare-details ticket layout, whose root is a
 * LinearLayout. Callers either inflate the layout and get the binding in one step, or bind a view
 * that is already inflated; both paths end in bind. bind looks up each of the seven child views by
 * ID and stops at the first one it cannot find. A finished binding exposes the children as public
 * final fields and the root through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

public final class RoadmapV2TimelineFooterItemFareDetailsTicketViewBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot; it is the same view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout buttonWrapper;

  @NonNull
  public final ImageView ticketCovered;

  @NonNull
  public final TextView ticketInfo;

  @NonNull
  public final TextView ticketName;

  @NonNull
  public final TextView ticketPrice;

  @NonNull
  public final MaterialButton ticketPrimaryAction;

  @NonNull
  public final MaterialButton ticketSecondaryAction;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private RoadmapV2TimelineFooterItemFareDetailsTicketViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout buttonWrapper, @NonNull ImageView ticketCovered,
      @NonNull TextView ticketInfo, @NonNull TextView ticketName, @NonNull TextView ticketPrice,
      @NonNull MaterialButton ticketPrimaryAction, @NonNull MaterialButton ticketSecondaryAction) {
    this.rootView = rootView;
    this.buttonWrapper = buttonWrapper;
    this.ticketCovered = ticketCovered;
    this.ticketInfo = ticketInfo;
    this.ticketName = ticketName;
    this.ticketPrice = ticketPrice;
    this.ticketPrimaryAction = ticketPrimaryAction;
    this.ticketSecondaryAction = ticketSecondaryAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static RoadmapV2TimelineFooterItemFareDetailsTicketViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineFooterItemFareDetailsTicketViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when a parent is given. The parent still supplies layout
    // params for the root, but inflate then returns the new root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_footer_item_fare_details_ticket_view, parent, false);
    // Attaching is done by hand here instead; a true flag with a null parent throws
    // NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapV2TimelineFooterItemFareDetailsTicketViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view not found. findViewById searches the root and all of its descendants.
    missingId: {
      id = R.id.button_wrapper;
      ConstraintLayout buttonWrapper = rootView.findViewById(id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.ticket_covered;
      ImageView ticketCovered = rootView.findViewById(id);
      if (ticketCovered == null) {
        break missingId;
      }

      id = R.id.ticket_info;
      TextView ticketInfo = rootView.findViewById(id);
      if (ticketInfo == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = rootView.findViewById(id);
      if (ticketName == null) {
        break missingId;
      }

      id = R.id.ticket_price;
      TextView ticketPrice = rootView.findViewById(id);
      if (ticketPrice == null) {
        break missingId;
      }

      id = R.id.ticket_primary_action;
      MaterialButton ticketPrimaryAction = rootView.findViewById(id);
      if (ticketPrimaryAction == null) {
        break missingId;
      }

      id = R.id.ticket_secondary_action;
      MaterialButton ticketSecondaryAction = rootView.findViewById(id);
      if (ticketSecondaryAction == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new RoadmapV2TimelineFooterItemFareDetailsTicketViewBinding((LinearLayout) rootView,
          buttonWrapper, ticketCovered, ticketInfo, ticketName, ticketPrice, ticketPrimaryAction,
          ticketSecondaryAction);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form. For example, a
    // missing ticket price view gives a message that ends in the name for ticket_price, so the
    // failure points straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
