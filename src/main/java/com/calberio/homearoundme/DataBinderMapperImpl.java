/*
 * Turns a layout id and its inflated root view into the matching around-me binding.
 * INTERNAL_LAYOUT_ID_LOOKUP translates the incoming id into one of thirteen local LAYOUT_ numbers;
 * getDataBinder switches on that number and checks the root view's tag before constructing the
 * binding. InnerLayoutIdLookup goes the other way, from a tag string to the id, and InnerBrLookup
 * names the variable ids 0 and 1 as in BR. Adding a layout needs a new constant, an entry in both
 * lookups and a switch case, all with the same tag text.
 */
package com.calberio.homearoundme;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeParkBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeRentalAgencyBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeSharingStationBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCarSharingStationBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemChargingStationBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemKickscooterStationBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemParkBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemParkAndRideBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemPointOfSaleBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingAdBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingParkBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingStationBindingImpl;
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemZoneTodBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the around-me data binding layouts to their bindings. androidx.databinding.DataBinderMapperImpl
 * loads it by name the first time one of these layouts is bound.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an id it does not hold, so 0
   * must mean an id this mapper does not know.
   */
  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMBIKEPARK = 1;

  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMBIKERENTALAGENCY = 2;

  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMBIKESHARINGSTATION = 3;

  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMCARSHARINGSTATION = 4;

  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMCHARGINGSTATION = 5;

  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMKICKSCOOTERSTATION = 6;

  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMPARK = 7;

  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMPARKANDRIDE = 8;

  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMPOINTOFSALE = 9;

  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMRIDESHARINGAD = 10;

  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMRIDESHARINGPARK = 11;

  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMRIDESHARINGSTATION = 12;

  /**
   * Thirteen layouts in all, which is also the initial capacity of both lookup tables.
   */
  private static final int LAYOUT_AROUNDMEBOTTOMSHEETITEMZONETOD = 13;

  /**
   * Keyed by the layout id callers pass in, valued by the LAYOUT_ numbers above; filled once in
   * the static block when the class is initialized.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each line pairs one R.layout value with its local number; a layout left out here is never
    // bound by this mapper, even though it has a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_bike_park, LAYOUT_AROUNDMEBOTTOMSHEETITEMBIKEPARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_bike_rental_agency, LAYOUT_AROUNDMEBOTTOMSHEETITEMBIKERENTALAGENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_bike_sharing_station, LAYOUT_AROUNDMEBOTTOMSHEETITEMBIKESHARINGSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_car_sharing_station, LAYOUT_AROUNDMEBOTTOMSHEETITEMCARSHARINGSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_charging_station, LAYOUT_AROUNDMEBOTTOMSHEETITEMCHARGINGSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_kickscooter_station, LAYOUT_AROUNDMEBOTTOMSHEETITEMKICKSCOOTERSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_park, LAYOUT_AROUNDMEBOTTOMSHEETITEMPARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_park_and_ride, LAYOUT_AROUNDMEBOTTOMSHEETITEMPARKANDRIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_point_of_sale, LAYOUT_AROUNDMEBOTTOMSHEETITEMPOINTOFSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_ride_sharing_ad, LAYOUT_AROUNDMEBOTTOMSHEETITEMRIDESHARINGAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_ride_sharing_park, LAYOUT_AROUNDMEBOTTOMSHEETITEMRIDESHARINGPARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_ride_sharing_station, LAYOUT_AROUNDMEBOTTOMSHEETITEMRIDESHARINGSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_zone_tod, LAYOUT_AROUNDMEBOTTOMSHEETITEMZONETOD);
  }

  /**
   * Single-view overload: a registered layout either yields its binding or throws, while any other
   * id returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // E.g. the id of around_me_bottom_sheet_item_park gives 7, and an id this table does not hold
    // gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root carries no tag fails here, before its layout-specific tag
      // is checked.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: the tag must equal that layout's tag string exactly,
      // otherwise an IllegalArgumentException names the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMBIKEPARK: {
          // equals is called on the literal, so a null-safe String comparison is made; a tag of
          // another type or with other text fails it.
          if ("layout/around_me_bottom_sheet_item_bike_park_0".equals(tag)) {
            return new AroundMeBottomSheetItemBikeParkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_bike_park is invalid. Received: " + tag);
        }
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMBIKERENTALAGENCY: {
          if ("layout/around_me_bottom_sheet_item_bike_rental_agency_0".equals(tag)) {
            return new AroundMeBottomSheetItemBikeRentalAgencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_bike_rental_agency is invalid. Received: " + tag);
        }
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMBIKESHARINGSTATION: {
          if ("layout/around_me_bottom_sheet_item_bike_sharing_station_0".equals(tag)) {
            return new AroundMeBottomSheetItemBikeSharingStationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_bike_sharing_station is invalid. Received: " + tag);
        }
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMCARSHARINGSTATION: {
          if ("layout/around_me_bottom_sheet_item_car_sharing_station_0".equals(tag)) {
            return new AroundMeBottomSheetItemCarSharingStationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_car_sharing_station is invalid. Received: " + tag);
        }
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMCHARGINGSTATION: {
          if ("layout/around_me_bottom_sheet_item_charging_station_0".equals(tag)) {
            return new AroundMeBottomSheetItemChargingStationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_charging_station is invalid. Received: " + tag);
        }
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMKICKSCOOTERSTATION: {
          if ("layout/around_me_bottom_sheet_item_kickscooter_station_0".equals(tag)) {
            return new AroundMeBottomSheetItemKickscooterStationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_kickscooter_station is invalid. Received: " + tag);
        }
        // Number 7, the park layout; this tag text is also the key that InnerLayoutIdLookup maps
        // back to the same R.layout value.
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMPARK: {
          if ("layout/around_me_bottom_sheet_item_park_0".equals(tag)) {
            return new AroundMeBottomSheetItemParkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_park is invalid. Received: " + tag);
        }
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMPARKANDRIDE: {
          if ("layout/around_me_bottom_sheet_item_park_and_ride_0".equals(tag)) {
            return new AroundMeBottomSheetItemParkAndRideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_park_and_ride is invalid. Received: " + tag);
        }
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMPOINTOFSALE: {
          if ("layout/around_me_bottom_sheet_item_point_of_sale_0".equals(tag)) {
            return new AroundMeBottomSheetItemPointOfSaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_point_of_sale is invalid. Received: " + tag);
        }
        // Number 10; the ride sharing ad row is bound the same way as the station and park rows
        // around it.
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMRIDESHARINGAD: {
          if ("layout/around_me_bottom_sheet_item_ride_sharing_ad_0".equals(tag)) {
            return new AroundMeBottomSheetItemRideSharingAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_ride_sharing_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMRIDESHARINGPARK: {
          if ("layout/around_me_bottom_sheet_item_ride_sharing_park_0".equals(tag)) {
            return new AroundMeBottomSheetItemRideSharingParkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_ride_sharing_park is invalid. Received: " + tag);
        }
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMRIDESHARINGSTATION: {
          if ("layout/around_me_bottom_sheet_item_ride_sharing_station_0".equals(tag)) {
            return new AroundMeBottomSheetItemRideSharingStationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_ride_sharing_station is invalid. Received: " + tag);
        }
        // The last case, with 13, the highest local number; a new layout would take 14 here and in
        // both lookups.
        case  LAYOUT_AROUNDMEBOTTOMSHEETITEMZONETOD: {
          if ("layout/around_me_bottom_sheet_item_zone_tod_0".equals(tag)) {
            return new AroundMeBottomSheetItemZoneTodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for around_me_bottom_sheet_item_zone_tod is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the lookup, since every registered number has a case that
    // returns or throws.
    return null;
  }

  /**
   * The multi-view overload builds no binding: a registered layout only has its first view checked
   * for a tag, then null is returned as for an unknown id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag to id, e.g. layout/around_me_bottom_sheet_item_zone_tod_0 returns the
   * zone_tod value; a null or unknown tag returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * 0 gives _all and 1 gives data, the same numbers as the BR constants of this module; any other
   * id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The base adapters mapper is this module's only dependency, so the list is sized for one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized only when first accessed, so these tables are filled on
   * the first id conversion or tag lookup, not together with the outer class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
    }
  }

  /**
   * Keys must be the exact tag strings getDataBinder compares against, and values the same
   * R.layout values as INTERNAL_LAYOUT_ID_LOOKUP, so that tag to id and id to binding agree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/around_me_bottom_sheet_item_bike_park_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_bike_park);
      sKeys.put("layout/around_me_bottom_sheet_item_bike_rental_agency_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_bike_rental_agency);
      sKeys.put("layout/around_me_bottom_sheet_item_bike_sharing_station_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_bike_sharing_station);
      sKeys.put("layout/around_me_bottom_sheet_item_car_sharing_station_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_car_sharing_station);
      sKeys.put("layout/around_me_bottom_sheet_item_charging_station_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_charging_station);
      sKeys.put("layout/around_me_bottom_sheet_item_kickscooter_station_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_kickscooter_station);
      sKeys.put("layout/around_me_bottom_sheet_item_park_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_park);
      sKeys.put("layout/around_me_bottom_sheet_item_park_and_ride_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_park_and_ride);
      sKeys.put("layout/around_me_bottom_sheet_item_point_of_sale_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_point_of_sale);
      sKeys.put("layout/around_me_bottom_sheet_item_ride_sharing_ad_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_ride_sharing_ad);
      sKeys.put("layout/around_me_bottom_sheet_item_ride_sharing_park_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_ride_sharing_park);
      sKeys.put("layout/around_me_bottom_sheet_item_ride_sharing_station_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_ride_sharing_station);
      sKeys.put("layout/around_me_bottom_sheet_item_zone_tod_0", com.calberio.homearoundme.R.layout.around_me_bottom_sheet_item_zone_tod);
    }
  }
}
