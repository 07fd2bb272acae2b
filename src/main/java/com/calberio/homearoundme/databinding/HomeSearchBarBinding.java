/*
 * Holds typed references to the views of the home_search_bar layout. inflate creates that layout;
 * bind wraps a root that was found or inflated elsewhere, such as the view HomeFragmentBinding
 * finds under search_root_view. bind checks the one required child before constructing, so every
 * binding holds both views.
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
 * The search bar over the home map. The root is a MaterialCardView and is also exposed as searchRootView.
 */
public final class HomeSearchBarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView searchRootView;

  @NonNull
  public final TextView searchText;

  private HomeSearchBarBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView searchRootView,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.searchRootView = searchRootView;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSearchBarBinding bind(@NonNull View rootView) {
    int id;
    // id names the view being looked up, so a failed lookup reports it below.
    missingId: {
      // The root itself is the card, so there is no lookup; a root that is not a MaterialCardView
      // fails this cast with ClassCastException before search_text is checked.
      MaterialCardView searchRootView = (MaterialCardView) rootView;
      id = R.id.search_text;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      return new HomeSearchBarBinding((MaterialCardView) rootView, searchRootView, searchText);
    }
    // A failed lookup ends here, and the missing id is named in full through getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
