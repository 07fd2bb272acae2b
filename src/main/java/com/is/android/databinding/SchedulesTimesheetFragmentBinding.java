/*
 * Binds the schedules_timesheet_fragment layout, whose top element is a LinearLayout. inflate
 * builds the tree and passes its root to bind, which looks up twenty children by id, ranging from
 * plain TextViews and ImageViews to two TableLayouts, two scroll containers, and the project's
 * DestinationDisplaysLayout and StopPointDirectionLayout views. Lookups run one by one in a fixed
 * order, and the first missing id stops the search and is thrown as a NullPointerException naming
 * that resource. A returned binding therefore has all twenty fields set.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.views.schedules.DestinationDisplaysLayout;
import com.is.android.views.schedules.StopPointDirectionLayout;

public final class SchedulesTimesheetFragmentBinding implements ViewBinding {
  /**
   * Private top element returned by getRoot; bind casts the incoming view to LinearLayout after
   * the lookups, so another top element type fails with ClassCastException only once all twenty
   * views have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clock;

  @NonNull
  public final TextView dateTimeText;

  @NonNull
  public final TextView destName;

  @NonNull
  public final RelativeLayout destinationSelection;

  @NonNull
  public final TextView dir;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView firstLastDepartureInfoText;

  @NonNull
  public final LinearLayout header;

  /**
   * Typed as plain View, so bind accepts any view class under header_divider.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final ImageButton imgSelection;

  /**
   * Project-defined view types; findViewById returns them through a generic cast, so a view under
   * these ids of a different class fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final DestinationDisplaysLayout layoutDestinationDisplays;

  @NonNull
  public final StopPointDirectionLayout layoutStopPointDirection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton refreshButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TableLayout tableNotes;

  @NonNull
  public final TableLayout tableTimesheet;

  @NonNull
  public final HorizontalScrollView timesheetScroller;

  /**
   * Private; bind is the only caller and passes views it has already checked for null, in the same
   * order as the fields.
   */
  private SchedulesTimesheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clock, @NonNull TextView dateTimeText, @NonNull TextView destName,
      @NonNull RelativeLayout destinationSelection, @NonNull TextView dir,
      @NonNull ImageView errorImage, @NonNull TextView errorMessage,
      @NonNull TextView firstLastDepartureInfoText, @NonNull LinearLayout header,
      @NonNull View headerDivider, @NonNull LinearLayout headerView,
      @NonNull ImageButton imgSelection, @NonNull DestinationDisplaysLayout layoutDestinationDisplays,
      @NonNull StopPointDirectionLayout layoutStopPointDirection,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton refreshButton,
      @NonNull ScrollView scrollView, @NonNull TableLayout tableNotes,
      @NonNull TableLayout tableTimesheet, @NonNull HorizontalScrollView timesheetScroller) {
    this.rootView = rootView;
    this.clock = clock;
    this.dateTimeText = dateTimeText;
    this.destName = destName;
    this.destinationSelection = destinationSelection;
    this.dir = dir;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.firstLastDepartureInfoText = firstLastDepartureInfoText;
    this.header = header;
    this.headerDivider = headerDivider;
    this.headerView = headerView;
    this.imgSelection = imgSelection;
    this.layoutDestinationDisplays = layoutDestinationDisplays;
    this.layoutStopPointDirection = layoutStopPointDirection;
    this.progressBar = progressBar;
    this.refreshButton = refreshButton;
    this.scrollView = scrollView;
    this.tableNotes = tableNotes;
    this.tableTimesheet = tableTimesheet;
    this.timesheetScroller = timesheetScroller;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller is responsible for adding getRoot to a
   * container.
   */
  @NonNull
  public static SchedulesTimesheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedulesTimesheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only guides the root's layout params here; attaching is done
    // afterwards by addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.schedules_timesheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchedulesTimesheetFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being searched; the code after the labeled block runs only after a break, so
    // there it names the lookup that failed.
    int id;
    missingId: {
      // Lookups go in a fixed order, so with both table_notes and table_timesheet missing only
      // table_notes is reported.
      id = R.id.clock;
      ImageView clock = rootView.findViewById(id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.date_time_text;
      TextView dateTimeText = rootView.findViewById(id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.destName;
      TextView destName = rootView.findViewById(id);
      if (destName == null) {
        break missingId;
      }

      id = R.id.destinationSelection;
      RelativeLayout destinationSelection = rootView.findViewById(id);
      if (destinationSelection == null) {
        break missingId;
      }

      id = R.id.dir;
      TextView dir = rootView.findViewById(id);
      if (dir == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = rootView.findViewById(id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.firstLastDepartureInfoText;
      TextView firstLastDepartureInfoText = rootView.findViewById(id);
      if (firstLastDepartureInfoText == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = rootView.findViewById(id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.headerView;
      LinearLayout headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imgSelection;
      ImageButton imgSelection = rootView.findViewById(id);
      if (imgSelection == null) {
        break missingId;
      }

      id = R.id.layout_destination_displays;
      DestinationDisplaysLayout layoutDestinationDisplays = rootView.findViewById(id);
      if (layoutDestinationDisplays == null) {
        break missingId;
      }

      id = R.id.layout_stop_point_direction;
      StopPointDirectionLayout layoutStopPointDirection = rootView.findViewById(id);
      if (layoutStopPointDirection == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      MaterialButton refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      // scrollView is a vertical ScrollView, distinct from the HorizontalScrollView under
      // timesheet_scroller; each local is typed to match, so swapping their classes in the layout
      // breaks the cast.
      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.table_notes;
      TableLayout tableNotes = rootView.findViewById(id);
      if (tableNotes == null) {
        break missingId;
      }

      id = R.id.table_timesheet;
      TableLayout tableTimesheet = rootView.findViewById(id);
      if (tableTimesheet == null) {
        break missingId;
      }

      id = R.id.timesheet_scroller;
      HorizontalScrollView timesheetScroller = rootView.findViewById(id);
      if (timesheetScroller == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; the root cast to LinearLayout
      // happens here.
      return new SchedulesTimesheetFragmentBinding((LinearLayout) rootView, clock, dateTimeText,
          destName, destinationSelection, dir, errorImage, errorMessage, firstLastDepartureInfoText,
          header, headerDivider, headerView, imgSelection, layoutDestinationDisplays,
          layoutStopPointDirection, progressBar, refreshButton, scrollView, tableNotes,
          tableTimesheet, timesheetScroller);
    }
    // getResourceName gives the id's full name with package, type and entry, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
