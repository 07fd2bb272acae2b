/*
 * Maps this module's data-bound layouts to their binding classes. A layout resource id is first
 * turned into a local index from 1 to 12 by INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches
 * on that index, checks the root view's tag against the one string that layout accepts, and builds
 * the matching binding. getLayoutId goes the other way, from tag to resource id, and
 * convertBrIdToString turns BR variable ids into names. Layout ids missing from the table give
 * null or 0, meaning this mapper does not handle them.
 */
package com.calberio.route;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calberio.route.databinding.ResultItemBindingImpl;
import com.calberio.route.databinding.ResultItemErrorBindingImpl;
import com.calberio.route.databinding.ResultItemLineLayoutBindingImpl;
import com.calberio.route.databinding.ResultItemOperatorLayoutBindingImpl;
import com.calberio.route.databinding.ResultItemRidesharingAdBindingImpl;
import com.calberio.route.databinding.ResultItemRidesharingAdDynamicBindingImpl;
import com.calberio.route.databinding.ResultItemSectionBindingImpl;
import com.calberio.route.databinding.ResultItemTaxiLayoutBindingImpl;
import com.calberio.route.databinding.ResultItemVtcOperatorLayoutBindingImpl;
import com.calberio.route.databinding.RouteFragmentBindingImpl;
import com.calberio.route.databinding.RouteToolbarBindingImpl;
import com.calberio.route.databinding.ViaFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the data-bound layouts of this module, loaded by name by the application's mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_RESULTITEM = 1;

  private static final int LAYOUT_RESULTITEMERROR = 2;

  private static final int LAYOUT_RESULTITEMLINELAYOUT = 3;

  private static final int LAYOUT_RESULTITEMOPERATORLAYOUT = 4;

  private static final int LAYOUT_RESULTITEMRIDESHARINGAD = 5;

  private static final int LAYOUT_RESULTITEMRIDESHARINGADDYNAMIC = 6;

  private static final int LAYOUT_RESULTITEMSECTION = 7;

  private static final int LAYOUT_RESULTITEMTAXILAYOUT = 8;

  private static final int LAYOUT_RESULTITEMVTCOPERATORLAYOUT = 9;

  private static final int LAYOUT_ROUTEFRAGMENT = 10;

  private static final int LAYOUT_ROUTETOOLBAR = 11;

  private static final int LAYOUT_VIAFRAGMENT = 12;

  /**
   * Filled once in the static block below, with one entry for each of the twelve layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // A new data-bound layout needs an entry here, a case in getDataBinder and its tag in
    // InnerLayoutIdLookup. If the three disagree, binding that layout returns null or throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.result_item, LAYOUT_RESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.result_item_error, LAYOUT_RESULTITEMERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.result_item_line_layout, LAYOUT_RESULTITEMLINELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.result_item_operator_layout, LAYOUT_RESULTITEMOPERATORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.result_item_ridesharing_ad, LAYOUT_RESULTITEMRIDESHARINGAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.result_item_ridesharing_ad_dynamic, LAYOUT_RESULTITEMRIDESHARINGADDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.result_item_section, LAYOUT_RESULTITEMSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.result_item_taxi_layout, LAYOUT_RESULTITEMTAXILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.result_item_vtc_operator_layout, LAYOUT_RESULTITEMVTCOPERATORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.route_fragment, LAYOUT_ROUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.route_toolbar, LAYOUT_ROUTETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calberio.route.R.layout.via_fragment, LAYOUT_VIAFRAGMENT);
  }

  /**
   * Builds the binding for one inflated root view. For example, a result_item root tagged
   * "layout/result_item_0" gets a ResultItemBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id reads as 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose view has no tag is treated as an error, not a miss: it throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. Any other tag throws IllegalArgumentException
      // naming the layout and the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_RESULTITEM: {
          if ("layout/result_item_0".equals(tag)) {
            return new ResultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTITEMERROR: {
          if ("layout/result_item_error_0".equals(tag)) {
            return new ResultItemErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_item_error is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTITEMLINELAYOUT: {
          if ("layout/result_item_line_layout_0".equals(tag)) {
            return new ResultItemLineLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_item_line_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTITEMOPERATORLAYOUT: {
          if ("layout/result_item_operator_layout_0".equals(tag)) {
            return new ResultItemOperatorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_item_operator_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTITEMRIDESHARINGAD: {
          if ("layout/result_item_ridesharing_ad_0".equals(tag)) {
            return new ResultItemRidesharingAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_item_ridesharing_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTITEMRIDESHARINGADDYNAMIC: {
          if ("layout/result_item_ridesharing_ad_dynamic_0".equals(tag)) {
            return new ResultItemRidesharingAdDynamicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_item_ridesharing_ad_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTITEMSECTION: {
          if ("layout/result_item_section_0".equals(tag)) {
            return new ResultItemSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_item_section is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTITEMTAXILAYOUT: {
          if ("layout/result_item_taxi_layout_0".equals(tag)) {
            return new ResultItemTaxiLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_item_taxi_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTITEMVTCOPERATORLAYOUT: {
          if ("layout/result_item_vtc_operator_layout_0".equals(tag)) {
            return new ResultItemVtcOperatorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_item_vtc_operator_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTEFRAGMENT: {
          if ("layout/route_fragment_0".equals(tag)) {
            return new RouteFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTETOOLBAR: {
          if ("layout/route_toolbar_0".equals(tag)) {
            return new RouteToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIAFRAGMENT: {
          if ("layout/via_fragment_0".equals(tag)) {
            return new ViaFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for via_fragment is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only for layout ids missing from the lookup, since every case of the
    // switch returns or throws.
    return null;
  }

  /**
   * No layout here is bound from several root views. For a known layout this only checks that the
   * first view has a tag, and then it still returns null.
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
   * Does the reverse lookup, from a tag to an R.layout id. For example, "layout/via_fragment_0"
   * gives R.layout.via_fragment, and a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, so the value is checked before it is unboxed to
    // int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids that have no entry, such as 2 through 10.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Only the base adapters mapper is listed, which matches the capacity of 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The names must stay in step with the constants in BR. As a nested holder class, the table is
   * built on first access.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(11, "viewModel");
      sKeys.put(12, "error");
      sKeys.put(13, "section");
    }
  }

  /**
   * The keys must equal the tag strings that getDataBinder compares against, or getLayoutId and
   * getDataBinder will disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/result_item_0", com.calberio.route.R.layout.result_item);
      sKeys.put("layout/result_item_error_0", com.calberio.route.R.layout.result_item_error);
      sKeys.put("layout/result_item_line_layout_0", com.calberio.route.R.layout.result_item_line_layout);
      sKeys.put("layout/result_item_operator_layout_0", com.calberio.route.R.layout.result_item_operator_layout);
      sKeys.put("layout/result_item_ridesharing_ad_0", com.calberio.route.R.layout.result_item_ridesharing_ad);
      sKeys.put("layout/result_item_ridesharing_ad_dynamic_0", com.calberio.route.R.layout.result_item_ridesharing_ad_dynamic);
      sKeys.put("layout/result_item_section_0", com.calberio.route.R.layout.result_item_section);
      sKeys.put("layout/result_item_taxi_layout_0", com.calberio.route.R.layout.result_item_taxi_layout);
      sKeys.put("layout/result_item_vtc_operator_layout_0", com.calberio.route.R.layout.result_item_vtc_operator_layout);
      sKeys.put("layout/route_fragment_0", com.calberio.route.R.layout.route_fragment);
      sKeys.put("layout/route_toolbar_0", com.calberio.route.R.layout.route_toolbar);
      sKeys.put("layout/via_fragment_0", com.calberio.route.R.layout.via_fragment);
    }
  }
}
