/*
 * setData, or setVariable with BR.data, stores the item and marks it dirty; data binding then
 * calls executeBindings, which copies the name and shows or hides the battery text. The name and
 * battery views are written only in executeBindings, and the dirty flags are read and changed only
 * under the object's lock.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Binds the name and battery level of the vehicle. Dirty bit 0x1 is the data, 0x2 everything.
 */
public class BikeStationAvailableItemBindingImpl extends BikeStationAvailableItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // battery goes to slot 1 and name to slot 2 of the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.battery, 1);
        sViewsWithIds.put(R.id.name, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public BikeStationAvailableItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BikeStationAvailableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root of this layout is a LinearLayout, so the cast holds.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x2, so the first pass binds even before setData: with no item, the
        // name is cleared and the battery hidden.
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
        // A variable of any other type than Available throws ClassCastException on this cast.
        if (BR.data == variableId) {
            setData((com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem.Available) variable);
        }
        else {
            // Ids other than BR.data are refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem.Available Data) {
        // mData is written before the flag is set, so the executeBindings that follows reads the
        // new item.
        this.mData = Data;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // Asks for executeBindings to run; several calls before it runs lead to one pass.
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
            mDirtyFlags = 0;
        }
        // The item is copied once after the flags are taken, so a single pass uses a single item.
        com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem.Available data = mData;

        // 0x3 matches either a new item (0x1) or a full invalidation (0x2); both redo the whole
        // row.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String dataName = null;
            java.lang.Integer dataBattery = null;
            // With no item, name and level stay null.
            if (data != null) {
                // read data.name
                dataName = data.getName();
                // read data.battery
                dataBattery = data.getBattery();
            }
            // A null name clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, dataName);
            // Without a known level, the battery row stays hidden.
            this.battery.setVisibility(dataBattery != null ? View.VISIBLE : View.GONE);
            // Example: a level of 80 is formatted into item_detail_battery_level with 80; with a
            // null level the text is not touched, only hidden.
            if (dataBattery != null) {
                this.battery.setText(this.battery.getResources().getString(R.string.item_detail_battery_level, dataBattery));
            }
        }
    }
}
