/*
 * Resolves a layout resource id plus the tag on an inflated root view to the ViewDataBinding class
 * for each of 61 layouts, and answers the reverse lookups a data binding mapper is asked for.
 * INTERNAL_LAYOUT_ID_LOOKUP first turns a layout resource id into a small index from 1 to 61.
 * getDataBinder switches on that index and passes indexes 51 to 61 on to
 * internalGetViewDataBinding0. A binding is built only when the root view's tag equals the
 * expected string exactly. getLayoutId goes the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a local id from 0 to 11 into a name through
 * InnerBrLookup. Every table is static, filled once in a static initializer and only read
 * afterwards, and collectDependencies returns a fresh list of 45 further mappers.
 */
package com.is.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.is.android.databinding.AirportItemBindingImpl;
import com.is.android.databinding.AirportsFragmentBindingImpl;
import com.is.android.databinding.BikeStationAvailableItemBindingImpl;
import com.is.android.databinding.BikeStationDetailFragmentBindingImpl;
import com.is.android.databinding.BikeStationUnavailableItemBindingImpl;
import com.is.android.databinding.CarVehicleDetailInfoItemBindingImpl;
import com.is.android.databinding.ChargingStationDetailFragmentBindingImpl;
import com.is.android.databinding.ChargingStationDockItemBindingImpl;
import com.is.android.databinding.ChargingStationDockSocketItemBindingImpl;
import com.is.android.databinding.DisruptionsBoardsFragmentBindingImpl;
import com.is.android.databinding.FeaturesSettingsFragmentBindingImpl;
import com.is.android.databinding.FlightScheduleArrivalItemBindingImpl;
import com.is.android.databinding.FlightScheduleDepartureItemBindingImpl;
import com.is.android.databinding.FlightsDetailFragmentBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemActiveTripBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemActiveTripsBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemDisruptionsBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemFavoriteBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemGuidingRoadmapBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemHeaderBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemInfoBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemJourneyBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemProposedTripBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemProposedTripsBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemRecentBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemUnsetFavoriteBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemUserJourneyLiveTodBindingImpl;
import com.is.android.databinding.HomeBottomSheetItemUserJourneyTodBindingImpl;
import com.is.android.databinding.JourneyOperatorModeSettingsFragmentBindingImpl;
import com.is.android.databinding.JourneySettingsFragmentBindingImpl;
import com.is.android.databinding.KickscooterStationAvailableItemBindingImpl;
import com.is.android.databinding.KickscooterStationDetailFragmentBindingImpl;
import com.is.android.databinding.KickscooterStationUnavailableItemBindingImpl;
import com.is.android.databinding.LicensesItemBindingImpl;
import com.is.android.databinding.LoadingLayoutBindingImpl;
import com.is.android.databinding.MaasRidesharingAdItemBindingImpl;
import com.is.android.databinding.PasswordChangedFragmentBindingImpl;
import com.is.android.databinding.RealTimeFragmentBindingImpl;
import com.is.android.databinding.ResetPasswordFragmentBindingImpl;
import com.is.android.databinding.ResetPasswordLoadingBindingImpl;
import com.is.android.databinding.RidesharingFragmentBindingImpl;
import com.is.android.databinding.RidesharingMenuItemBindingImpl;
import com.is.android.databinding.RoadmapFragmentBindingImpl;
import com.is.android.databinding.RoadmapV2BikeSharingStationViewBindingImpl;
import com.is.android.databinding.RoadmapV2TimelineItemStepNextDepartureItemBindingImpl;
import com.is.android.databinding.SettingsItemDefaultBindingImpl;
import com.is.android.databinding.SettingsItemDividerBindingImpl;
import com.is.android.databinding.SettingsItemHeaderBindingImpl;
import com.is.android.databinding.SettingsItemIconValueBindingImpl;
import com.is.android.databinding.SettingsItemSeekBarBindingImpl;
import com.is.android.databinding.SettingsItemSwitchBindingImpl;
import com.is.android.databinding.SettingsItemSwitchValueBindingImpl;
import com.is.android.databinding.SettingsItemValueBindingImpl;
import com.is.android.databinding.ThematicMapFragmentBindingImpl;
import com.is.android.databinding.UsefulLinkItemListBindingImpl;
import com.is.android.databinding.UsefulLinkListFragmentBindingImpl;
import com.is.android.databinding.UserDocumentFragmentBindingImpl;
import com.is.android.databinding.UserPreferencesViewBindingImpl;
import com.is.android.databinding.UserUpdateActivityBindingImpl;
import com.is.android.databinding.UserUpdateFieldsViewBindingImpl;
import com.is.android.databinding.UserUpdatePasswordViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each registered layout appears in four places that must agree: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case comparing the tag, and an InnerLayoutIdLookup
 * entry. Leave out the lookup entry and getDataBinder returns null for that layout. Leave out the
 * case and the helper switch returns null. Leave out the tag entry and getLayoutId reports 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes run from 1 to 61 with no gaps, in alphabetical order of layout name. 0 is
   * never used, because INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for an unknown resource id and
   * getDataBinder reads any index not above 0 as a layout it does not register.
   */
  private static final int LAYOUT_AIRPORTITEM = 1;

  private static final int LAYOUT_AIRPORTSFRAGMENT = 2;

  private static final int LAYOUT_BIKESTATIONAVAILABLEITEM = 3;

  private static final int LAYOUT_BIKESTATIONDETAILFRAGMENT = 4;

  /**
   * Index 5 sits apart from index 3, its available counterpart, because
   * bike_station_detail_fragment sorts between them. Related layouts do not get neighbouring
   * indexes.
   */
  private static final int LAYOUT_BIKESTATIONUNAVAILABLEITEM = 5;

  private static final int LAYOUT_CARVEHICLEDETAILINFOITEM = 6;

  private static final int LAYOUT_CHARGINGSTATIONDETAILFRAGMENT = 7;

  private static final int LAYOUT_CHARGINGSTATIONDOCKITEM = 8;

  private static final int LAYOUT_CHARGINGSTATIONDOCKSOCKETITEM = 9;

  private static final int LAYOUT_DISRUPTIONSBOARDSFRAGMENT = 10;

  private static final int LAYOUT_FEATURESSETTINGSFRAGMENT = 11;

  private static final int LAYOUT_FLIGHTSCHEDULEARRIVALITEM = 12;

  private static final int LAYOUT_FLIGHTSCHEDULEDEPARTUREITEM = 13;

  private static final int LAYOUT_FLIGHTSDETAILFRAGMENT = 14;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMACTIVETRIP = 15;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMACTIVETRIPS = 16;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMDISRUPTIONS = 17;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMFAVORITE = 18;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMGUIDINGROADMAP = 19;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMHEADER = 20;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMINFO = 21;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMJOURNEY = 22;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMPROPOSEDTRIP = 23;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMPROPOSEDTRIPS = 24;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMRECENT = 25;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMUNSETFAVORITE = 26;

  private static final int LAYOUT_HOMEBOTTOMSHEETITEMUSERJOURNEYLIVETOD = 27;

  /**
   * user_journey_live_tod (27) sorts before user_journey_tod (28) because "l" precedes "t".
   * Ordering is by name alone.
   */
  private static final int LAYOUT_HOMEBOTTOMSHEETITEMUSERJOURNEYTOD = 28;

  private static final int LAYOUT_JOURNEYOPERATORMODESETTINGSFRAGMENT = 29;

  private static final int LAYOUT_JOURNEYSETTINGSFRAGMENT = 30;

  private static final int LAYOUT_KICKSCOOTERSTATIONAVAILABLEITEM = 31;

  private static final int LAYOUT_KICKSCOOTERSTATIONDETAILFRAGMENT = 32;

  private static final int LAYOUT_KICKSCOOTERSTATIONUNAVAILABLEITEM = 33;

  private static final int LAYOUT_LICENSESITEM = 34;

  private static final int LAYOUT_LOADINGLAYOUT = 35;

  private static final int LAYOUT_MAASRIDESHARINGADITEM = 36;

  private static final int LAYOUT_PASSWORDCHANGEDFRAGMENT = 37;

  private static final int LAYOUT_REALTIMEFRAGMENT = 38;

  private static final int LAYOUT_RESETPASSWORDFRAGMENT = 39;

  private static final int LAYOUT_RESETPASSWORDLOADING = 40;

  private static final int LAYOUT_RIDESHARINGFRAGMENT = 41;

  private static final int LAYOUT_RIDESHARINGMENUITEM = 42;

  private static final int LAYOUT_ROADMAPFRAGMENT = 43;

  private static final int LAYOUT_ROADMAPV2BIKESHARINGSTATIONVIEW = 44;

  /**
   * Index 45 is the longest layout name. Its tag string in the switch and in InnerLayoutIdLookup
   * must still be spelled identically in both places.
   */
  private static final int LAYOUT_ROADMAPV2TIMELINEITEMSTEPNEXTDEPARTUREITEM = 45;

  private static final int LAYOUT_SETTINGSITEMDEFAULT = 46;

  private static final int LAYOUT_SETTINGSITEMDIVIDER = 47;

  private static final int LAYOUT_SETTINGSITEMHEADER = 48;

  private static final int LAYOUT_SETTINGSITEMICONVALUE = 49;

  /**
   * Index 50 is the last one handled directly in getDataBinder's switch. Every index from 51
   * upward is handled by internalGetViewDataBinding0, so a layout given an index above 50 needs
   * its case there.
   */
  private static final int LAYOUT_SETTINGSITEMSEEKBAR = 50;

  /**
   * Index 51 is the first index that falls through the caller's switch to the helper method.
   */
  private static final int LAYOUT_SETTINGSITEMSWITCH = 51;

  private static final int LAYOUT_SETTINGSITEMSWITCHVALUE = 52;

  private static final int LAYOUT_SETTINGSITEMVALUE = 53;

  private static final int LAYOUT_THEMATICMAPFRAGMENT = 54;

  private static final int LAYOUT_USEFULLINKITEMLIST = 55;

  private static final int LAYOUT_USEFULLINKLISTFRAGMENT = 56;

  private static final int LAYOUT_USERDOCUMENTFRAGMENT = 57;

  private static final int LAYOUT_USERPREFERENCESVIEW = 58;

  private static final int LAYOUT_USERUPDATEACTIVITY = 59;

  private static final int LAYOUT_USERUPDATEFIELDSVIEW = 60;

  /**
   * 61 is also the initial capacity passed to both lookup tables. Those capacities are only sizing
   * hints, so more entries would still be stored.
   */
  private static final int LAYOUT_USERUPDATEPASSWORDVIEW = 61;

  /**
   * Maps an R.layout resource id, an arbitrary large int, to the dense index above. SparseIntArray
   * keeps the ints unboxed, and its get returns 0 for a missing key, which is why the indexes
   * start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(61);

  static {
    // Runs once during class initialization, before any getDataBinder call can read the table. It
    // makes one put per constant, 61 in all. For example, R.layout.loading_layout maps to 35 and
    // R.layout.settings_item_switch maps to 51.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airport_item, LAYOUT_AIRPORTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airports_fragment, LAYOUT_AIRPORTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bike_station_available_item, LAYOUT_BIKESTATIONAVAILABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bike_station_detail_fragment, LAYOUT_BIKESTATIONDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bike_station_unavailable_item, LAYOUT_BIKESTATIONUNAVAILABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_vehicle_detail_info_item, LAYOUT_CARVEHICLEDETAILINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.charging_station_detail_fragment, LAYOUT_CHARGINGSTATIONDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.charging_station_dock_item, LAYOUT_CHARGINGSTATIONDOCKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.charging_station_dock_socket_item, LAYOUT_CHARGINGSTATIONDOCKSOCKETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.disruptions_boards_fragment, LAYOUT_DISRUPTIONSBOARDSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.features_settings_fragment, LAYOUT_FEATURESSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_schedule_arrival_item, LAYOUT_FLIGHTSCHEDULEARRIVALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_schedule_departure_item, LAYOUT_FLIGHTSCHEDULEDEPARTUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flights_detail_fragment, LAYOUT_FLIGHTSDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_active_trip, LAYOUT_HOMEBOTTOMSHEETITEMACTIVETRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_active_trips, LAYOUT_HOMEBOTTOMSHEETITEMACTIVETRIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_disruptions, LAYOUT_HOMEBOTTOMSHEETITEMDISRUPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_favorite, LAYOUT_HOMEBOTTOMSHEETITEMFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_guiding_roadmap, LAYOUT_HOMEBOTTOMSHEETITEMGUIDINGROADMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_header, LAYOUT_HOMEBOTTOMSHEETITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_info, LAYOUT_HOMEBOTTOMSHEETITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_journey, LAYOUT_HOMEBOTTOMSHEETITEMJOURNEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_proposed_trip, LAYOUT_HOMEBOTTOMSHEETITEMPROPOSEDTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_proposed_trips, LAYOUT_HOMEBOTTOMSHEETITEMPROPOSEDTRIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_recent, LAYOUT_HOMEBOTTOMSHEETITEMRECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_unset_favorite, LAYOUT_HOMEBOTTOMSHEETITEMUNSETFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_user_journey_live_tod, LAYOUT_HOMEBOTTOMSHEETITEMUSERJOURNEYLIVETOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom_sheet_item_user_journey_tod, LAYOUT_HOMEBOTTOMSHEETITEMUSERJOURNEYTOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.journey_operator_mode_settings_fragment, LAYOUT_JOURNEYOPERATORMODESETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.journey_settings_fragment, LAYOUT_JOURNEYSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kickscooter_station_available_item, LAYOUT_KICKSCOOTERSTATIONAVAILABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kickscooter_station_detail_fragment, LAYOUT_KICKSCOOTERSTATIONDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kickscooter_station_unavailable_item, LAYOUT_KICKSCOOTERSTATIONUNAVAILABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.licenses_item, LAYOUT_LICENSESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_layout, LAYOUT_LOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.maas_ridesharing_ad_item, LAYOUT_MAASRIDESHARINGADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_changed_fragment, LAYOUT_PASSWORDCHANGEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.real_time_fragment, LAYOUT_REALTIMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_password_fragment, LAYOUT_RESETPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_password_loading, LAYOUT_RESETPASSWORDLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ridesharing_fragment, LAYOUT_RIDESHARINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ridesharing_menu_item, LAYOUT_RIDESHARINGMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.roadmap_fragment, LAYOUT_ROADMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.roadmap_v2_bike_sharing_station_view, LAYOUT_ROADMAPV2BIKESHARINGSTATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.roadmap_v2_timeline_item_step_next_departure_item, LAYOUT_ROADMAPV2TIMELINEITEMSTEPNEXTDEPARTUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_default, LAYOUT_SETTINGSITEMDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_divider, LAYOUT_SETTINGSITEMDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_header, LAYOUT_SETTINGSITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_icon_value, LAYOUT_SETTINGSITEMICONVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_seek_bar, LAYOUT_SETTINGSITEMSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_switch, LAYOUT_SETTINGSITEMSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_switch_value, LAYOUT_SETTINGSITEMSWITCHVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item_value, LAYOUT_SETTINGSITEMVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.thematic_map_fragment, LAYOUT_THEMATICMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.useful_link_item_list, LAYOUT_USEFULLINKITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.useful_link_list_fragment, LAYOUT_USEFULLINKLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_document_fragment, LAYOUT_USERDOCUMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_preferences_view, LAYOUT_USERPREFERENCESVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_update_activity, LAYOUT_USERUPDATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_update_fields_view, LAYOUT_USERUPDATEFIELDSVIEW);
    // Last put, index 61. An index registered here without a matching case in either switch would
    // make the helper return null for that layout instead of a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_update_password_view, LAYOUT_USERUPDATEPASSWORDVIEW);
  }

  /**
   * Takes a layout resource id and its single root view. Returns null when layoutId is not one of
   * the 61 registered here, telling the caller this mapper does not know the layout. Otherwise it
   * returns a new binding for the view or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.settings_item_switch gives 51, R.layout.airport_item gives 1, and any
    // unregistered id gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts, so a view from a layout this mapper does not
      // know needs no tag on this path.
      final Object tag = view.getTag();
      // A registered layout whose root has no tag cannot be confirmed. It fails with a
      // RuntimeException instead of returning null, which would look the same as an unknown
      // layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // These cases cover indexes 1 to 50. Each of them returns or throws, so control only leaves
      // the switch for indexes 51 to 61.
      switch(localizedLayoutId) {
        // The case is chosen by resource id, and the tag only confirms it. The string literal sits
        // on the left of equals, so a tag that is not a String simply fails the comparison and
        // reaches the throw. The literal must equal this layout's key in InnerLayoutIdLookup.
        case  LAYOUT_AIRPORTITEM: {
          if ("layout/airport_item_0".equals(tag)) {
            return new AirportItemBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatched tag shows up in the exception.
          // This is an IllegalArgumentException, a narrower type than the missing-tag
          // RuntimeException above.
          throw new IllegalArgumentException("The tag for airport_item is invalid. Received: " + tag);
        }
        // Suppose the airports_fragment resource id arrives with the tag layout/airport_item_0.
        // The call throws here rather than building an AirportItemBindingImpl, because only the
        // resource id selects the case.
        case  LAYOUT_AIRPORTSFRAGMENT: {
          if ("layout/airports_fragment_0".equals(tag)) {
            return new AirportsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for airports_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BIKESTATIONAVAILABLEITEM: {
          if ("layout/bike_station_available_item_0".equals(tag)) {
            return new BikeStationAvailableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bike_station_available_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BIKESTATIONDETAILFRAGMENT: {
          if ("layout/bike_station_detail_fragment_0".equals(tag)) {
            return new BikeStationDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bike_station_detail_fragment is invalid. Received: " + tag);
        }
        // The available and unavailable bike station items are separate layouts with separate
        // binding classes. A view tagged for one layout is rejected under the other's resource id.
        case  LAYOUT_BIKESTATIONUNAVAILABLEITEM: {
          if ("layout/bike_station_unavailable_item_0".equals(tag)) {
            return new BikeStationUnavailableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bike_station_unavailable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CARVEHICLEDETAILINFOITEM: {
          if ("layout/car_vehicle_detail_info_item_0".equals(tag)) {
            return new CarVehicleDetailInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for car_vehicle_detail_info_item is invalid. Received: " + tag);
        }
        // Index 7 is checked with the same exact-match rule. Any suffix other than the one stored
        // in the literal, such as a different trailing number, throws.
        case  LAYOUT_CHARGINGSTATIONDETAILFRAGMENT: {
          if ("layout/charging_station_detail_fragment_0".equals(tag)) {
            return new ChargingStationDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for charging_station_detail_fragment is invalid. Received: " + tag);
        }
        // charging_station_dock_item_0 and charging_station_dock_socket_item_0 share a prefix.
        // Whole-string equals keeps index 8 from accepting the socket tag, which belongs only to
        // index 9.
        case  LAYOUT_CHARGINGSTATIONDOCKITEM: {
          if ("layout/charging_station_dock_item_0".equals(tag)) {
            return new ChargingStationDockItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for charging_station_dock_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARGINGSTATIONDOCKSOCKETITEM: {
          if ("layout/charging_station_dock_socket_item_0".equals(tag)) {
            return new ChargingStationDockSocketItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for charging_station_dock_socket_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DISRUPTIONSBOARDSFRAGMENT: {
          if ("layout/disruptions_boards_fragment_0".equals(tag)) {
            return new DisruptionsBoardsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for disruptions_boards_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATURESSETTINGSFRAGMENT: {
          if ("layout/features_settings_fragment_0".equals(tag)) {
            return new FeaturesSettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for features_settings_fragment is invalid. Received: " + tag);
        }
        // Arrival (12) and departure (13) schedule items are distinct layouts. Each tag string
        // appears exactly once across the two switches.
        case  LAYOUT_FLIGHTSCHEDULEARRIVALITEM: {
          if ("layout/flight_schedule_arrival_item_0".equals(tag)) {
            return new FlightScheduleArrivalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flight_schedule_arrival_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIGHTSCHEDULEDEPARTUREITEM: {
          if ("layout/flight_schedule_departure_item_0".equals(tag)) {
            return new FlightScheduleDepartureItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flight_schedule_departure_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FLIGHTSDETAILFRAGMENT: {
          if ("layout/flights_detail_fragment_0".equals(tag)) {
            return new FlightsDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flights_detail_fragment is invalid. Received: " + tag);
        }
        // Index 15 is the singular active_trip. A root tagged with the plural active_trips string
        // fails here because equals compares every character.
        case  LAYOUT_HOMEBOTTOMSHEETITEMACTIVETRIP: {
          if ("layout/home_bottom_sheet_item_active_trip_0".equals(tag)) {
            return new HomeBottomSheetItemActiveTripBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_active_trip is invalid. Received: " + tag);
        }
        // The plural layout, index 16, is accepted only with its own plural tag. Its binding class
        // is HomeBottomSheetItemActiveTripsBindingImpl, not the singular one.
        case  LAYOUT_HOMEBOTTOMSHEETITEMACTIVETRIPS: {
          if ("layout/home_bottom_sheet_item_active_trips_0".equals(tag)) {
            return new HomeBottomSheetItemActiveTripsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_active_trips is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBOTTOMSHEETITEMDISRUPTIONS: {
          if ("layout/home_bottom_sheet_item_disruptions_0".equals(tag)) {
            return new HomeBottomSheetItemDisruptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_disruptions is invalid. Received: " + tag);
        }
        // favorite (18) and unset_favorite (26) are unrelated indexes in this table. Alphabetical
        // order places recent, 25, between proposed_trips and unset_favorite.
        case  LAYOUT_HOMEBOTTOMSHEETITEMFAVORITE: {
          if ("layout/home_bottom_sheet_item_favorite_0".equals(tag)) {
            return new HomeBottomSheetItemFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBOTTOMSHEETITEMGUIDINGROADMAP: {
          if ("layout/home_bottom_sheet_item_guiding_roadmap_0".equals(tag)) {
            return new HomeBottomSheetItemGuidingRoadmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_guiding_roadmap is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBOTTOMSHEETITEMHEADER: {
          if ("layout/home_bottom_sheet_item_header_0".equals(tag)) {
            return new HomeBottomSheetItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBOTTOMSHEETITEMINFO: {
          if ("layout/home_bottom_sheet_item_info_0".equals(tag)) {
            return new HomeBottomSheetItemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_info is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBOTTOMSHEETITEMJOURNEY: {
          if ("layout/home_bottom_sheet_item_journey_0".equals(tag)) {
            return new HomeBottomSheetItemJourneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_journey is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBOTTOMSHEETITEMPROPOSEDTRIP: {
          if ("layout/home_bottom_sheet_item_proposed_trip_0".equals(tag)) {
            return new HomeBottomSheetItemProposedTripBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_proposed_trip is invalid. Received: " + tag);
        }
        // proposed_trips (24) follows proposed_trip (23), the same singular-then-plural pairing as
        // indexes 15 and 16.
        case  LAYOUT_HOMEBOTTOMSHEETITEMPROPOSEDTRIPS: {
          if ("layout/home_bottom_sheet_item_proposed_trips_0".equals(tag)) {
            return new HomeBottomSheetItemProposedTripsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_proposed_trips is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBOTTOMSHEETITEMRECENT: {
          if ("layout/home_bottom_sheet_item_recent_0".equals(tag)) {
            return new HomeBottomSheetItemRecentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_recent is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBOTTOMSHEETITEMUNSETFAVORITE: {
          if ("layout/home_bottom_sheet_item_unset_favorite_0".equals(tag)) {
            return new HomeBottomSheetItemUnsetFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_unset_favorite is invalid. Received: " + tag);
        }
        // Index 27, live_tod, sorts ahead of index 28, tod. Each is matched only against its own
        // tag string.
        case  LAYOUT_HOMEBOTTOMSHEETITEMUSERJOURNEYLIVETOD: {
          if ("layout/home_bottom_sheet_item_user_journey_live_tod_0".equals(tag)) {
            return new HomeBottomSheetItemUserJourneyLiveTodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_user_journey_live_tod is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBOTTOMSHEETITEMUSERJOURNEYTOD: {
          if ("layout/home_bottom_sheet_item_user_journey_tod_0".equals(tag)) {
            return new HomeBottomSheetItemUserJourneyTodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bottom_sheet_item_user_journey_tod is invalid. Received: " + tag);
        }
        // journey_operator_mode_settings_fragment (29) sorts before journey_settings_fragment (30)
        // because "o" precedes "s".
        case  LAYOUT_JOURNEYOPERATORMODESETTINGSFRAGMENT: {
          if ("layout/journey_operator_mode_settings_fragment_0".equals(tag)) {
            return new JourneyOperatorModeSettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for journey_operator_mode_settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_JOURNEYSETTINGSFRAGMENT: {
          if ("layout/journey_settings_fragment_0".equals(tag)) {
            return new JourneySettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for journey_settings_fragment is invalid. Received: " + tag);
        }
        // The kickscooter station indexes 31 to 33 mirror bike station indexes 3 to 5: available,
        // detail, unavailable, in alphabetical order.
        case  LAYOUT_KICKSCOOTERSTATIONAVAILABLEITEM: {
          if ("layout/kickscooter_station_available_item_0".equals(tag)) {
            return new KickscooterStationAvailableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kickscooter_station_available_item is invalid. Received: " + tag);
        }
        case  LAYOUT_KICKSCOOTERSTATIONDETAILFRAGMENT: {
          if ("layout/kickscooter_station_detail_fragment_0".equals(tag)) {
            return new KickscooterStationDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kickscooter_station_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_KICKSCOOTERSTATIONUNAVAILABLEITEM: {
          if ("layout/kickscooter_station_unavailable_item_0".equals(tag)) {
            return new KickscooterStationUnavailableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kickscooter_station_unavailable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LICENSESITEM: {
          if ("layout/licenses_item_0".equals(tag)) {
            return new LicensesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for licenses_item is invalid. Received: " + tag);
        }
        // Index 35. A root view from this layout needs the tag layout/loading_layout_0 and no
        // other to get LoadingLayoutBindingImpl.
        case  LAYOUT_LOADINGLAYOUT: {
          if ("layout/loading_layout_0".equals(tag)) {
            return new LoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MAASRIDESHARINGADITEM: {
          if ("layout/maas_ridesharing_ad_item_0".equals(tag)) {
            return new MaasRidesharingAdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for maas_ridesharing_ad_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSWORDCHANGEDFRAGMENT: {
          if ("layout/password_changed_fragment_0".equals(tag)) {
            return new PasswordChangedFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for password_changed_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REALTIMEFRAGMENT: {
          if ("layout/real_time_fragment_0".equals(tag)) {
            return new RealTimeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for real_time_fragment is invalid. Received: " + tag);
        }
        // reset_password_fragment (39) and reset_password_loading (40) are separate layouts. A tag
        // from one under the other's resource id throws.
        case  LAYOUT_RESETPASSWORDFRAGMENT: {
          if ("layout/reset_password_fragment_0".equals(tag)) {
            return new ResetPasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reset_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RESETPASSWORDLOADING: {
          if ("layout/reset_password_loading_0".equals(tag)) {
            return new ResetPasswordLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reset_password_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDESHARINGFRAGMENT: {
          if ("layout/ridesharing_fragment_0".equals(tag)) {
            return new RidesharingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ridesharing_fragment is invalid. Received: " + tag);
        }
        // ridesharing_menu_item (42) follows ridesharing_fragment (41) by name. Both need tags
        // ending in _0.
        case  LAYOUT_RIDESHARINGMENUITEM: {
          if ("layout/ridesharing_menu_item_0".equals(tag)) {
            return new RidesharingMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ridesharing_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROADMAPFRAGMENT: {
          if ("layout/roadmap_fragment_0".equals(tag)) {
            return new RoadmapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for roadmap_fragment is invalid. Received: " + tag);
        }
        // The two roadmap_v2 layouts, 44 and 45, sort after roadmap_fragment, 43, because "_f"
        // precedes "_v". Each is a separate case with its own tag.
        case  LAYOUT_ROADMAPV2BIKESHARINGSTATIONVIEW: {
          if ("layout/roadmap_v2_bike_sharing_station_view_0".equals(tag)) {
            return new RoadmapV2BikeSharingStationViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for roadmap_v2_bike_sharing_station_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ROADMAPV2TIMELINEITEMSTEPNEXTDEPARTUREITEM: {
          if ("layout/roadmap_v2_timeline_item_step_next_departure_item_0".equals(tag)) {
            return new RoadmapV2TimelineItemStepNextDepartureItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for roadmap_v2_timeline_item_step_next_departure_item is invalid. Received: " + tag);
        }
        // The settings item layouts span indexes 46 to 53. Indexes 46 to 50 are handled here and
        // 51 to 53 in internalGetViewDataBinding0.
        case  LAYOUT_SETTINGSITEMDEFAULT: {
          if ("layout/settings_item_default_0".equals(tag)) {
            return new SettingsItemDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_default is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSITEMDIVIDER: {
          if ("layout/settings_item_divider_0".equals(tag)) {
            return new SettingsItemDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSITEMHEADER: {
          if ("layout/settings_item_header_0".equals(tag)) {
            return new SettingsItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSITEMICONVALUE: {
          if ("layout/settings_item_icon_value_0".equals(tag)) {
            return new SettingsItemIconValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_icon_value is invalid. Received: " + tag);
        }
        // Last case of this switch, index 50. It is the highest index resolved without the helper
        // method.
        case  LAYOUT_SETTINGSITEMSEEKBAR: {
          if ("layout/settings_item_seek_bar_0".equals(tag)) {
            return new SettingsItemSeekBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_seek_bar is invalid. Received: " + tag);
        }
      }
      // Layouts past the first fifty are resolved in a separate method.
      return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
    }
    // Reached only when the resource id maps to 0, meaning the layout is not registered here. No
    // tag is read on this path, so an untagged view of such a layout does not throw.
    return null;
  }

  /**
   * Handles indexes 51 to 61 with the same check-the-tag-then-construct rule as getDataBinder. The
   * caller has already confirmed the index is above 0 and the tag is non-null. Example: index 53
   * with tag layout/settings_item_value_0 returns a new SettingsItemValueBindingImpl, and with any
   * other tag it throws IllegalArgumentException.
   */
  private  ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Index 51 follows seek_bar alphabetically, so it is the first settings item handled outside
      // the main switch.
      case  LAYOUT_SETTINGSITEMSWITCH: {
        if ("layout/settings_item_switch_0".equals(tag)) {
          return new SettingsItemSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_item_switch is invalid. Received: " + tag);
      }
      // switch_value (52) and value (53) are distinct from switch (51). The exact tag comparison
      // keeps each binding class tied to its own layout.
      case  LAYOUT_SETTINGSITEMSWITCHVALUE: {
        if ("layout/settings_item_switch_value_0".equals(tag)) {
          return new SettingsItemSwitchValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_item_switch_value is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSITEMVALUE: {
        if ("layout/settings_item_value_0".equals(tag)) {
          return new SettingsItemValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_item_value is invalid. Received: " + tag);
      }
      // Index 54. As in every case, the view passed in becomes the root of the new binding only
      // after the tag matches.
      case  LAYOUT_THEMATICMAPFRAGMENT: {
        if ("layout/thematic_map_fragment_0".equals(tag)) {
          return new ThematicMapFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for thematic_map_fragment is invalid. Received: " + tag);
      }
      // useful_link_item_list (55) sorts before useful_link_list_fragment (56) because "i"
      // precedes "l".
      case  LAYOUT_USEFULLINKITEMLIST: {
        if ("layout/useful_link_item_list_0".equals(tag)) {
          return new UsefulLinkItemListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for useful_link_item_list is invalid. Received: " + tag);
      }
      case  LAYOUT_USEFULLINKLISTFRAGMENT: {
        if ("layout/useful_link_list_fragment_0".equals(tag)) {
          return new UsefulLinkListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for useful_link_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_USERDOCUMENTFRAGMENT: {
        if ("layout/user_document_fragment_0".equals(tag)) {
          return new UserDocumentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_document_fragment is invalid. Received: " + tag);
      }
      // user_preferences_view (58) and the three user_update layouts (59 to 61) sort by name, not
      // by any grouping in the switch.
      case  LAYOUT_USERPREFERENCESVIEW: {
        if ("layout/user_preferences_view_0".equals(tag)) {
          return new UserPreferencesViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_preferences_view is invalid. Received: " + tag);
      }
      case  LAYOUT_USERUPDATEACTIVITY: {
        if ("layout/user_update_activity_0".equals(tag)) {
          return new UserUpdateActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_update_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_USERUPDATEFIELDSVIEW: {
        if ("layout/user_update_fields_view_0".equals(tag)) {
          return new UserUpdateFieldsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_update_fields_view is invalid. Received: " + tag);
      }
      // Index 61 is the highest. Its tag layout/user_update_password_view_0 is also the last key
      // put into InnerLayoutIdLookup.
      case  LAYOUT_USERUPDATEPASSWORDVIEW: {
        if ("layout/user_update_password_view_0".equals(tag)) {
          return new UserUpdatePasswordViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_update_password_view is invalid. Received: " + tag);
      }
    }
    // Null here means no binding for this index, the same signal getDataBinder gives for an
    // unregistered layout.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. Null or empty input returns null at
   * once. For a registered layout it requires views[0] to have a tag and throws otherwise. No case
   * follows, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read. The rest of the array is not inspected, and a null
      // views[0] would fail on this call.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Unregistered layouts and tagged registered layouts both end here.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder, turning a root view tag string back into its R.layout
   * id. It returns 0 when the tag is unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the map is touched means a null tag never triggers InnerLayoutIdLookup's
    // static initializer. The result is the same 0 a lookup miss gives.
    if (tag == null) {
      return 0;
    }
    // Example: layout/loading_layout_0 returns R.layout.loading_layout, while
    // layout/loading_layout_1 returns 0, since only the exact stored strings are keys.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing. Returning tmpVal directly on a miss would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a local id and returns its name, or null for any id outside 0 to 11, since
   * SparseArray.get returns null for a missing key. Example: 11 gives viewModel, 1 gives data, 12
   * gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list and new mapper instances on every call, so two calls never share entries.
   * The 45 adds exactly fill the initial capacity. The first entry is the androidx data binding
   * base adapters mapper, and the rest come from the packages named below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(45);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calberio.bicollector.DataBinderMapperImpl());
    result.add(new com.calberio.commonservices.DataBinderMapperImpl());
    result.add(new com.calberio.core.DataBinderMapperImpl());
    result.add(new com.calberio.core.utilities.fragment.DataBinderMapperImpl());
    result.add(new com.calberio.core.utilities.option.DataBinderMapperImpl());
    result.add(new com.calberio.design.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.airship.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.auth.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.favorites.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.instantbase.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.islogger.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.maas.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.mixpanel.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.mticket.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.qrcode.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.ridesharing.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.route.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.transport.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.wootric.DataBinderMapperImpl());
    result.add(new com.calberio.feature.transport.DataBinderMapperImpl());
    result.add(new com.calberio.flipper.DataBinderMapperImpl());
    result.add(new com.calberio.location.DataBinderMapperImpl());
    result.add(new com.calberio.log.DataBinderMapperImpl());
    result.add(new com.calberio.maps.DataBinderMapperImpl());
    result.add(new com.calberio.maps.google.DataBinderMapperImpl());
    result.add(new com.calberio.messaging.DataBinderMapperImpl());
    result.add(new com.calberio.mixpanelcollector.DataBinderMapperImpl());
    result.add(new com.calberio.model.authentication.DataBinderMapperImpl());
    result.add(new com.calberio.model.core.DataBinderMapperImpl());
    result.add(new com.calberio.model.maas.DataBinderMapperImpl());
    result.add(new com.calberio.model.route.DataBinderMapperImpl());
    result.add(new com.calberio.navigation.bottomsheet.DataBinderMapperImpl());
    result.add(new com.calberio.repository.core.DataBinderMapperImpl());
    result.add(new com.calberio.repository.journey.DataBinderMapperImpl());
    result.add(new com.calberio.repository.place.DataBinderMapperImpl());
    result.add(new com.calberio.repository.proximity.DataBinderMapperImpl());
    result.add(new com.calberio.repository.searchplace.DataBinderMapperImpl());
    result.add(new com.calberio.sdk.DataBinderMapperImpl());
    result.add(new com.calberio.sdktagmanager.DataBinderMapperImpl());
    result.add(new com.calberio.webservice.core.DataBinderMapperImpl());
    result.add(new com.is.android.favorites.DataBinderMapperImpl());
    result.add(new com.is.android.geovelo.DataBinderMapperImpl());
    result.add(new com.is.android.sharedextensions.DataBinderMapperImpl());
    result.add(new com.ncapdevi.fragnav.DataBinderMapperImpl());
    // The list is returned as built, mutable and unwrapped, so a caller may change it. The next
    // call still builds a fresh one.
    return result;
  }

  /**
   * Static nested holder class. Java initializes it on first use of sKeys, so this table is built
   * only when convertBrIdToString first runs, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * Twelve keys, 0 to 11, matching the initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Id 0 is paired with _all. Ids 1 to 11 follow the alphabetical order of their names, from
      // data to viewModel.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "fields");
      sKeys.put(3, "hideWhenWebLogin");
      sKeys.put(4, "item");
      sKeys.put(5, "listener");
      sKeys.put(6, "liveService");
      sKeys.put(7, "mapViewModel");
      sKeys.put(8, "mustHide");
      sKeys.put(9, "schedule");
      sKeys.put(10, "title");
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Same lazy holder pattern as InnerBrLookup. The 61-entry map is built on the first getLayoutId
   * call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings compared in both switches. Values are R.layout ids, the same
     * ids used as keys of INTERNAL_LAYOUT_ID_LOOKUP, so a tag leads to an id and then to an index.
     * Example: layout/settings_item_switch_0 gives R.layout.settings_item_switch, which gives 51.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(61);

    static {
      // One put per registered layout, in the same alphabetical order as the LAYOUT_ constants. A
      // repeated key would silently replace the earlier value, so each tag string must be unique.
      sKeys.put("layout/airport_item_0", R.layout.airport_item);
      sKeys.put("layout/airports_fragment_0", R.layout.airports_fragment);
      sKeys.put("layout/bike_station_available_item_0", R.layout.bike_station_available_item);
      sKeys.put("layout/bike_station_detail_fragment_0", R.layout.bike_station_detail_fragment);
      sKeys.put("layout/bike_station_unavailable_item_0", R.layout.bike_station_unavailable_item);
      sKeys.put("layout/car_vehicle_detail_info_item_0", R.layout.car_vehicle_detail_info_item);
      sKeys.put("layout/charging_station_detail_fragment_0", R.layout.charging_station_detail_fragment);
      sKeys.put("layout/charging_station_dock_item_0", R.layout.charging_station_dock_item);
      sKeys.put("layout/charging_station_dock_socket_item_0", R.layout.charging_station_dock_socket_item);
      sKeys.put("layout/disruptions_boards_fragment_0", R.layout.disruptions_boards_fragment);
      sKeys.put("layout/features_settings_fragment_0", R.layout.features_settings_fragment);
      sKeys.put("layout/flight_schedule_arrival_item_0", R.layout.flight_schedule_arrival_item);
      sKeys.put("layout/flight_schedule_departure_item_0", R.layout.flight_schedule_departure_item);
      sKeys.put("layout/flights_detail_fragment_0", R.layout.flights_detail_fragment);
      sKeys.put("layout/home_bottom_sheet_item_active_trip_0", R.layout.home_bottom_sheet_item_active_trip);
      sKeys.put("layout/home_bottom_sheet_item_active_trips_0", R.layout.home_bottom_sheet_item_active_trips);
      sKeys.put("layout/home_bottom_sheet_item_disruptions_0", R.layout.home_bottom_sheet_item_disruptions);
      sKeys.put("layout/home_bottom_sheet_item_favorite_0", R.layout.home_bottom_sheet_item_favorite);
      sKeys.put("layout/home_bottom_sheet_item_guiding_roadmap_0", R.layout.home_bottom_sheet_item_guiding_roadmap);
      sKeys.put("layout/home_bottom_sheet_item_header_0", R.layout.home_bottom_sheet_item_header);
      sKeys.put("layout/home_bottom_sheet_item_info_0", R.layout.home_bottom_sheet_item_info);
      sKeys.put("layout/home_bottom_sheet_item_journey_0", R.layout.home_bottom_sheet_item_journey);
      sKeys.put("layout/home_bottom_sheet_item_proposed_trip_0", R.layout.home_bottom_sheet_item_proposed_trip);
      sKeys.put("layout/home_bottom_sheet_item_proposed_trips_0", R.layout.home_bottom_sheet_item_proposed_trips);
      sKeys.put("layout/home_bottom_sheet_item_recent_0", R.layout.home_bottom_sheet_item_recent);
      sKeys.put("layout/home_bottom_sheet_item_unset_favorite_0", R.layout.home_bottom_sheet_item_unset_favorite);
      sKeys.put("layout/home_bottom_sheet_item_user_journey_live_tod_0", R.layout.home_bottom_sheet_item_user_journey_live_tod);
      sKeys.put("layout/home_bottom_sheet_item_user_journey_tod_0", R.layout.home_bottom_sheet_item_user_journey_tod);
      sKeys.put("layout/journey_operator_mode_settings_fragment_0", R.layout.journey_operator_mode_settings_fragment);
      sKeys.put("layout/journey_settings_fragment_0", R.layout.journey_settings_fragment);
      sKeys.put("layout/kickscooter_station_available_item_0", R.layout.kickscooter_station_available_item);
      sKeys.put("layout/kickscooter_station_detail_fragment_0", R.layout.kickscooter_station_detail_fragment);
      sKeys.put("layout/kickscooter_station_unavailable_item_0", R.layout.kickscooter_station_unavailable_item);
      sKeys.put("layout/licenses_item_0", R.layout.licenses_item);
      sKeys.put("layout/loading_layout_0", R.layout.loading_layout);
      sKeys.put("layout/maas_ridesharing_ad_item_0", R.layout.maas_ridesharing_ad_item);
      sKeys.put("layout/password_changed_fragment_0", R.layout.password_changed_fragment);
      sKeys.put("layout/real_time_fragment_0", R.layout.real_time_fragment);
      sKeys.put("layout/reset_password_fragment_0", R.layout.reset_password_fragment);
      sKeys.put("layout/reset_password_loading_0", R.layout.reset_password_loading);
      sKeys.put("layout/ridesharing_fragment_0", R.layout.ridesharing_fragment);
      sKeys.put("layout/ridesharing_menu_item_0", R.layout.ridesharing_menu_item);
      sKeys.put("layout/roadmap_fragment_0", R.layout.roadmap_fragment);
      sKeys.put("layout/roadmap_v2_bike_sharing_station_view_0", R.layout.roadmap_v2_bike_sharing_station_view);
      // This key must match the literal in the index 45 case character for character. Otherwise
      // getLayoutId and getDataBinder disagree on that layout.
      sKeys.put("layout/roadmap_v2_timeline_item_step_next_departure_item_0", R.layout.roadmap_v2_timeline_item_step_next_departure_item);
      sKeys.put("layout/settings_item_default_0", R.layout.settings_item_default);
      sKeys.put("layout/settings_item_divider_0", R.layout.settings_item_divider);
      sKeys.put("layout/settings_item_header_0", R.layout.settings_item_header);
      sKeys.put("layout/settings_item_icon_value_0", R.layout.settings_item_icon_value);
      sKeys.put("layout/settings_item_seek_bar_0", R.layout.settings_item_seek_bar);
      sKeys.put("layout/settings_item_switch_0", R.layout.settings_item_switch);
      sKeys.put("layout/settings_item_switch_value_0", R.layout.settings_item_switch_value);
      sKeys.put("layout/settings_item_value_0", R.layout.settings_item_value);
      sKeys.put("layout/thematic_map_fragment_0", R.layout.thematic_map_fragment);
      sKeys.put("layout/useful_link_item_list_0", R.layout.useful_link_item_list);
      sKeys.put("layout/useful_link_list_fragment_0", R.layout.useful_link_list_fragment);
      sKeys.put("layout/user_document_fragment_0", R.layout.user_document_fragment);
      sKeys.put("layout/user_preferences_view_0", R.layout.user_preferences_view);
      sKeys.put("layout/user_update_activity_0", R.layout.user_update_activity);
      sKeys.put("layout/user_update_fields_view_0", R.layout.user_update_fields_view);
      // Last of the 61 entries. It pairs with index 61 and the final case in
      // internalGetViewDataBinding0.
      sKeys.put("layout/user_update_password_view_0", R.layout.user_update_password_view);
    }
  }
}
