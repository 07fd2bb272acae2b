/*
 * Binds the item detail layout by finding each required child by id under a root LinearLayout and
 * keeping them in final fields. It has no variable and no binding pass. inflate always inflates
 * without attaching, adds the root to the parent itself when asked, and then passes the view to
 * bind. bind either returns a binding holding all nine views or throws NullPointerException naming
 * the first id it could not find.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calberio.core.ui.transport.UpcomingDepartureView;

import com.is.android.R;

/**
 * View binding for item_detail_layout: the brand, texts, information lines and own fragment of an item detail.
 */
public final class ItemDetailLayoutBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. It is private, while the child views are public
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout detailFragmentContainer;

  @NonNull
  public final TextView detailedDescription;

  @NonNull
  public final TextView detailedDescriptionTitle;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final UpcomingDepartureView liveRealTimeDescription;

  @NonNull
  public final ImageView operatorIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding is only made by bind after every lookup has succeeded, and no field is
   * ever null.
   */
  private ItemDetailLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull FrameLayout detailFragmentContainer, @NonNull TextView detailedDescription, @NonNull TextView detailedDescriptionTitle, @NonNull ImageView infoIcon, @NonNull UpcomingDepartureView liveRealTimeDescription, @NonNull ImageView operatorIcon, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.detailFragmentContainer = detailFragmentContainer;
    this.detailedDescription = detailedDescription;
    this.detailedDescriptionTitle = detailedDescriptionTitle;
    this.infoIcon = infoIcon;
    this.liveRealTimeDescription = liveRealTimeDescription;
    this.operatorIcon = operatorIcon;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets it supply layout params for the root element. The
    // attachment is then done separately below.
    View root = inflater.inflate(R.layout.item_detail_layout, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the view that was
    // missing.
    int id;
    // The first view missing from the layout is reported by its resource name.
    missingId: {
      id = R.id.description;
      // The lookups run in a fixed order, and findViewById checks rootView itself and then all of
      // its descendants.
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detailFragmentContainer;
      FrameLayout detailFragmentContainer = rootView.findViewById(id);
      if (detailFragmentContainer == null) {
        break missingId;
      }

      id = R.id.detailedDescription;
      TextView detailedDescription = rootView.findViewById(id);
      if (detailedDescription == null) {
        break missingId;
      }

      id = R.id.detailedDescriptionTitle;
      TextView detailedDescriptionTitle = rootView.findViewById(id);
      if (detailedDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = rootView.findViewById(id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.liveRealTimeDescription;
      // The view found here must be an UpcomingDepartureView, so a view of another class under
      // this id does not fit this variable.
      UpcomingDepartureView liveRealTimeDescription = rootView.findViewById(id);
      if (liveRealTimeDescription == null) {
        break missingId;
      }

      id = R.id.operatorIcon;
      ImageView operatorIcon = rootView.findViewById(id);
      if (operatorIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ItemDetailLayoutBinding((LinearLayout) rootView, description, detailFragmentContainer, detailedDescription, detailedDescriptionTitle, infoIcon, liveRealTimeDescription, operatorIcon, recyclerView, title);
    }
    // Example: if description and detailFragmentContainer are found but detailedDescription is
    // not, id holds R.id.detailedDescription here and the message carries its full resource name.
    // The label and this String share a name because Java keeps labels apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
