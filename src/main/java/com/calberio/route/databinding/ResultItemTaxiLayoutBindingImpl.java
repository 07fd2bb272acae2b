/*
 * Backs the taxi row binding. The text view is found by id at construction, a dirty-bit mask
 * records what changed, and executeBindings turns the step's minimum and maximum waiting times
 * into one line of text. invalidateAll, setData and setVariable only mark bits and request a
 * rebind; the view writes happen later, in executeBindings. The mask is read and written under
 * synchronized(this), and each pass copies and clears it before touching views.
 */
package com.calberio.route.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calberio.route.BR;
import com.calberio.route.R;

/**
 * Dirty bit 0x1 means the step changed and 0x2 a full rebind.
 */
public class ResultItemTaxiLayoutBindingImpl extends ResultItemTaxiLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings builds.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Every view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.taxiWaitingTime, 1);
    }

    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    @SuppressLint("RestrictedApi")
    public ResultItemTaxiLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at index 0 and taxiWaitingTime at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ResultItemTaxiLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first pass, which fills the text once data is present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data belongs to this layout; any other id returns false and changes nothing. A
        // value of another type fails the cast.
        if (BR.data == variableId) {
            setData((com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Taxi) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Taxi Data) {
        // The field is written before the bit is set, so the pass that sees the bit reads the new
        // step.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed, so no field change can dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy, then clear, under the lock: a setData during the pass sets a fresh bit and
            // triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Taxi data = mData;
        // 0x3 covers both the data bit and the full-rebind bit. With null data, the old text
        // stays.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            android.content.res.Resources resources = getRoot().getResources();
            Integer minTime = data.getMinTime();
            Integer maxTime = data.getMaxTime();
            // Times are in seconds. Both bounds give a range, one gives that time, none gives no text.
            if (minTime != null && maxTime != null) {
                // For example, minTime 300 and maxTime 900 each go through the minutes formatter
                // and fill the two placeholders of route_result_taxi_waiting_time.
                this.taxiWaitingTime.setText(resources.getString(R.string.route_result_taxi_waiting_time,
                    com.calberio.core.util.date.CoreFormatTools.formatDurationToDisplayAsMinutes(minTime, resources),
                    com.calberio.core.util.date.CoreFormatTools.formatDurationToDisplayAsMinutes(maxTime, resources)));
            } else if (minTime != null || maxTime != null) {
                // For example, minTime null and maxTime 600 shows only the formatted 600 seconds,
                // with no range string.
                this.taxiWaitingTime.setText(com.calberio.core.util.date.CoreFormatTools.formatDurationToDisplayAsMinutes(
                    minTime != null ? minTime : maxTime, resources));
            } else {
                // When both times are missing, any text left from a previous step is cleared.
                this.taxiWaitingTime.setText(null);
            }
        }
    }
}
