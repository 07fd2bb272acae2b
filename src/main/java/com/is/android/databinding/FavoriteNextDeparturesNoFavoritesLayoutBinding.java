/*
 * Binds the favorite_next_departures_no_favorites_layout views. The inflate overloads inflate the
 * layout, attach it only on request, and hand the root to bind, which looks up the star image and
 * the title by ID. The root ConstraintLayout is exposed twice, through getRoot and as
 * noUserjourneys. A missing child aborts bind with a NullPointerException naming its resource.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class FavoriteNextDeparturesNoFavoritesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final TextView noFavoritesTitle;

  @NonNull
  public final ConstraintLayout noUserjourneys;

  private FavoriteNextDeparturesNoFavoritesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgStar, @NonNull TextView noFavoritesTitle,
      @NonNull ConstraintLayout noUserjourneys) {
    this.rootView = rootView;
    this.imgStar = imgStar;
    this.noFavoritesTitle = noFavoritesTitle;
    this.noUserjourneys = noUserjourneys;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteNextDeparturesNoFavoritesLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteNextDeparturesNoFavoritesLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. The manual addView below attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.favorite_next_departures_no_favorites_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteNextDeparturesNoFavoritesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_star;
      ImageView imgStar = rootView.findViewById(id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.noFavoritesTitle;
      TextView noFavoritesTitle = rootView.findViewById(id);
      if (noFavoritesTitle == null) {
        break missingId;
      }

      // noUserjourneys is the root itself, so it needs no lookup and cannot be missing; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout noUserjourneys = (ConstraintLayout) rootView;

      return new FavoriteNextDeparturesNoFavoritesLayoutBinding((ConstraintLayout) rootView, imgStar,
          noFavoritesTitle, noUserjourneys);
    }
    // Reached only through a break. id then holds the first ID whose lookup returned null, and
    // getResourceName turns it into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
