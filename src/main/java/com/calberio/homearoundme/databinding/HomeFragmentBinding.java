/*
 * Holds typed references to the views of the home_fragment layout, so screen code never looks
 * views up by id itself. Both inflate overloads create the layout and hand its root to bind. bind
 * finds every required view once and passes them all to the private constructor; it can also wrap
 * a root inflated elsewhere. The nested search bar is bound through HomeSearchBarBinding, so its
 * views are reached as fields of searchRootView. Once built, the binding keeps the same view
 * objects for its whole life.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.calberio.homearoundme.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The home screen: the map, the search bar, the banners and the home and around-me sheets. The root is the CoordinatorLayout, also exposed as coordinator.
 */
public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView aroundMeBottomSheet;

  @NonNull
  public final FrameLayout aroundMeBottomSheetContainer;

  @NonNull
  public final MaterialCardView aroundMeDetailBottomSheet;

  @NonNull
  public final FrameLayout aroundMeDetailContainer;

  @NonNull
  public final View aroundMeIndicator;

  @NonNull
  public final RecyclerView bannersRecyclerView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final MaterialCardView homeBottomSheet;

  @NonNull
  public final FrameLayout homeBottomSheetContainer;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MaterialButton primaryActionButton;

  /**
   * A nested binding, not a view: the search bar's own views are read through it, and its root is
   * the view found under the id search_root_view.
   */
  @NonNull
  public final HomeSearchBarBinding searchRootView;

  @NonNull
  public final MaterialCardView warningCardView;

  @NonNull
  public final TextView warningText;

  /**
   * Private, so instances come only from bind, which has checked that every argument was found.
   */
  private HomeFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView aroundMeBottomSheet,
      @NonNull FrameLayout aroundMeBottomSheetContainer,
      @NonNull MaterialCardView aroundMeDetailBottomSheet,
      @NonNull FrameLayout aroundMeDetailContainer,
      @NonNull View aroundMeIndicator,
      @NonNull RecyclerView bannersRecyclerView,
      @NonNull CoordinatorLayout coordinator,
      @NonNull FloatingActionButton floatingActionButton,
      @NonNull MaterialCardView homeBottomSheet,
      @NonNull FrameLayout homeBottomSheetContainer,
      @NonNull FrameLayout mapContainer,
      @NonNull MaterialButton primaryActionButton,
      @NonNull HomeSearchBarBinding searchRootView,
      @NonNull MaterialCardView warningCardView,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.aroundMeBottomSheet = aroundMeBottomSheet;
    this.aroundMeBottomSheetContainer = aroundMeBottomSheetContainer;
    this.aroundMeDetailBottomSheet = aroundMeDetailBottomSheet;
    this.aroundMeDetailContainer = aroundMeDetailContainer;
    this.aroundMeIndicator = aroundMeIndicator;
    this.bannersRecyclerView = bannersRecyclerView;
    this.coordinator = coordinator;
    this.floatingActionButton = floatingActionButton;
    this.homeBottomSheet = homeBottomSheet;
    this.homeBottomSheetContainer = homeBottomSheetContainer;
    this.mapContainer = mapContainer;
    this.primaryActionButton = primaryActionButton;
    this.searchRootView = searchRootView;
    this.warningCardView = warningCardView;
    this.warningText = warningText;
  }

  /**
   * Fixed at construction, so every call returns the same view object.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // the parent's type, while attaching is done explicitly just below.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every lookup happens in bind, so an inflated layout missing a required id fails here, before
    // the caller gets a binding.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and stops at the first one that is
   * absent. The labelled block sends every failure to one shared error path after it. Works on any
   * view tree whose root is a CoordinatorLayout holding these ids, not only one inflated by this
   * class.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id names the view being looked up, so a failed lookup reports it below.
    missingId: {
      id = R.id.around_me_bottom_sheet;
      MaterialCardView aroundMeBottomSheet = rootView.findViewById(id);
      if (aroundMeBottomSheet == null) {
        break missingId;
      }

      id = R.id.around_me_bottom_sheet_container;
      FrameLayout aroundMeBottomSheetContainer = rootView.findViewById(id);
      if (aroundMeBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.around_me_detail_bottom_sheet;
      MaterialCardView aroundMeDetailBottomSheet = rootView.findViewById(id);
      if (aroundMeDetailBottomSheet == null) {
        break missingId;
      }

      id = R.id.around_me_detail_container;
      FrameLayout aroundMeDetailContainer = rootView.findViewById(id);
      if (aroundMeDetailContainer == null) {
        break missingId;
      }

      id = R.id.around_me_indicator;
      View aroundMeIndicator = rootView.findViewById(id);
      if (aroundMeIndicator == null) {
        break missingId;
      }

      id = R.id.banners_recycler_view;
      RecyclerView bannersRecyclerView = rootView.findViewById(id);
      if (bannersRecyclerView == null) {
        break missingId;
      }

      // The root itself serves as coordinator with no lookup, so rootView must be a
      // CoordinatorLayout or this cast throws a ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = rootView.findViewById(id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.home_bottom_sheet;
      MaterialCardView homeBottomSheet = rootView.findViewById(id);
      if (homeBottomSheet == null) {
        break missingId;
      }

      id = R.id.home_bottom_sheet_container;
      FrameLayout homeBottomSheetContainer = rootView.findViewById(id);
      if (homeBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.primary_action_button;
      MaterialButton primaryActionButton = rootView.findViewById(id);
      if (primaryActionButton == null) {
        break missingId;
      }

      // The search bar is found as a plain View and then bound on its own.
      // HomeSearchBarBinding.bind throws its own NullPointerException if search_text is missing
      // inside it, or a ClassCastException if this view is not a MaterialCardView.
      id = R.id.search_root_view;
      View searchRootViewView = rootView.findViewById(id);
      if (searchRootViewView == null) {
        break missingId;
      }
      HomeSearchBarBinding searchRootView = HomeSearchBarBinding.bind(searchRootViewView);

      id = R.id.warning_card_view;
      MaterialCardView warningCardView = rootView.findViewById(id);
      if (warningCardView == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = rootView.findViewById(id);
      if (warningText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each field of the new binding refers to a
      // found view.
      return new HomeFragmentBinding((CoordinatorLayout) rootView, aroundMeBottomSheet, aroundMeBottomSheetContainer, aroundMeDetailBottomSheet, aroundMeDetailContainer, aroundMeIndicator, bannersRecyclerView, coordinator, floatingActionButton, homeBottomSheet, homeBottomSheetContainer, mapContainer, primaryActionButton, searchRootView, warningCardView, warningText);
    }
    // getResourceName turns the numeric id into its full name in the form package:type/entry, so
    // the message ends in something like id/warning_text instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required view surfaces to callers as this NullPointerException, whether
    // they came through inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
