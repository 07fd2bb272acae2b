/*
 * Shows the user's favourite destinations in a RecyclerView and switches to a placeholder when
 * there are none. Users can add, edit, reorder or delete entries. onViewCreated observes the view
 * model's place list and triggers a refresh; each non-loading result is sorted by order and handed
 * to the adapter. Adding and editing open FavoriteDestinationCreateActivity with request code 90,
 * and a RESULT_OK result triggers another refresh. Reordering and deletion are offered through a
 * bottom-sheet menu per row and sent to the view model.
 */
package com.is.android.views.favorites.favoritedestinations;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu;
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem;
import com.calberio.sdk.data.commons.Status;
import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.Events;
import com.is.android.R;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import com.is.android.tools.Tools;
import com.is.android.views.favorites.FavoriteDestinationPlaceHolderLayout;
import com.is.android.views.favorites.favoritedestinations.viewmodel.FavoriteDestinationsListFragmentViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class FavoriteDestinationListFragment extends Fragment {
    /**
     * Compared against the result code in onActivityResult; the create activity has to return this
     * value, 200, for the list to be refreshed.
     */
    public static final int RESULT_OK = 200;
    private Lazy<FavoriteDestinationsListFragmentViewModel> viewModel;
    private FavoriteDestinationPlaceHolderLayout favoritePlaceHolder;
    private AsyncListDifferDelegationAdapter<IFavoritePlace> adapter;
    private ItemTouchHelper mItemTouchHelper;

    private RecyclerView favoriteRecycleView;
    private Button favButton;

    /**
     * Resolved through Koin on the first getValue() call; handed to the adapter when the view is
     * created.
     */
    private final Lazy<SDKTagManager> sdkTagManager = KoinJavaComponent.inject(SDKTagManager.class);

    private enum Direction {
        Up,
        Down
    }

    private int currentOrderIdx;

    public static FavoriteDestinationListFragment newInstance() {
        return new FavoriteDestinationListFragment();
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FavoriteDestinationListFragment() {
        // Koin supplies the view model lazily, so nothing is resolved until the first getValue()
        // call.
        viewModel = KoinJavaComponent.inject(FavoriteDestinationsListFragmentViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View view = inflater.inflate(R.layout.favorite_view_fragment, container, false);

        favoriteRecycleView = (RecyclerView) view.findViewById(R.id.container_favorite);
        favButton = (Button) view.findViewById(R.id.add_favorite_destination);
        favoritePlaceHolder = (FavoriteDestinationPlaceHolderLayout) view.findViewById(R.id.favoritePlaceHolder);

        favoriteRecycleView.setHasFixedSize(true);

        // The adapter's callbacks are Kotlin functions, so each Java lambda must return
        // Unit.INSTANCE; the second callback also receives the row position that onMenuClicked
        // works with.
        adapter = FavoriteDestinationAdapterKt.favoriteDestinationAdapter(place -> {
            onItemClicked(place);
            return Unit.INSTANCE;
        }, (place, integer) -> {
            onMenuClicked(place, integer);
            return Unit.INSTANCE;
        }, sdkTagManager.getValue());
        favoriteRecycleView.setAdapter(adapter);

        // recycle view settings
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        favoriteRecycleView.setLayoutManager(layoutManager);

        favButton.setOnClickListener(v -> launchFavoriteDestinationActivity());
        this.favoritePlaceHolder.setActionButton(view1 -> launchFavoriteDestinationActivity());
        // Until the first result arrives, the placeholder with its own add action is shown and the
        // separate add button is hidden; updateFavorites swaps them once places exist.
        this.favoritePlaceHolder.setVisibility(View.VISIBLE);
        this.favButton.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is registered before refreshFavorites() fires the trigger. Null results and
        // LOADING states are ignored, so the current list stays on screen while data loads.
        viewModel.getValue().getFavoritePlaces().observe(getViewLifecycleOwner(), (res) -> {
            if ((res != null) && (res.status != Status.LOADING)) {
                updateFavorites(res.data);
            }
        });
        viewModel.getValue().refreshFavorites();

    }

    private void launchFavoriteDestinationActivity() {
        // New favourites use the overload taking 0, while edits pass the favourite id; both share
        // request code 90, so onActivityResult treats them the same.
        startActivityForResult(FavoriteDestinationCreateActivity.getIntent(getActivity(), 0), 90);
        // The add event is tracked when the create screen is opened, whether or not a favourite is
        // finally saved.
        viewModel.getValue().getSdkTagManager().track(trackBuilder -> {
            trackBuilder.mixpanel(Events.FAVORITES_ADD.getValue(), (data) -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });

    }

    private void launchFavoriteUpdateActivity(String favoriteId) {
        startActivityForResult(FavoriteDestinationCreateActivity.getIntent(getActivity(), favoriteId), 90);
    }

    private void updateFavorites(List<IFavoritePlace> places) {
        // A null or empty list hides the RecyclerView and shows the placeholder, whose action
        // button stands in for the hidden add button.
        if ((places == null) || places.isEmpty()) {
            favoriteRecycleView.setVisibility(View.GONE);
            this.favoritePlaceHolder.setVisibility(View.VISIBLE);
            this.favButton.setVisibility(View.GONE);
        } else {

            currentOrderIdx = places.size();
            this.favoritePlaceHolder.setVisibility(View.GONE);
            this.favButton.setVisibility(View.VISIBLE);
            favoriteRecycleView.setVisibility(View.VISIBLE);

            // Copy the list of places so that it can be sorted
            List<IFavoritePlace> placesCopy = new ArrayList<>(places);
            // Sort the list by order
            Collections.sort(placesCopy, (p1, p2) -> p1.getOrder() - p2.getOrder());

            // Rows come out ascending by getOrder(): orders 3, 1, 2 are shown as 1, 2, 3, so
            // adapter positions follow the stored order that moveFavorite rewrites.
            adapter.setItems(placesCopy);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass; a cancelled create screen or any other request code leaves the
        // list as it is.
        if ((requestCode == 90) && (resultCode == RESULT_OK)) {
            viewModel.getValue().refreshFavorites();
        }
    }

    /**
     * Moves one id within the displayed order and sends the whole new id list to the view model.
     * Example: ids a, b, c with index 2 and Up give newPosition 1; removing c leaves a, b, and
     * inserting it at 1 gives a, c, b. newPosition stays in range only because onMenuClicked
     * offers Up only above position 0 and Down only above the last row.
     */
    private void moveFavorite(int index, Direction direction) {
        // calculate future position
        int newPosition;
        // if direction == up
        if (direction == Direction.Up) {
            newPosition = index - 1;
        } else { // direction == down
            newPosition = index + 1;
        }

        // get all favorite ids in their current order
        List<String> favoriteIds = new ArrayList<>();
        // Ids are read from the adapter's current, already sorted items, so index points at the
        // same row the menu was opened on.
        for (IFavoritePlace fav : adapter.getItems()) {
            favoriteIds.add(fav.getFavoriteId());
        }

        String tempFav = favoriteIds.get(index);
        favoriteIds.remove(index);
        favoriteIds.add(newPosition, tempFav);
        int finalNewPosition = newPosition;
        viewModel.getValue().updateFavoritePlaceOrder(favoriteIds).observe(getViewLifecycleOwner(), (it) -> {
            if ((it != null) && (it.status == Status.ERROR)) {
                // Only ERROR is handled here: the two rows starting at the lower of the two
                // positions are rebound, and an error toast is shown.
                adapter.notifyItemRangeChanged(Math.min(index, finalNewPosition), 2);
                Tools.toast(getContext(), getString(R.string.error_exception));
            }
        });

    }

    private void deleteFavorite(IFavoritePlace favPlace, int index) {
        // Each deletion creates and observes a new LiveData for the view's lifetime. SUCCESS and
        // ERROR each give a short toast, and other statuses give none.
        viewModel.getValue().removeFavorite(favPlace.getFavoriteId()).observe(getViewLifecycleOwner(), (res) -> {
            if (res != null) {
                if (res.status == Status.SUCCESS) {
                    Tools.toastShort(getActivity(), getString(R.string.favorite_deleted));
                } else if (res.status == Status.ERROR) {
                    Tools.toastShort(getActivity(), getString(R.string.err_add_favorite));
                }
            }
        });
    }

    public void onItemClicked(IFavoritePlace item) {
        launchFavoriteUpdateActivity(item.getFavoriteId());
    }

    /**
     * pos is the adapter position from the row's menu callback. With 3 rows, pos 0 gets Down and
     * Delete, pos 1 gets all three, and pos 2 gets Up and Delete.
     */
    public void onMenuClicked(IFavoritePlace item, int pos) {
        List<BottomSheetMenuItem> items = new ArrayList<>();
        List<IFavoritePlace> favList = adapter.getItems();
        if (pos > 0) {
            items.add(
                    new BottomSheetMenuItem(null,
                            R.string.reorder_up,
                            R.color.black,
                            null,
                            () -> {
                                moveFavorite(pos, Direction.Up);
                                return Unit.INSTANCE;
                            }));
        }

        if (pos < (favList.size() - 1)) {
            items.add(new BottomSheetMenuItem(null,
                    R.string.reorder_down,
                    R.color.black,
                    null,
                    () -> {
                        moveFavorite(pos, Direction.Down);
                        return Unit.INSTANCE;
                    }));
        }

        items.add(new BottomSheetMenuItem(null,
                R.string.delete,
                R.color.black,
                null,
                () -> {
                    deleteFavorite(item, pos);
                    return Unit.INSTANCE;
                }));

        // requireActivity() throws if the fragment is not attached, and the cast requires the host
        // to be an AppCompatActivity.
        BottomSheetMenu.show((AppCompatActivity) requireActivity(), items);
    }
}
