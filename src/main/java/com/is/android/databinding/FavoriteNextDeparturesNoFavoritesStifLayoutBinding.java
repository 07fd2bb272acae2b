/*
 * Binds the favorite_next_departures_no_favorites_stif_layout views. inflate optionally attaches
 * the inflated root to a parent and passes it to bind. bind looks up the two text views by ID and
 * reuses the root ConstraintLayout as noUserjourneys. A missing text view makes bind throw a
 * NullPointerException that names its resource.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class FavoriteNextDeparturesNoFavoritesStifLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noFavorite;

  @NonNull
  public final ConstraintLayout noUserjourneys;

  @NonNull
  public final TextView textDescription;

  private FavoriteNextDeparturesNoFavoritesStifLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noFavorite, @NonNull ConstraintLayout noUserjourneys,
      @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.noFavorite = noFavorite;
    this.noUserjourneys = noUserjourneys;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteNextDeparturesNoFavoritesStifLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteNextDeparturesNoFavoritesStifLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the root comes back directly, so bind gets the layout and not the
    // parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.favorite_next_departures_no_favorites_stif_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteNextDeparturesNoFavoritesStifLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_favorite;
      TextView noFavorite = rootView.findViewById(id);
      if (noFavorite == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id still holds R.id.no_favorite here and only the
      // two text views can trigger the missing-view error.
      ConstraintLayout noUserjourneys = (ConstraintLayout) rootView;

      id = R.id.text_description;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      return new FavoriteNextDeparturesNoFavoritesStifLayoutBinding((ConstraintLayout) rootView, noFavorite,
          noUserjourneys, textDescription);
    }
    // Example: if text_description is absent, id equals R.id.text_description when the break is
    // taken, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
