/*
 * Binds the fare-details section of a timeline footer item: a LinearLayout tickets container and
 * four text views for the info link, bottom info, detail title and prices info. inflate attaches
 * the layout's content to a required parent and binds that parent, so the parent is the root. bind
 * resolves the five ids in order and builds an immutable holder. A missing id makes bind throw a
 * NullPointerException naming it.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

import java.util.Objects;

public final class RoadmapV2TimelineFooterItemFareDetailsInternalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout ticketsContainer;

  @NonNull
  public final TextView ticketsInfoLink;

  @NonNull
  public final TextView tvTicketsBottomInfo;

  @NonNull
  public final TextView tvTicketsDetailTitle;

  @NonNull
  public final TextView tvTicketsPricesInfo;

  /**
   * Private, so a binding exists only after bind has found all five views.
   */
  private RoadmapV2TimelineFooterItemFareDetailsInternalBinding(@NonNull View rootView,
      @NonNull LinearLayout ticketsContainer, @NonNull TextView ticketsInfoLink,
      @NonNull TextView tvTicketsBottomInfo, @NonNull TextView tvTicketsDetailTitle,
      @NonNull TextView tvTicketsPricesInfo) {
    this.rootView = rootView;
    this.ticketsContainer = ticketsContainer;
    this.ticketsInfoLink = ticketsInfoLink;
    this.tvTicketsBottomInfo = tvTicketsBottomInfo;
    this.tvTicketsDetailTitle = tvTicketsDetailTitle;
    this.tvTicketsPricesInfo = tvTicketsPricesInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapV2TimelineFooterItemFareDetailsInternalBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is required because it becomes the root. A null parent fails here with the
    // message "parent".
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated content directly to parent, so no separate root view is returned and
    // the parent is bound next.
    inflater.inflate(R.layout.roadmap_v2_timeline_footer_item_fare_details_internal, parent);
    return bind(parent);
  }

  @NonNull
  public static RoadmapV2TimelineFooterItemFareDetailsInternalBinding bind(
      @NonNull View rootView) {
    // Keeps the id of the current lookup, so the error after the block can name the view that was
    // not found.
    int id;
    missingId: {
      // Lookups run in field order. When several views are missing, tickets_container is reported
      // before any text view.
      id = R.id.tickets_container;
      LinearLayout ticketsContainer = rootView.findViewById(id);
      if (ticketsContainer == null) {
        break missingId;
      }

      id = R.id.tickets_info_link;
      TextView ticketsInfoLink = rootView.findViewById(id);
      if (ticketsInfoLink == null) {
        break missingId;
      }

      id = R.id.tv_tickets_bottom_info;
      TextView tvTicketsBottomInfo = rootView.findViewById(id);
      if (tvTicketsBottomInfo == null) {
        break missingId;
      }

      id = R.id.tv_tickets_detail_title;
      TextView tvTicketsDetailTitle = rootView.findViewById(id);
      if (tvTicketsDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_tickets_prices_info;
      TextView tvTicketsPricesInfo = rootView.findViewById(id);
      if (tvTicketsPricesInfo == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view, so every public field is non-null.
      return new RoadmapV2TimelineFooterItemFareDetailsInternalBinding(rootView, ticketsContainer,
          ticketsInfoLink, tvTicketsBottomInfo, tvTicketsDetailTitle, tvTicketsPricesInfo);
    }
    // Turns the failed int id into its "package:id/name" form, for example
    // "...:id/tickets_info_link".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
