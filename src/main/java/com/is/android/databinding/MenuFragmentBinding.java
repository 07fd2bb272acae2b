/*
 * Gives typed access to the menu fragment layout, whose root is a ConstraintLayout. It covers two
 * background images, a foreground image, a RecyclerView and a view used as a status bar
 * background. inflate inflates and optionally attaches the layout before calling bind. bind looks
 * up the five children in a fixed order, and the first one missing ends the search with a
 * NullPointerException carrying its resource name.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class MenuFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgMenu;

  @NonNull
  public final ImageView bgMenuLogo;

  @NonNull
  public final ImageView foregroundMenu;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Exposed only as a plain View, so callers get nothing beyond View methods without a cast.
   */
  @NonNull
  public final View statusBarBackground;

  private MenuFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgMenu,
      @NonNull ImageView bgMenuLogo, @NonNull ImageView foregroundMenu,
      @NonNull RecyclerView recyclerView, @NonNull View statusBarBackground) {
    this.rootView = rootView;
    this.bgMenu = bgMenu;
    this.bgMenuLogo = bgMenuLogo;
    this.foregroundMenu = foregroundMenu;
    this.recyclerView = recyclerView;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, then added to the parent by hand when requested. A null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block for the throw below, skipping the lookups that remain.
    missingId: {
      id = R.id.bg_menu;
      ImageView bgMenu = rootView.findViewById(id);
      if (bgMenu == null) {
        break missingId;
      }

      id = R.id.bg_menu_logo;
      ImageView bgMenuLogo = rootView.findViewById(id);
      if (bgMenuLogo == null) {
        break missingId;
      }

      id = R.id.foregroundMenu;
      ImageView foregroundMenu = rootView.findViewById(id);
      if (foregroundMenu == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusBarBackground;
      View statusBarBackground = rootView.findViewById(id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. A root that is not a ConstraintLayout
      // throws ClassCastException.
      return new MenuFragmentBinding((ConstraintLayout) rootView, bgMenu, bgMenuLogo,
          foregroundMenu, recyclerView, statusBarBackground);
    }
    // id holds the lookup that failed, which getResourceName turns into a readable id name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
