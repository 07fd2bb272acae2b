/*
 * A RecyclerView adapter over a list of next-departure items, whose view types and bindings come
 * from the AdapterDelegatesManager it is given, with a getItem that checks bounds.
 */
package com.is.android.views.schedules.nextdeparturesv2;

import androidx.annotation.Nullable;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.is.android.views.schedules.nextdeparturesv2.model.base.NextDepartureAdapterInterface;

import java.util.List;

public class NextDeparturesV2Adapter extends ListDelegationAdapter<List<NextDepartureAdapterInterface>> {

    public NextDeparturesV2Adapter(AdapterDelegatesManager<List<NextDepartureAdapterInterface>> delegatesManager,
                                   List<NextDepartureAdapterInterface> items) {
        super(delegatesManager);
        setItems(items);
    }


    /**
     * Returns null instead of throwing when no list is set or the position is outside 0..size-1;
     * on a 3-item list, positions -1 and 3 both give null.
     */
    @Nullable
    public NextDepartureAdapterInterface getItem(int position) {
        int itemCount = items == null ? 0 : items.size();
        if (items == null || position < 0 || position >= itemCount) return null;
        return items.get(position);
    }
}
