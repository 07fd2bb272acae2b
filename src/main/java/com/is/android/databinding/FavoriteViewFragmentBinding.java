/*
 * Binds the favorite_view_fragment layout: a ConstraintLayout root with an add-destination
 * MaterialButton, a RecyclerView and a FavoriteDestinationPlaceHolderLayout. inflate inflates
 * without attaching and adds the root to the parent only when attachToParent is set. bind then
 * resolves the three children by ID and throws a NullPointerException with the resource name of
 * the first one that is missing.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.views.favorites.FavoriteDestinationPlaceHolderLayout;

public final class FavoriteViewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addFavoriteDestination;

  @NonNull
  public final RecyclerView containerFavorite;

  @NonNull
  public final FavoriteDestinationPlaceHolderLayout favoritePlaceHolder;

  private FavoriteViewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addFavoriteDestination, @NonNull RecyclerView containerFavorite,
      @NonNull FavoriteDestinationPlaceHolderLayout favoritePlaceHolder) {
    this.rootView = rootView;
    this.addFavoriteDestination = addFavoriteDestination;
    this.containerFavorite = containerFavorite;
    this.favoritePlaceHolder = favoritePlaceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.favorite_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteViewFragmentBinding bind(@NonNull View rootView) {
    // The labeled block exits on the first null lookup, with id still set to that view's ID.
    int id;
    missingId: {
      id = R.id.add_favorite_destination;
      MaterialButton addFavoriteDestination = rootView.findViewById(id);
      if (addFavoriteDestination == null) {
        break missingId;
      }

      id = R.id.container_favorite;
      RecyclerView containerFavorite = rootView.findViewById(id);
      if (containerFavorite == null) {
        break missingId;
      }

      id = R.id.favoritePlaceHolder;
      // findViewById is generic, so the result is cast to the placeholder type on assignment; a
      // view of another class under this ID throws ClassCastException.
      FavoriteDestinationPlaceHolderLayout favoritePlaceHolder = rootView.findViewById(id);
      if (favoritePlaceHolder == null) {
        break missingId;
      }

      // Every child was found; the root must be a ConstraintLayout for this cast to succeed.
      return new FavoriteViewFragmentBinding((ConstraintLayout) rootView, addFavoriteDestination,
          containerFavorite, favoritePlaceHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
