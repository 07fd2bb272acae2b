/*
 * Binds the favorites_lines_fragment layout: a FrameLayout root and eight views found under it.
 * These are an empty-state RelativeLayout with star, title and description, a list FrameLayout, a
 * ProgressBar, a SwipeRefreshLayout and a RecyclerView. inflate creates the layout without
 * attaching, attaches it only on request, and passes it to bind, which resolves the eight views by
 * ID in a fixed order. The first missing view ends the lookups and makes bind throw a
 * NullPointerException with that view's resource name.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class FavoritesLinesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ImageView imgStar;

  /**
   * listContainer is a FrameLayout found by ID, separate from the root FrameLayout returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView noFavoritesDescription;

  @NonNull
  public final TextView noFavoritesTitle;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView resultsList;

  /**
   * Private, so instances come only from bind, which has checked every field for null first.
   */
  private FavoritesLinesFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout emptyView, @NonNull ImageView imgStar,
      @NonNull FrameLayout listContainer, @NonNull ProgressBar loadingSpinner,
      @NonNull TextView noFavoritesDescription, @NonNull TextView noFavoritesTitle,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView resultsList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.imgStar = imgStar;
    this.listContainer = listContainer;
    this.loadingSpinner = loadingSpinner;
    this.noFavoritesDescription = noFavoritesDescription;
    this.noFavoritesTitle = noFavoritesTitle;
    this.refreshLayout = refreshLayout;
    this.resultsList = resultsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesLinesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesLinesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means root is the layout itself; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.favorites_lines_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesLinesFragmentBinding bind(@NonNull View rootView) {
    // id records each ID just before its lookup, so when a break leaves the block it holds the one
    // that returned null.
    int id;
    missingId: {
      id = R.id.emptyView;
      // Example: if loading_spinner is absent, the first three lookups succeed and the fourth
      // breaks out. The message names loading_spinner, and the last four views are never looked
      // up.
      RelativeLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.img_star;
      ImageView imgStar = rootView.findViewById(id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = rootView.findViewById(id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.noFavoritesDescription;
      TextView noFavoritesDescription = rootView.findViewById(id);
      if (noFavoritesDescription == null) {
        break missingId;
      }

      id = R.id.noFavoritesTitle;
      TextView noFavoritesTitle = rootView.findViewById(id);
      if (noFavoritesTitle == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.results_list;
      RecyclerView resultsList = rootView.findViewById(id);
      if (resultsList == null) {
        break missingId;
      }

      // All eight views exist; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new FavoritesLinesFragmentBinding((FrameLayout) rootView, emptyView, imgStar,
          listContainer, loadingSpinner, noFavoritesDescription, noFavoritesTitle, refreshLayout,
          resultsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
