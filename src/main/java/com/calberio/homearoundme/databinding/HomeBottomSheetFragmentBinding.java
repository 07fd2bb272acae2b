/*
 * Holds typed references to the views of the home bottom sheet fragment: the root
 * ConstraintLayout, a RecyclerView with separate background, logo and foreground views, the go-now
 * card and its divider, a nested item container, a search icon and a title. inflate creates the
 * layout and passes its root to bind. bind looks up each child by id and throws
 * NullPointerException naming the first missing resource. The constructor only stores the views
 * bind found, so each field is non-null on any instance.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.calberio.homearoundme.R;

public final class HomeBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final RecyclerView bottomSheetRecyclerView;

  @NonNull
  public final View bottomSheetRecyclerViewBackground;

  @NonNull
  public final AppCompatImageView bottomSheetRecyclerViewBackgroundLogo;

  @NonNull
  public final View bottomSheetRecyclerViewForeground;

  @NonNull
  public final MaterialCardView goNow;

  @NonNull
  public final View goNowDivider;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView title;

  /**
   * rootView and bottomSheetContainer both receive the root layout.
   */
  private HomeBottomSheetFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetContainer,
      @NonNull RecyclerView bottomSheetRecyclerView,
      @NonNull View bottomSheetRecyclerViewBackground,
      @NonNull AppCompatImageView bottomSheetRecyclerViewBackgroundLogo,
      @NonNull View bottomSheetRecyclerViewForeground, @NonNull MaterialCardView goNow,
      @NonNull View goNowDivider, @NonNull ConstraintLayout itemContainer,
      @NonNull ImageView searchIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetRecyclerView = bottomSheetRecyclerView;
    this.bottomSheetRecyclerViewBackground = bottomSheetRecyclerViewBackground;
    this.bottomSheetRecyclerViewBackgroundLogo = bottomSheetRecyclerViewBackgroundLogo;
    this.bottomSheetRecyclerViewForeground = bottomSheetRecyclerViewForeground;
    this.goNow = goNow;
    this.goNowDivider = goNowDivider;
    this.itemContainer = itemContainer;
    this.searchIcon = searchIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater ignores the root element's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only when attachToParent is true, and then a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.home_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBottomSheetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The id is updated before each lookup, so the first null breaks out with id naming that view,
    // and the lookups after it never run.
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout bottomSheetContainer = (ConstraintLayout) rootView;
      id = R.id.bottom_sheet_recycler_view;
      RecyclerView bottomSheetRecyclerView = rootView.findViewById(id);
          if (bottomSheetRecyclerView == null) {
          break missingId;
      }

      id = R.id.bottom_sheet_recycler_view_background;
      View bottomSheetRecyclerViewBackground = rootView.findViewById(id);
          if (bottomSheetRecyclerViewBackground == null) {
          break missingId;
      }

      id = R.id.bottom_sheet_recycler_view_background_logo;
      AppCompatImageView bottomSheetRecyclerViewBackgroundLogo = rootView.findViewById(id);
          if (bottomSheetRecyclerViewBackgroundLogo == null) {
          break missingId;
      }

      id = R.id.bottom_sheet_recycler_view_foreground;
      View bottomSheetRecyclerViewForeground = rootView.findViewById(id);
          if (bottomSheetRecyclerViewForeground == null) {
          break missingId;
      }

      id = R.id.go_now;
      MaterialCardView goNow = rootView.findViewById(id);
          if (goNow == null) {
          break missingId;
      }

      id = R.id.go_now_divider;
      View goNowDivider = rootView.findViewById(id);
          if (goNowDivider == null) {
          break missingId;
      }

      id = R.id.item_container;
      // itemContainer is a separate ConstraintLayout found inside the root, not the root itself.
      ConstraintLayout itemContainer = rootView.findViewById(id);
          if (itemContainer == null) {
          break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = rootView.findViewById(id);
          if (searchIcon == null) {
          break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
          if (title == null) {
          break missingId;
      }

      return new HomeBottomSheetFragmentBinding((ConstraintLayout) rootView, bottomSheetContainer,
          bottomSheetRecyclerView, bottomSheetRecyclerViewBackground,
          bottomSheetRecyclerViewBackgroundLogo, bottomSheetRecyclerViewForeground, goNow, goNowDivider,
          itemContainer, searchIcon, title);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
