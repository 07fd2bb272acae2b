/*
 * Binds the views of the search screen layout. inflate creates the layout and hands it to bind,
 * which looks up each required child by id and throws on the first one that is absent. The
 * resulting object only holds references. getRoot returns the same ConstraintLayout that also
 * fills the public rootView field. The inflater never attaches the root itself; attaching happens
 * afterwards through addView, so bind always receives the layout root.
 */
package com.calberio.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import com.calberio.search.R;

/**
 * Holds the views of search_activity. The root is also the public rootView field, as the layout
 * gives it that id.
 */
public final class SearchActivityBinding implements ViewBinding {
  /**
   * Backs getRoot, and is set from the same view as rootView.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final Button errorRetryButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View searchBackground;

  @NonNull
  public final MaterialCardView searchCardView;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RecyclerView searchRecyclerView;

  /**
   * Private, so instances come only from bind, which checks every view first.
   */
  private SearchActivityBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageButton backButton, @NonNull ImageButton clearButton, @NonNull LinearLayout errorLayout, @NonNull Button errorRetryButton, @NonNull ProgressBar progress, @NonNull ConstraintLayout rootView, @NonNull View searchBackground, @NonNull MaterialCardView searchCardView, @NonNull ConstraintLayout searchContainer, @NonNull EditText searchEditText, @NonNull RecyclerView searchRecyclerView) {
    this.rootView_ = rootView_;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.errorLayout = errorLayout;
    this.errorRetryButton = errorRetryButton;
    this.progress = progress;
    this.rootView = rootView;
    this.searchBackground = searchBackground;
    this.searchCardView = searchCardView;
    this.searchContainer = searchContainer;
    this.searchEditText = searchEditText;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding by hand keeps bind working on the root itself, since inflating
    // with true would return the parent instead.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    // attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept to name it in the exception.
    int id;
    // Every lookup that fails breaks out with id still holding the failed id; only full success
    // reaches the return inside the block.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = (ImageButton) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageButton clearButton = (ImageButton) rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = (LinearLayout) rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorRetryButton;
      Button errorRetryButton = (Button) rootView.findViewById(id);
      if (errorRetryButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.searchBackground;
      // Cast to View, so a view of any type with this id is accepted.
      View searchBackground = (View) rootView.findViewById(id);
      if (searchBackground == null) {
        break missingId;
      }

      id = R.id.searchCardView;
      MaterialCardView searchCardView = (MaterialCardView) rootView.findViewById(id);
      if (searchCardView == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = (ConstraintLayout) rootView.findViewById(id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = (EditText) rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchRecyclerView;
      RecyclerView searchRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout twice, once for getRoot and once for rootView, so a
      // root of another type throws ClassCastException.
      return new SearchActivityBinding((ConstraintLayout) rootView, backButton, clearButton, errorLayout, errorRetryButton, progress, (ConstraintLayout) rootView, searchBackground, searchCardView, searchContainer, searchEditText, searchRecyclerView);
    }
    // getResourceName turns the id into its full package:type/name form for the message, for
    // example ending in id/clearButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
