/*
 * Wraps the views of the favorite_item layout in typed fields. The inflate overloads inflate that
 * layout, attach it to a parent only when asked, and pass the result to bind. bind finds each
 * required child by ID and builds the binding. A missing child makes bind throw a
 * NullPointerException naming the resource, and the root must be a LinearLayout for the cast in
 * bind to succeed.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.is.android.R;

public final class FavoriteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView imageFav;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView nameFav;

  @NonNull
  public final TextView subtitleText;

  private FavoriteItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView imageFav, @NonNull ImageView menu, @NonNull TextView nameFav,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageFav = imageFav;
    this.menu = menu;
    this.nameFav = nameFav;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the inflated root itself and uses parent only
    // for layout params. Attaching is done by hand afterwards, so bind always receives that root
    // and not the parent.
    View root = inflater.inflate(R.layout.favorite_item, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteItemBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so a break out of the labeled block leaves the missing view's ID
    // for the error message; the lookups stop at the first null.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_fav;
      AppCompatImageView imageFav = rootView.findViewById(id);
      if (imageFav == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.name_fav;
      TextView nameFav = rootView.findViewById(id);
      if (nameFav == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new FavoriteItemBinding((LinearLayout) rootView, cardView, imageFav, menu, nameFav,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
