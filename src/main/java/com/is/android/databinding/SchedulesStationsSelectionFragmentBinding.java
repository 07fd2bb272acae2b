/*
 * Binds the schedules_stations_selection_fragment layout, whose top element is a NestedScrollView.
 * inflate builds the view tree and hands it to bind, which finds seven children by id, among them
 * two TextInputEditText fields each paired with its TextInputLayout container, a RecyclerView and
 * a MaterialButton. Lookups run in a fixed order; the first id absent from the tree ends the
 * search and is reported by resource name in a NullPointerException, so a returned binding always
 * has every field set.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.R;

public final class SchedulesStationsSelectionFragmentBinding implements ViewBinding {
  /**
   * Held privately for getRoot; bind casts the given view to NestedScrollView only after all seven
   * lookups succeed.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputEditText endStationText;

  @NonNull
  public final TextInputLayout endStationTextContainer;

  @NonNull
  public final LinearLayout headerPanel;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final TextInputEditText startStationText;

  @NonNull
  public final TextInputLayout startStationTextContainer;

  /**
   * Reachable only through bind, which has checked each view argument for null before calling it.
   */
  private SchedulesStationsSelectionFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText endStationText,
      @NonNull TextInputLayout endStationTextContainer, @NonNull LinearLayout headerPanel,
      @NonNull RecyclerView historyList, @NonNull MaterialButton searchButton,
      @NonNull TextInputEditText startStationText,
      @NonNull TextInputLayout startStationTextContainer) {
    this.rootView = rootView;
    this.endStationText = endStationText;
    this.endStationTextContainer = endStationTextContainer;
    this.headerPanel = headerPanel;
    this.historyList = historyList;
    this.searchButton = searchButton;
    this.startStationText = startStationText;
    this.startStationTextContainer = startStationTextContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: layout params declared on the root are not applied and
   * nothing is attached.
   */
  @NonNull
  public static SchedulesStationsSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedulesStationsSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below instead of the inflater, so passing true with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.schedules_stations_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchedulesStationsSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching so that breaking out of this block leaves the
    // failing id in place; for example, if history_list is absent, id equals R.id.history_list and
    // the three later lookups are skipped.
    missingId: {
      id = R.id.end_station_text;
      TextInputEditText endStationText = rootView.findViewById(id);
      if (endStationText == null) {
        break missingId;
      }

      id = R.id.endStationTextContainer;
      TextInputLayout endStationTextContainer = rootView.findViewById(id);
      if (endStationTextContainer == null) {
        break missingId;
      }

      id = R.id.headerPanel;
      LinearLayout headerPanel = rootView.findViewById(id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = rootView.findViewById(id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.search_button;
      MaterialButton searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.start_station_text;
      TextInputEditText startStationText = rootView.findViewById(id);
      if (startStationText == null) {
        break missingId;
      }

      id = R.id.startStationTextContainer;
      TextInputLayout startStationTextContainer = rootView.findViewById(id);
      if (startStationTextContainer == null) {
        break missingId;
      }

      return new SchedulesStationsSelectionFragmentBinding((NestedScrollView) rootView,
          endStationText, endStationTextContainer, headerPanel, historyList, searchButton,
          startStationText, startStationTextContainer);
    }
    // Converts the id to its resource name so the exception message identifies the view rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
