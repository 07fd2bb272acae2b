/*
 * Wraps the nextdepartures_fragment view tree and holds thirteen child views as public fields.
 * These are a map container, the stop-point direction header, a toggle group with two buttons, a
 * loading spinner, a list container with a swipe-refresh layout and a recycler view, and an error
 * image, an error text and two buttons. Both inflate overloads delegate to bind, which resolves
 * the ids in declaration order and builds the instance only if every one is found. After that,
 * callers read the fields instead of searching the tree again.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.is.android.R;
import com.is.android.views.schedules.StopPointDirectionLayout;

/**
 * Binding for nextdepartures_fragment: stops map, direction header, bus/train toggle and departures list.
 */
public final class NextdeparturesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout map;

  @NonNull
  public final StopPointDirectionLayout layoutStopPointDirection;

  @NonNull
  public final MaterialButtonToggleGroup busTrainButtonGroup;

  @NonNull
  public final MaterialButton busToggle;

  @NonNull
  public final MaterialButton trainToggle;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView placeholderErrorText;

  @NonNull
  public final MaterialButton refreshButton;

  @NonNull
  public final MaterialButton allSchedulesButton;

  /**
   * Private and called only from bind after all thirteen lookups succeed, so every public field is
   * non-null on any instance.
   */
  private NextdeparturesFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout map, @NonNull StopPointDirectionLayout layoutStopPointDirection, @NonNull MaterialButtonToggleGroup busTrainButtonGroup, @NonNull MaterialButton busToggle, @NonNull MaterialButton trainToggle, @NonNull ProgressBar loadingSpinner, @NonNull LinearLayout listContainer, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView resultsList, @NonNull ImageView errorImage, @NonNull TextView placeholderErrorText, @NonNull MaterialButton refreshButton, @NonNull MaterialButton allSchedulesButton) {
    this.rootView = rootView;
    this.map = map;
    this.layoutStopPointDirection = layoutStopPointDirection;
    this.busTrainButtonGroup = busTrainButtonGroup;
    this.busToggle = busToggle;
    this.trainToggle = trainToggle;
    this.loadingSpinner = loadingSpinner;
    this.listContainer = listContainer;
    this.refreshLayout = refreshLayout;
    this.resultsList = resultsList;
    this.errorImage = errorImage;
    this.placeholderErrorText = placeholderErrorText;
    this.refreshButton = refreshButton;
    this.allSchedulesButton = allSchedulesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextdeparturesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching, so no parent layout
    // parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextdeparturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, so the inflater only borrows
    // parent's layout parameters and the root is added explicitly below; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nextdepartures_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextdeparturesFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labelled block can name the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.map;
      FrameLayout map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.layoutStopPointDirection;
      StopPointDirectionLayout layoutStopPointDirection = rootView.findViewById(id);
      if (layoutStopPointDirection == null) {
        break missingId;
      }

      // The toggle group and both of its buttons are looked up separately from rootView; nothing
      // here checks that the buttons sit inside the group.
      id = R.id.busTrainButtonGroup;
      MaterialButtonToggleGroup busTrainButtonGroup = rootView.findViewById(id);
      if (busTrainButtonGroup == null) {
        break missingId;
      }

      id = R.id.busToggle;
      MaterialButton busToggle = rootView.findViewById(id);
      if (busToggle == null) {
        break missingId;
      }

      id = R.id.trainToggle;
      MaterialButton trainToggle = rootView.findViewById(id);
      if (trainToggle == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = rootView.findViewById(id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      // Every lookup searches from rootView, so views nested inside the list container or the
      // refresh layout are still found directly.
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.resultsList;
      RecyclerView resultsList = rootView.findViewById(id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = rootView.findViewById(id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.placeholderErrorText;
      TextView placeholderErrorText = rootView.findViewById(id);
      if (placeholderErrorText == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      MaterialButton refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.allSchedulesButton;
      MaterialButton allSchedulesButton = rootView.findViewById(id);
      if (allSchedulesButton == null) {
        break missingId;
      }

      // Reached only when all lookups passed; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new NextdeparturesFragmentBinding((LinearLayout) rootView, map, layoutStopPointDirection, busTrainButtonGroup, busToggle, trainToggle, loadingSpinner, listContainer, refreshLayout, resultsList, errorImage, placeholderErrorText, refreshButton, allSchedulesButton);
    }
    // Example: if errorImage is absent, the break skips the constructor with id equal to
    // R.id.errorImage. getResourceName turns that id into the full name ending in id/errorImage
    // for the message, and the lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
