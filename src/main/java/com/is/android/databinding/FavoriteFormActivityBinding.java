/*
 * Binds the favorite_form_activity layout, whose RelativeLayout root holds ten looked-up views: a
 * Toolbar, two RelativeLayouts, two ImageViews, a ProgressBar, a MaterialButton, a
 * FavoriteDestinationIconsLayout, a TextView and a plain View. Callers either inflate the layout
 * or pass an existing view tree to bind. bind finds the ten children by ID in declaration order
 * and either builds the binding or throws a NullPointerException naming the first absent ID. The
 * fields are final and set once, so a binding always reflects the tree it was built from.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.views.favorites.favoritedestinations.FavoriteDestinationIconsLayout;

public final class FavoriteFormActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adresse;

  @NonNull
  public final ImageView bigMarker;

  @NonNull
  public final MaterialButton buttonValid;

  /**
   * Typed as FavoriteDestinationIconsLayout, so the view under this ID must be that class, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FavoriteDestinationIconsLayout favoritesIcons;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout map;

  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as plain View, so a view of any type under this ID is accepted.
   */
  @NonNull
  public final View underline;

  /**
   * Reached only from bind once all ten lookups succeed, so every field is non-null.
   */
  private FavoriteFormActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView adresse,
      @NonNull ImageView bigMarker, @NonNull MaterialButton buttonValid,
      @NonNull FavoriteDestinationIconsLayout favoritesIcons, @NonNull ImageView imageView,
      @NonNull RelativeLayout map, @NonNull RelativeLayout mapContainer,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull View underline) {
    this.rootView = rootView;
    this.adresse = adresse;
    this.bigMarker = bigMarker;
    this.buttonValid = buttonValid;
    this.favoritesIcons = favoritesIcons;
    this.imageView = imageView;
    this.map = map;
    this.mapContainer = mapContainer;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.underline = underline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without layout params from a parent; the caller must attach it.
   */
  @NonNull
  public static FavoriteFormActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteFormActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated RelativeLayout rather than parent, and adds it only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.favorite_form_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteFormActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Each lookup overwrites id before running, so after a break id names exactly the view that
    // was missing. For example, if toolbar is absent, the first eight lookups succeed and the
    // message reports the resource name of R.id.toolbar.
    missingId: {
      id = R.id.adresse;
      TextView adresse = rootView.findViewById(id);
      if (adresse == null) {
        break missingId;
      }

      id = R.id.bigMarker;
      ImageView bigMarker = rootView.findViewById(id);
      if (bigMarker == null) {
        break missingId;
      }

      id = R.id.buttonValid;
      MaterialButton buttonValid = rootView.findViewById(id);
      if (buttonValid == null) {
        break missingId;
      }

      id = R.id.favorites_icons;
      FavoriteDestinationIconsLayout favoritesIcons = rootView.findViewById(id);
      if (favoritesIcons == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.map;
      RelativeLayout map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      RelativeLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException,
      // even after all lookups have passed.
      return new FavoriteFormActivityBinding((RelativeLayout) rootView, adresse, bigMarker,
          buttonValid, favoritesIcons, imageView, map, mapContainer, progressBar, toolbar,
          underline);
    }
    // Converts the numeric ID to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
