/*
 * Turns a SettingsItem.SeekBar into a title, a value text and a bar position. setData stores the
 * item and requests a rebind. executeBindings snapshots and clears the flags under the lock, reads
 * the title, progress, step and unit, and writes all three views. Progress is in the item's own
 * units while the bar counts steps, so the bar gets progress divided by step.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Binds the title, the value and the position of the bar, which counts steps. Dirty bit 0x1 is the data, 0x2 everything.
 */
public class SettingsItemSeekBarBindingImpl extends SettingsItemSeekBarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Three children are mapped to slots 1 to 3 in field order; with the root in slot 0, the
        // constructor passes 4.
        sViewsWithIds.put(R.id.distance, 1);
        sViewsWithIds.put(R.id.seekBar, 2);
        sViewsWithIds.put(R.id.title, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public SettingsItemSeekBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingsItemSeekBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.SeekBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Only BR.data is accepted. Other ids return false, and a value of another type throws
        // ClassCastException.
        if (BR.data == variableId) {
            setData((com.is.android.data.settings.SettingsItem.SeekBar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.is.android.data.settings.SettingsItem.SeekBar Data) {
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
            mDirtyFlags = 0;
        }
        com.is.android.data.settings.SettingsItem.SeekBar data = mData;

        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String dataTitle = null;
            int dataProgress = 0;
            // Step defaults to 1 so a null item still divides cleanly, putting the bar at 0 from a
            // progress of 0.
            int dataStep = 1;
            java.lang.String dataUnit = null;
            if (data != null) {
                // read data.title
                dataTitle = data.getTitle();
                // read data.progress
                dataProgress = data.getProgress();
                // read data.step
                dataStep = data.getStep();
                // read data.unit
                dataUnit = data.getUnit();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataTitle);
            // The number and the unit are joined with no space. For example, progress 500 and unit
            // "m" give "500m", and a null unit gives just "500".
            this.distance.setText(dataProgress + (dataUnit != null ? dataUnit : ""));
            // A step of 0 would throw ArithmeticException in the division, so in that case the bar
            // is left where it was.
            if (dataStep != 0) {
                // Integer division drops any remainder: progress 250 with step 100 puts the bar at
                // 2, and progress 250 with step 50 puts it at 5.
                this.seekBar.setProgress(dataProgress / dataStep);
            }
        }
    }
}
