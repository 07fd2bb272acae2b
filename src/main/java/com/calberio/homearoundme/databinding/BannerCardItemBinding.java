/*
 * Binds the views of a home-screen banner card: its card root, dismiss and icon images, and title
 * and subtitle texts. inflate creates the card's view without attaching it, adds it to the parent
 * only on request, and then calls bind. bind finds each child by id, in a fixed order, and stops
 * at the first one that is missing. The result holds only references to the views and changes none
 * of them.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calberio.homearoundme.R;
import com.google.android.material.card.MaterialCardView;

/**
 * A banner card of the home screen with its dismiss button.
 */
public final class BannerCardItemBinding implements ViewBinding {
  /**
   * The card that is the layout's root, returned by getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView bannerCardDismiss;

  @NonNull
  public final ImageView bannerCardIcon;

  @NonNull
  public final TextView bannerCardSubtitle;

  @NonNull
  public final TextView bannerCardTitle;

  private BannerCardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView bannerCardDismiss,
      @NonNull ImageView bannerCardIcon,
      @NonNull TextView bannerCardSubtitle,
      @NonNull TextView bannerCardTitle) {
    this.rootView = rootView;
    this.bannerCardDismiss = bannerCardDismiss;
    this.bannerCardIcon = bannerCardIcon;
    this.bannerCardSubtitle = bannerCardSubtitle;
    this.bannerCardTitle = bannerCardTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false flag give a detached card that the caller must add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates without attaching, so a requested attach happens through addView below. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.banner_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerCardItemBinding bind(@NonNull View rootView) {
    int id;
    // id names the view being looked up, so a failed lookup reports it below.
    missingId: {
      id = R.id.banner_card_dismiss;
      ImageView bannerCardDismiss = rootView.findViewById(id);
      if (bannerCardDismiss == null) {
        break missingId;
      }

      id = R.id.banner_card_icon;
      ImageView bannerCardIcon = rootView.findViewById(id);
      if (bannerCardIcon == null) {
        break missingId;
      }

      id = R.id.banner_card_subtitle;
      TextView bannerCardSubtitle = rootView.findViewById(id);
      if (bannerCardSubtitle == null) {
        break missingId;
      }

      id = R.id.banner_card_title;
      TextView bannerCardTitle = rootView.findViewById(id);
      if (bannerCardTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a MaterialCardView; any other root type throws
      // ClassCastException here.
      return new BannerCardItemBinding((MaterialCardView) rootView, bannerCardDismiss, bannerCardIcon, bannerCardSubtitle, bannerCardTitle);
    }
    // Example: if banner_card_subtitle is absent, id still holds R.id.banner_card_subtitle, so its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
