/*
 * Holds typed references to the views of the main activity layout, whose root is a
 * CoordinatorLayout. inflate inflates that layout, optionally attaches it to a parent and passes
 * the root to bind. bind looks up fifteen children by id in a fixed order. The first lookup that
 * fails stops the search and throws a NullPointerException naming that id, so an instance exists
 * only when every one of those children is found.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.is.android.R;

public final class MainCalbeRioActivityBinding implements ViewBinding {
  /**
   * The layout's root; frameContainer refers to this same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View animateItemFirst;

  @NonNull
  public final View animateItemSecond;

  @NonNull
  public final View bg;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout bottomSheetContainer;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final FrameLayout fragmentBottomSheetContainer;

  /**
   * This is not a separate child; bind assigns the root itself here.
   */
  @NonNull
  public final CoordinatorLayout frameContainer;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  @NonNull
  public final AppBarLayout mainInstantAppBarLayout;

  @NonNull
  public final CollapsingToolbarLayout mainInstantCollapsingToolbarLayout;

  @NonNull
  public final Toolbar mainInstantToolbar;

  @NonNull
  public final FloatingActionButton primaryBottomBarButton;

  @NonNull
  public final ImageView primaryBottomBarIcon;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Kept as a ViewStub. Once inflated, a ViewStub removes itself from the hierarchy, so this
   * reference then points to a detached view.
   */
  @NonNull
  public final ViewStub toolbarBackgroundStub;

  /**
   * Private; only bind creates instances, and only after every lookup has succeeded.
   */
  private MainCalbeRioActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View animateItemFirst, @NonNull View animateItemSecond, @NonNull View bg,
      @NonNull BottomNavigationView bottomNavigation, @NonNull LinearLayout bottomSheetContainer,
      @NonNull TextView bottomSheetTitle, @NonNull FrameLayout fragmentBottomSheetContainer,
      @NonNull CoordinatorLayout frameContainer, @NonNull FrameLayout mainFragmentContainer,
      @NonNull AppBarLayout mainInstantAppBarLayout,
      @NonNull CollapsingToolbarLayout mainInstantCollapsingToolbarLayout,
      @NonNull Toolbar mainInstantToolbar, @NonNull FloatingActionButton primaryBottomBarButton,
      @NonNull ImageView primaryBottomBarIcon, @NonNull TabLayout tabLayout,
      @NonNull ViewStub toolbarBackgroundStub) {
    this.rootView = rootView;
    this.animateItemFirst = animateItemFirst;
    this.animateItemSecond = animateItemSecond;
    this.bg = bg;
    this.bottomNavigation = bottomNavigation;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetTitle = bottomSheetTitle;
    this.fragmentBottomSheetContainer = fragmentBottomSheetContainer;
    this.frameContainer = frameContainer;
    this.mainFragmentContainer = mainFragmentContainer;
    this.mainInstantAppBarLayout = mainInstantAppBarLayout;
    this.mainInstantCollapsingToolbarLayout = mainInstantCollapsingToolbarLayout;
    this.mainInstantToolbar = mainInstantToolbar;
    this.primaryBottomBarButton = primaryBottomBarButton;
    this.primaryBottomBarIcon = primaryBottomBarIcon;
    this.tabLayout = tabLayout;
    this.toolbarBackgroundStub = toolbarBackgroundStub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCalbeRioActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes of the root in the XML have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCalbeRioActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so the root passed to bind is
    // the inflated layout rather than the parent. The parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.main_instant_system_activity, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCalbeRioActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the error path after the labeled block can name the
    // view that was not found.
    int id;
    // Each break jumps past the return to the throw below. Reaching the return means all lookups
    // succeeded.
    missingId: {
      id = R.id.animate_item_first;
      // findViewById searches the root and its descendants and returns the first view with this
      // id, or null.
      View animateItemFirst = rootView.findViewById(id);
      if (animateItemFirst == null) {
        break missingId;
      }

      id = R.id.animate_item_second;
      View animateItemSecond = rootView.findViewById(id);
      if (animateItemSecond == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottomSheetContainer;
      LinearLayout bottomSheetContainer = rootView.findViewById(id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.bottomSheetTitle;
      TextView bottomSheetTitle = rootView.findViewById(id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetContainer;
      FrameLayout fragmentBottomSheetContainer = rootView.findViewById(id);
      if (fragmentBottomSheetContainer == null) {
        break missingId;
      }

      // No lookup is made here. A root that is not a CoordinatorLayout throws ClassCastException
      // at this cast.
      CoordinatorLayout frameContainer = (CoordinatorLayout) rootView;

      id = R.id.main_fragment_container;
      FrameLayout mainFragmentContainer = rootView.findViewById(id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.mainInstantAppBarLayout;
      AppBarLayout mainInstantAppBarLayout = rootView.findViewById(id);
      if (mainInstantAppBarLayout == null) {
        break missingId;
      }

      id = R.id.mainInstantCollapsingToolbarLayout;
      CollapsingToolbarLayout mainInstantCollapsingToolbarLayout = rootView.findViewById(id);
      if (mainInstantCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.mainInstantToolbar;
      Toolbar mainInstantToolbar = rootView.findViewById(id);
      if (mainInstantToolbar == null) {
        break missingId;
      }

      id = R.id.primaryBottomBarButton;
      FloatingActionButton primaryBottomBarButton = rootView.findViewById(id);
      if (primaryBottomBarButton == null) {
        break missingId;
      }

      id = R.id.primaryBottomBarIcon;
      ImageView primaryBottomBarIcon = rootView.findViewById(id);
      if (primaryBottomBarIcon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbarBackgroundStub;
      ViewStub toolbarBackgroundStub = rootView.findViewById(id);
      if (toolbarBackgroundStub == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; it is the same object as
      // frameContainer.
      return new MainCalbeRioActivityBinding((CoordinatorLayout) rootView, animateItemFirst,
          animateItemSecond, bg, bottomNavigation, bottomSheetContainer, bottomSheetTitle,
          fragmentBottomSheetContainer, frameContainer, mainFragmentContainer, mainInstantAppBarLayout,
          mainInstantCollapsingToolbarLayout, mainInstantToolbar, primaryBottomBarButton,
          primaryBottomBarIcon, tabLayout, toolbarBackgroundStub);
    }
    // getResourceName returns a name of the form package:id/entry. For example, a missing tab
    // layout would yield a message ending in id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a checked exception, so
    // callers are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
