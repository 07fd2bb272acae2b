/*
 * Binds the three MaterialButton children of disruptions_time_filter_layout. Its only inflate
 * method adds the layout's views straight into a parent supplied by the caller and then binds that
 * parent. getRoot therefore returns the container the caller passed, not a new view. bind throws
 * if any of the three buttons cannot be found under the given view.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

public final class DisruptionsTimeFilterLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was passed in, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton timeFilterCurrentRadioButton;

  @NonNull
  public final MaterialButton timeFilterFutureRadioButton;

  @NonNull
  public final MaterialButton timeFilterTwitterRadioButton;

  private DisruptionsTimeFilterLayoutBinding(@NonNull View rootView,
      @NonNull MaterialButton timeFilterCurrentRadioButton,
      @NonNull MaterialButton timeFilterFutureRadioButton,
      @NonNull MaterialButton timeFilterTwitterRadioButton) {
    this.rootView = rootView;
    this.timeFilterCurrentRadioButton = timeFilterCurrentRadioButton;
    this.timeFilterFutureRadioButton = timeFilterFutureRadioButton;
    this.timeFilterTwitterRadioButton = timeFilterTwitterRadioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: this layout must be inflated into an existing
   * container.
   */
  @NonNull
  public static DisruptionsTimeFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since both the inflation into it and the later lookups
    // depend on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the inflated views to parent.
    // Its return value is not needed because bind searches parent itself.
    inflater.inflate(R.layout.disruptions_time_filter_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static DisruptionsTimeFilterLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id still set to that button's ID, and the error message then
    // names it.
    missingId: {
      id = R.id.time_filter_current_radio_button;
      MaterialButton timeFilterCurrentRadioButton = rootView.findViewById(id);
      if (timeFilterCurrentRadioButton == null) {
        break missingId;
      }

      id = R.id.time_filter_future_radio_button;
      MaterialButton timeFilterFutureRadioButton = rootView.findViewById(id);
      if (timeFilterFutureRadioButton == null) {
        break missingId;
      }

      id = R.id.time_filter_twitter_radio_button;
      MaterialButton timeFilterTwitterRadioButton = rootView.findViewById(id);
      if (timeFilterTwitterRadioButton == null) {
        break missingId;
      }

      // No cast is applied, so any View that contains the three buttons is accepted as the root.
      return new DisruptionsTimeFilterLayoutBinding(rootView, timeFilterCurrentRadioButton,
          timeFilterFutureRadioButton, timeFilterTwitterRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
