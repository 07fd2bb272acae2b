/*
 * Shows a DockItem.Socket as type text, optional power text and availability text. setData or
 * setVariable(BR.data, …) stores the socket, ORs dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings takes and clears the mask under the lock. If either bit
 * was set, it reads type, power and isAvailable and rewrites all three views, hiding power when it
 * is null.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Binds one socket of a dock. Dirty bit 0x1 is the data, 0x2 everything.
 */
public class ChargingStationDockSocketItemBindingImpl extends ChargingStationDockSocketItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.availability, 1);
        sViewsWithIds.put(R.id.power, 2);
        // availability, power and type fill slots 1 to 3 in that order. Slot 0 is the root
        // LinearLayout, hence 4 slots.
        sViewsWithIds.put(R.id.type, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Guarded by this. It is -1 only until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ChargingStationDockSocketItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChargingStationDockSocketItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures the first pass runs even if setData is never called, which leaves all views in
        // their null-data state.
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
        if (BR.data == variableId) {
            setData((com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem.Socket) variable);
        }
        else {
            // Ids other than BR.data are refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem.Socket Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is cleared under the lock before mData is read. A setData during the pass
            // therefore re-marks 0x1 and stays pending rather than being lost.
            mDirtyFlags = 0;
        }
        com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem.Socket data = mData;

        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String dataType = null;
            java.lang.String dataPower = null;
            // With null data, type and power stay null and the flag stays false. Type is then
            // cleared, power is hidden and the socket shows as unavailable.
            boolean dataIsAvailable = false;
            if (data != null) {
                // read data.type
                dataType = data.getType();
                // read data.power
                dataPower = data.getPower();
                // read data.isAvailable
                dataIsAvailable = data.isAvailable();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.type, dataType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.power, dataPower);
            // Visibility depends only on null: an empty power string keeps the view VISIBLE with
            // no text.
            this.power.setVisibility(dataPower != null ? View.VISIBLE : View.GONE);
            // Picks one of two string resources by the flag. For example, isAvailable() false
            // gives charging_station_unavailable.
            this.availability.setText(dataIsAvailable ? R.string.charging_station_available : R.string.charging_station_unavailable);
        }
    }
}
