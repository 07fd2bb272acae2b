/*
 * Binds the schedules lines fragment layout: a LinearLayout root holding a FrameLayout container,
 * an AppCompat SearchView and a RecyclerView. bind finds the three children in that order and
 * builds the binding only when each one exists. Otherwise it throws with the name of the first id
 * it could not find.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.is.android.R;

/**
 * Binding for schedules_lines_fragment: the search field (STIF networks) and the lines list.
 */
public final class SchedulesLinesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout searchContainer;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView; the view in the
   * layout must be this class for the lookup's assignment to succeed.
   */
  @NonNull
  public final SearchView searchView2;

  @NonNull
  public final RecyclerView recycleViewLines;

  private SchedulesLinesFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout searchContainer, @NonNull SearchView searchView2, @NonNull RecyclerView recycleViewLines) {
    this.rootView = rootView;
    this.searchContainer = searchContainer;
    this.searchView2 = searchView2;
    this.recycleViewLines = recycleViewLines;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchedulesLinesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedulesLinesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than passed to inflate, so bind always
    // receives the inflated root itself; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.schedules_lines_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchedulesLinesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchContainer;
      FrameLayout searchContainer = rootView.findViewById(id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchView2;
      SearchView searchView2 = rootView.findViewById(id);
      if (searchView2 == null) {
        break missingId;
      }

      id = R.id.recycleViewLines;
      RecyclerView recycleViewLines = rootView.findViewById(id);
      if (recycleViewLines == null) {
        break missingId;
      }

      // Cast to LinearLayout; any other root type throws ClassCastException here, after the child
      // lookups have succeeded.
      return new SchedulesLinesFragmentBinding((LinearLayout) rootView, searchContainer, searchView2, recycleViewLines);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
