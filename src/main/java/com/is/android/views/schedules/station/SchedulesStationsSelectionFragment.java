/*
 * A form for a two-stop schedule search on one line. The user picks a departure stop and then an
 * arrival stop through LineStopsPickerActivity, and the results come back in onActivityResult. The
 * search button is enabled only when both stops are set. Searching stores the pair in the per-line
 * history and opens the next-departures screen. A history list, rebuilt on each resume, shows past
 * searches; tapping one fills both stops and triggers the search. The picked stops survive
 * recreation through the saved instance state.
 */
package com.is.android.views.schedules.station;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.calberio.log.Timber;
import com.calberio.sdk.tools.ViewInsetterKt;
import com.is.android.R;
import com.is.android.components.itemdecoration.SimpleDividerItemDecoration;
import com.is.android.databinding.SchedulesStationsSelectionFragmentBinding;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.network.location.stop.StopArea;
import com.is.android.domain.schedules.twostation.ScheduleTwoStationsHistory;
import com.is.android.domain.schedules.twostation.ScheduleTwoStationsHistoryManager;
import com.is.android.sharedextensions.CompatsKt;
import com.is.android.tools.Tools;
import com.is.android.views.MainCalbeRio;
import com.is.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper;
import com.is.android.views.schedules.station.historic.ScheduleTwoStationsAdapter;
import com.is.android.views.schedules.station.historic.ScheduleTwoStationsAdapterItem;
import com.is.android.views.schedules.station.historic.ScheduleTwoStationsHistoryAdapterDelegate;
import com.is.android.views.schedules.station.historic.ScheduleTwoStationsSectionAdapterDelegate;
import com.is.android.views.schedules.stops.picker.LineStopsPickerActivity;
import com.is.android.views.trip.search.DismissSwipeHelper;
import com.ncapdevi.fragnav.NavigationFragment;
import com.ncapdevi.fragnav.ToolbarOptions;

import java.util.ArrayList;
import java.util.List;

public class SchedulesStationsSelectionFragment extends NavigationFragment {
    /**
     * Bundle key for the Line; the toolbar title and both pickers read this line.
     */
    public static final String EXTRA_LINE = "extra_line";
    /**
     * Optional bundle key for a preselected departure stop, applied only on first creation.
     */
    public static final String EXTRA_DEPARTURE = "extra_departure";

    /**
     * Request codes that tell onActivityResult which picker has returned.
     */
    public static final int REQUEST_CODE_PICK_STOP_FROM = 21;
    public static final int REQUEST_CODE_PICK_STOP_TO = 22;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private SchedulesStationsSelectionFragmentBinding binding = null;
    private Line line;
    private StopArea startStationPicked;
    private StopArea endStationPicked;
    /**
     * Kept apart from startStationPicked so that a choice restored after recreation is not
     * overwritten by the arguments.
     */
    private StopArea startStationFromArgs;

    /**
     * Stays null until initHistory runs; refreshHistory checks for that.
     */
    private ScheduleTwoStationsAdapter adapter;

    public SchedulesStationsSelectionFragment() {
        super();
        setNavigationEventsEnabled(false);
    }

    public static SchedulesStationsSelectionFragment newInstance(Line line) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_LINE, line);
        SchedulesStationsSelectionFragment fragment = new SchedulesStationsSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SchedulesStationsSelectionFragment newInstance(Line line, StopArea departure) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_LINE, line);
        args.putParcelable(EXTRA_DEPARTURE, departure);
        SchedulesStationsSelectionFragment fragment = new SchedulesStationsSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bar names the line, as the other screens opened from the schedules do.
     */
    @Override
    public ToolbarOptions hasToolbar() {
        // Falls back to the short name when the line has no long name.
        return new ToolbarOptions.Builder()
                .setTitle(line.getLname() != null ? line.getLname() : line.getSname())
                .build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initArgs runs first so that line is set before anything reads it; the restored picks are
        // applied after it.
        initArgs();
        onRestoreInstanceState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SchedulesStationsSelectionFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, before onResume calls refreshHistory to fill it.
        initHistory();
        binding.startStationText.setOnClickListener(v -> startActivityForResult(LineStopsPickerActivity.getIntent(getActivity(), line, null, true), REQUEST_CODE_PICK_STOP_FROM));
        binding.endStationText.setOnClickListener(v -> {
            //user cannot pick arrival before setting departure
            if (startStationPicked == null) return;
            // The chosen departure is passed to the arrival picker.
            startActivityForResult(LineStopsPickerActivity.getIntent(getActivity(), line, startStationPicked, false), REQUEST_CODE_PICK_STOP_TO);
        });
        binding.searchButton.setOnClickListener(onSearchClickListener);

        //initialize state
        setStationState(binding.startStationTextContainer, binding.startStationText, EditTextState.READY);
        // The arrival field starts DISABLED; onStartStationSet switches it to READY.
        setStationState(binding.endStationTextContainer, binding.endStationText, EditTextState.DISABLED);

        //on first creation, start station comes from args
        if (savedInstanceState == null && startStationFromArgs != null) {
            startStationPicked = startStationFromArgs;
        }

        // Order matters here: onStartStationSet clears the arrival text, so onEndStationSet must
        // follow it to show a restored arrival again.
        if(startStationPicked != null){
            onStartStationSet();
            onEndStationSet();
        }

        // With nothing picked, this leaves the button disabled.
        updateSearchButtonDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume, so a search saved just before opening the results shows up when
        // the user comes back.
        refreshHistory();
    }

    private void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            line = args.getParcelable(EXTRA_LINE);
            // Without this key, startStationFromArgs stays null, as when the one-argument
            // newInstance was used.
            if (args.containsKey(EXTRA_DEPARTURE)) {
                startStationFromArgs = args.getParcelable(EXTRA_DEPARTURE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putParcelable("startStationPicked", startStationPicked);
        outState.putParcelable("endStationPicked", endStationPicked);
    }

    private void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            startStationPicked = savedInstanceState.getParcelable("startStationPicked");
            endStationPicked = savedInstanceState.getParcelable("endStationPicked");
        }
    }

    private void initHistory() {

        // Without an activity the list is not set up and adapter stays null, so refreshHistory
        // does nothing.
        if (getActivity() == null) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.historyList.setLayoutManager(layoutManager);
        binding.historyList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        AdapterDelegatesManager<List<ScheduleTwoStationsAdapterItem>> delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.addDelegate(new ScheduleTwoStationsHistoryAdapterDelegate(getActivity(), onHistoryClickListener))
                .addDelegate(new ScheduleTwoStationsSectionAdapterDelegate(getActivity()));
        adapter = new ScheduleTwoStationsAdapter(delegatesManager);

        binding.historyList.setAdapter(adapter);

        ViewInsetterKt.setBottomScrollingInsets(binding.historyList);

        // The swipe helper gets the adapter so that it can remove dismissed rows.
        DismissSwipeHelper callback = new DismissSwipeHelper(getActivity(), adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.historyList);
        callback.setUpAnimationDecoratorHelper(binding.historyList);
    }

    private void refreshHistory() {
        if (adapter != null) {
            // The whole list is replaced and redrawn, not diffed.
            adapter.setItems(getAdapterItems());
            adapter.notifyDataSetChanged();
        }
    }

    private View.OnClickListener onHistoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Finds the row position of the tapped view inside the list, then the item at that
            // position.
            int position = Tools.getItemPositionForDescendantView(binding.historyList, view);
            ScheduleTwoStationsAdapterItem item = adapter.getItem(position);
            ScheduleTwoStationsHistory history = item.getHistory();

            // Taps on items that carry no history are ignored.
            if (history == null) return;
            startStationPicked = history.getStartStation();
            // The start is set first because onStartStationSet clears the arrival text, which
            // onEndStationSet then fills.
            onStartStationSet();
            endStationPicked = history.getEndStation();
            onEndStationSet();

            //same behavior as pressing "search" button
            binding.searchButton.performClick();
        }
    };

    private List<ScheduleTwoStationsAdapterItem> getAdapterItems() {
        List<ScheduleTwoStationsAdapterItem> items = new ArrayList<>();
        // A header item is added only when the line has saved searches; 2 histories give 3 items,
        // and none gives an empty list.
        List<ScheduleTwoStationsHistory> histories = ScheduleTwoStationsHistoryManager.getInstance().getAllForLine(line);
        if (!histories.isEmpty()) {

            items.add(new ScheduleTwoStationsAdapterItem(getString(R.string.history)));

            for (ScheduleTwoStationsHistory history : histories) {
                items.add(new ScheduleTwoStationsAdapterItem(history));
            }
        }

        return items;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_STOP_FROM) {
            //reset arrivalStation
            startStationPicked = getStopAreaFromPickerActivityResultIntent(data);
            // A new departure invalidates the arrival, because the arrival picker is opened
            // relative to the departure.
            endStationPicked = null;
            onStartStationSet();

        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_STOP_TO) {
            //get arrivalStation
            endStationPicked = getStopAreaFromPickerActivityResultIntent(data);
            onEndStationSet();
        } else {
            // Cancelled picks and other request codes go to the superclass and leave the form as
            // it is.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding; views must not be touched after this.
        binding = null;
    }

    private static StopArea getStopAreaFromPickerActivityResultIntent(@Nullable Intent data) {
        // A RESULT_OK with no intent gives null, which clears the picked departure and keeps the
        // search disabled.
        if (data == null) return null;
        return data.getParcelableExtra("intent_stop_area");
    }

    private View.OnClickListener onSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // If either stop is missing, for instance in a history entry with a null station, it
            // logs a warning and does not navigate.
            if (!isFormCompleted()) {
                Timber.w(new Exception("form not completed"));
                return;
            }

            // The search is recorded before navigating, so it is in the history however the
            // results screen ends.
            addCurrentSearchInHistory();

            // Assumes the hosting activity is MainCalbeRio.
            NextDeparturesNavigationHelper.INSTANCE.launchFragment((MainCalbeRio) getActivity(), line,
                    startStationPicked.getId(),
                    startStationPicked.getName(),
                    startStationPicked.getLat(),
                    startStationPicked.getLon(),
                    endStationPicked.getId(),
                    endStationPicked.getName(),
                    null, null);

        }
        //we put current search directly on history at search, even when result are not displayed yet.

        private void addCurrentSearchInHistory() {
            // Builds the history entry from the line and both picked stops.
            ScheduleTwoStationsHistory currentSearch = new ScheduleTwoStationsHistory(line, startStationPicked, endStationPicked);
            String cacheId = currentSearch.getCacheId();
            //cacheId is used instead of the object itself for remove() and contains()
            if (ScheduleTwoStationsHistoryManager.getInstance().contains(cacheId)) {
                // Removing an existing entry with the same cacheId before put keeps one entry per
                // search.
                ScheduleTwoStationsHistoryManager.getInstance().remove(cacheId);
            }

            ScheduleTwoStationsHistoryManager.getInstance().put(currentSearch);
        }
    };

    private boolean isFormCompleted() {
        // The search requires both stops.
        return startStationPicked != null && endStationPicked != null;
    }

    private void onStartStationSet() {
        // A null start leaves the departure text as it was, but the arrival is still reset below.
        if (startStationPicked != null) {
            binding.startStationText.setText(startStationPicked.getName());
            setStationState(binding.startStationTextContainer, binding.startStationText, EditTextState.SELECTED);
        }
        // Only the arrival text is cleared here; callers set or null endStationPicked themselves.
        binding.endStationText.setText(null);
        setStationState(binding.endStationTextContainer, binding.endStationText, EditTextState.READY);
        updateSearchButtonDisplay();
    }

    private void onEndStationSet() {
        // A null arrival leaves the field READY and the search disabled.
        if (endStationPicked != null) {
            binding.endStationText.setText(endStationPicked.getName());
            setStationState(binding.endStationTextContainer, binding.endStationText, EditTextState.SELECTED);
        }

        updateSearchButtonDisplay();
    }

    private void setStationState(final TextInputLayout layout, final TextInputEditText text, final EditTextState currentState) {
        //set colors independent of current state
        text.setTextColor(ContextCompat.getColor(requireContext(), R.color.search_hint_color));
        text.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.search_hint_color));
        layout.setBoxStrokeColor(ContextCompat.getColor(requireContext(), R.color.search_hint_color));

        //set background color dependent of currentState
        if (currentState == EditTextState.DISABLED) {
            // DISABLED changes only the background colour.
            layout.setBoxBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_light));
        } else if (currentState == EditTextState.READY) {
            layout.setForeground(ContextCompat.getDrawable(requireContext(), CompatsKt.resolveAttribute(requireContext(), android.R.attr.selectableItemBackground)));
            layout.setBoxBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
        } else { //EditTextState.SELECTED
            // SELECTED is READY plus a dark stroke and dark text.
            layout.setForeground(ContextCompat.getDrawable(requireContext(), CompatsKt.resolveAttribute(requireContext(), android.R.attr.selectableItemBackground)));
            layout.setBoxBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
            layout.setBoxStrokeColor(ContextCompat.getColor(requireContext(), R.color.grey_dark));
            text.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_dark));
        }
    }

    private void updateSearchButtonDisplay() {
        boolean activated = isFormCompleted();
        // Called after every change to either stop, so the button state follows isFormCompleted.
        binding.searchButton.setEnabled(activated);
    }

    /**
     * The three visual states of a stop field: greyed out, waiting for a pick, or showing a picked
     * stop.
     */
    enum EditTextState {
        DISABLED,
        READY,
        SELECTED
    }
}
