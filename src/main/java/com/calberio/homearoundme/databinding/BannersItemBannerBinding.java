/*
 * Binds the views of the banner detail layout: a scrolling root that holds the title, description,
 * icon, link text, link button and an inner linear layout. inflate creates the view detached, adds
 * it to the parent only when asked, and then calls bind. bind finds all six children by id, in a
 * fixed order, and throws for the first one that is missing. The binding only keeps references to
 * these views; it sets no content, so filling in the banner is left to whoever holds it.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calberio.homearoundme.R;
import com.google.android.material.button.MaterialButton;

/**
 * The full text of a banner, shown in a dialog.
 */
public final class BannersItemBannerBinding implements ViewBinding {
  /**
   * The scroll view that is the layout's root, returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bannerDescription;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final TextView bannerLink;

  @NonNull
  public final MaterialButton bannerLinkButton;

  /**
   * The inner linear layout, kept as a field alongside its child views.
   */
  @NonNull
  public final LinearLayout bannerRootLayout;

  @NonNull
  public final TextView bannerTitle;

  private BannersItemBannerBinding(@NonNull ScrollView rootView,
      @NonNull TextView bannerDescription,
      @NonNull ImageView bannerIcon,
      @NonNull TextView bannerLink,
      @NonNull MaterialButton bannerLinkButton,
      @NonNull LinearLayout bannerRootLayout,
      @NonNull TextView bannerTitle) {
    this.rootView = rootView;
    this.bannerDescription = bannerDescription;
    this.bannerIcon = bannerIcon;
    this.bannerLink = bannerLink;
    this.bannerLinkButton = bannerLinkButton;
    this.bannerRootLayout = bannerRootLayout;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannersItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannersItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching and then uses addView only if requested, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.banners_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannersItemBannerBinding bind(@NonNull View rootView) {
    int id;
    // id names the view being looked up, so a failed lookup reports it below.
    missingId: {
      id = R.id.banner_description;
      TextView bannerDescription = rootView.findViewById(id);
      if (bannerDescription == null) {
        break missingId;
      }

      id = R.id.banner_icon;
      ImageView bannerIcon = rootView.findViewById(id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.banner_link;
      TextView bannerLink = rootView.findViewById(id);
      if (bannerLink == null) {
        break missingId;
      }

      id = R.id.banner_link_button;
      // The view under this id must be a MaterialButton for the assignment to succeed.
      MaterialButton bannerLinkButton = rootView.findViewById(id);
      if (bannerLinkButton == null) {
        break missingId;
      }

      id = R.id.banner_root_layout;
      LinearLayout bannerRootLayout = rootView.findViewById(id);
      if (bannerRootLayout == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = rootView.findViewById(id);
      if (bannerTitle == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed; otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new BannersItemBannerBinding((ScrollView) rootView, bannerDescription, bannerIcon, bannerLink, bannerLinkButton, bannerRootLayout, bannerTitle);
    }
    // Example: if banner_link_button is absent, id still holds R.id.banner_link_button, and its
    // resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see the same exception type as for a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
