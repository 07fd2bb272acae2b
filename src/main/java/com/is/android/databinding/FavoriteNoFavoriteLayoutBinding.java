/*
 * Binds the favorite_no_favorite_layout views: a RelativeLayout root holding a MaterialButton, a
 * star image, and title and description texts. The inflate overloads inflate the layout, attach it
 * on request and call bind. bind checks the four children in declaration order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

public final class FavoriteNoFavoriteLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton buttonEmptyView;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final TextView noFavoritesDescription;

  @NonNull
  public final TextView noFavoritesTitle;

  private FavoriteNoFavoriteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonEmptyView, @NonNull ImageView imgStar,
      @NonNull TextView noFavoritesDescription, @NonNull TextView noFavoritesTitle) {
    this.rootView = rootView;
    this.buttonEmptyView = buttonEmptyView;
    this.imgStar = imgStar;
    this.noFavoritesDescription = noFavoritesDescription;
    this.noFavoritesTitle = noFavoritesTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteNoFavoriteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteNoFavoriteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the inflated layout. addView then attaches it only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.favorite_no_favorite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteNoFavoriteLayoutBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the view that was missing;
    // the remaining lookups are skipped.
    int id;
    missingId: {
      id = R.id.buttonEmptyView;
      MaterialButton buttonEmptyView = rootView.findViewById(id);
      if (buttonEmptyView == null) {
        break missingId;
      }

      id = R.id.img_star;
      ImageView imgStar = rootView.findViewById(id);
      if (imgStar == null) {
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

      // Reached only when all four lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new FavoriteNoFavoriteLayoutBinding((RelativeLayout) rootView, buttonEmptyView,
          imgStar, noFavoritesDescription, noFavoritesTitle);
    }
    // Turns the missing ID into its resource name so the message identifies the view, for instance
    // the img_star entry when the star image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
