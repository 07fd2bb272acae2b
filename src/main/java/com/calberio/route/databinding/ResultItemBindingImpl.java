/*
 * Concrete binding for result_item. mapBindings collects the views by id, and pending work is
 * tracked in mDirtyFlags under the binding's lock. setData and invalidateAll mark work and request
 * a rebind. executeBindings takes and clears the flags, and when a route is present it writes the
 * start–end time range and the walking duration. Every other view is left to code outside the
 * binding.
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
 * Dirty bit 0x1 means the route changed and 0x2 a full rebind.
 */
public class ResultItemBindingImpl extends ResultItemBinding {

    /**
     * The layout includes no other layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Every view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.distance, 1);
        sViewsWithIds.put(R.id.distanceIcon, 2);
        sViewsWithIds.put(R.id.hourDurationDescription, 3);
        sViewsWithIds.put(R.id.hourDurationValue, 4);
        sViewsWithIds.put(R.id.minuteDurationDescription, 5);
        sViewsWithIds.put(R.id.minuteDurationValue, 6);
        sViewsWithIds.put(R.id.priceDescription, 7);
        sViewsWithIds.put(R.id.priceValue, 8);
        sViewsWithIds.put(R.id.realTimePrefix, 9);
        sViewsWithIds.put(R.id.realtime, 10);
        sViewsWithIds.put(R.id.startEnd, 11);
        sViewsWithIds.put(R.id.steps, 12);
        sViewsWithIds.put(R.id.walkDuration, 13);
        sViewsWithIds.put(R.id.walkDurationGroup, 14);
    }

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    @SuppressLint("RestrictedApi")
    public ResultItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 15: index 0 holds the root and indexes 1 to 14 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ResultItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // resultRoot takes bindings[0], the root, so resultRoot and getRoot() are the same view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.calberio.core.ui.transport.UpcomingDepartureView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (org.apmem.tools.layouts.FlowLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            );
        // The layout tag is cleared from the root because it was only needed to choose this
        // binding. setRootTag then stores this binding on the root view.
        this.resultRoot.setTag(null);
        setRootTag(root);
        // This forces a first executeBindings even if setData is never called. That pass changes
        // nothing while mData is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, because 0x2 alone already makes
                // executeBindings run its whole body.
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
        // Only BR.data (1) is accepted. For example, BR.viewModel (11) returns false and its value
        // is ignored.
        if (BR.data == variableId) {
            setData((com.calberio.route.data.journey.model.JourneyItem.Result.Route) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.Route Data) {
        // The field is written outside the lock and only the flag is set inside it. The views are
        // updated later by executeBindings.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the count is 0), so no field
        // change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock. A setData arriving during the
        // pass then sets its bit again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calberio.route.data.journey.model.JourneyItem.Result.Route data = mData;
        // The mask 0x3 covers both bits. With a null route nothing is written, so after
        // setData(null) the previous times and duration stay on screen.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            android.content.Context context = getRoot().getContext();
            // getTimeFormat follows the device's 12- or 24-hour setting, so the range may read
            // "8:12 AM - 8:47 AM".
            java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
            // For example "08:12 - 08:47".
            this.startEnd.setText(timeFormat.format(data.getStartDatetime()) + " - " + timeFormat.format(data.getArrivalDatetime()));
            this.walkDuration.setText(com.calberio.core.util.date.CoreFormatTools.formatDurationToDisplayAsMinutes(
                data.getTotalTimeWalk(), context.getResources()));
        }
    }
}
