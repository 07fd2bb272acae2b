/*
 * Turns the inflated subscriptions_item_category layout, or a view already inflated from it, into
 * an object whose fields point straight at its four child views. Both inflate overloads end in
 * bind, which looks each child up once by id, in the order description, information link,
 * separator, title. It fails on the first of them that is not found. Callers keep the binding and
 * read its fields instead of searching the tree again, and getRoot gives the LinearLayout to use
 * as the item view.
 */
package com.calberio.route.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.route.R;

/**
 * Holds the views of subscriptions_item_category.
 */
public final class SubscriptionsItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView informationLink;

  @NonNull
  public final View informationLinkSeparator;

  @NonNull
  public final TextView title;

  private SubscriptionsItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull TextView informationLink, @NonNull View informationLinkSeparator, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.informationLink = informationLink;
    this.informationLinkSeparator = informationLinkSeparator;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and attachToParent is then honoured through
    // addView, so that root is the layout's own top view and not the parent that a attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.subscriptions_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsItemCategoryBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept to name it in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below, leaving id set
    // to the view that was missing.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.informationLink;
      TextView informationLink = (TextView) rootView.findViewById(id);
      if (informationLink == null) {
        break missingId;
      }

      id = R.id.informationLinkSeparator;
      View informationLinkSeparator = (View) rootView.findViewById(id);
      if (informationLinkSeparator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast assumes the layout's top view is a
      // LinearLayout and throws ClassCastException if it is not.
      return new SubscriptionsItemCategoryBinding((LinearLayout) rootView, description, informationLink, informationLinkSeparator, title);
    }
    // Turns the numeric id back into its resource name, of the form package:id/entry, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
