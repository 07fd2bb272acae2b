/*
 * Gives typed access to the eleven required views of the stop points direction fragment layout,
 * whose root must be a LinearLayout. Both inflate overloads create the view tree and pass it to
 * bind. bind resolves each id below the root in a fixed order and constructs the binding only
 * after all eleven views are found. The first absent view stops binding with a
 * NullPointerException naming its id, so no field of a returned binding is null.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.views.schedules.StopPointDirectionLayout;

public final class LineStopPointsDirectionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so this lookup accepts any view class that carries the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final StopPointDirectionLayout layoutStopPointDirection;

  @NonNull
  public final RelativeLayout listParent;

  @NonNull
  public final MaterialButton refreshButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView stoplist;

  private LineStopPointsDirectionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull ConstraintLayout errorContainer,
      @NonNull ImageView errorImage, @NonNull TextView errorTextView,
      @NonNull StopPointDirectionLayout layoutStopPointDirection,
      @NonNull RelativeLayout listParent, @NonNull MaterialButton refreshButton,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull FrameLayout searchContainer,
      @NonNull SearchView searchView, @NonNull RecyclerView stoplist) {
    this.rootView = rootView;
    this.divider = divider;
    this.errorContainer = errorContainer;
    this.errorImage = errorImage;
    this.errorTextView = errorTextView;
    this.layoutStopPointDirection = layoutStopPointDirection;
    this.listParent = listParent;
    this.refreshButton = refreshButton;
    this.refreshLayout = refreshLayout;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
    this.stoplist = stoplist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineStopPointsDirectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent: no parent layout params are applied, and the caller must
    // attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineStopPointsDirectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching in a separate step keeps the inflated
    // root as the bound view, and attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.line_stop_points_direction_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineStopPointsDirectionFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A failed lookup breaks out of this labeled block with id left at the failing id, so reaching
    // the code after the block means failure.
    missingId: {
      // Lookups run in declaration order; if both divider and stoplist were missing, only
      // divider's name would be reported.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      // Each assignment casts the found view to the field's type, so a view with this id but a
      // different class throws ClassCastException rather than the missing-view error.
      ConstraintLayout errorContainer = rootView.findViewById(id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = rootView.findViewById(id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = rootView.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.layout_stop_point_direction;
      StopPointDirectionLayout layoutStopPointDirection = rootView.findViewById(id);
      if (layoutStopPointDirection == null) {
        break missingId;
      }

      id = R.id.list_parent;
      RelativeLayout listParent = rootView.findViewById(id);
      if (listParent == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      MaterialButton refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = rootView.findViewById(id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.stoplist;
      RecyclerView stoplist = rootView.findViewById(id);
      if (stoplist == null) {
        break missingId;
      }

      // findViewById also matches the root itself. The root cast fails with ClassCastException if
      // the top view is not a LinearLayout.
      return new LineStopPointsDirectionFragmentBinding((LinearLayout) rootView, divider,
          errorContainer, errorImage, errorTextView, layoutStopPointDirection, listParent,
          refreshButton, refreshLayout, searchContainer, searchView, stoplist);
    }
    // getResourceName yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
