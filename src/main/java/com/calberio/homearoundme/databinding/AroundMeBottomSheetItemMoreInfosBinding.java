/*
 * Holds direct references to the footer card of the around-me list and to its text view, so
 * callers skip repeated view lookups. Both inflate overloads load the layout without attaching it,
 * optionally add it to the parent, and then hand the root to bind. bind checks that the text view
 * exists and throws at once if it does not, so a returned binding always has non-null views.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calberio.homearoundme.R;
import com.google.android.material.card.MaterialCardView;

/**
 * The footer of the around-me list. The root is a MaterialCardView and is also exposed as cardView.
 */
public final class AroundMeBottomSheetItemMoreInfosBinding implements ViewBinding {
  /**
   * Same object as cardView; kept separately so getRoot can return it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView moreInfosText;

  private AroundMeBottomSheetItemMoreInfosBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView,
      @NonNull TextView moreInfosText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.moreInfosText = moreInfosText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeBottomSheetItemMoreInfosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the card gets no layout params from a container until someone adds
    // it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AroundMeBottomSheetItemMoreInfosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so inflate returns the card itself
    // rather than the parent; a true attachToParent needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.around_me_bottom_sheet_item_more_infos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeBottomSheetItemMoreInfosBinding bind(@NonNull View rootView) {
    int id;
    // id names the view being looked up, so a failed lookup reports it below.
    missingId: {
      // The root is the card, so the cast throws ClassCastException for any other view before the
      // id lookup runs.
      MaterialCardView cardView = (MaterialCardView) rootView;
      id = R.id.more_infos_text;
      TextView moreInfosText = rootView.findViewById(id);
      if (moreInfosText == null) {
        break missingId;
      }

      return new AroundMeBottomSheetItemMoreInfosBinding((MaterialCardView) rootView, cardView, moreInfosText);
    }
    // getResourceName gives the id in the form package:id/name, so the message names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
