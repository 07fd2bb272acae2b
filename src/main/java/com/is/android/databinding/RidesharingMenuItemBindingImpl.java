/*
 * Shows a RidesharingMenuItem in the row. setData stores the item and marks bit 0x1.
 * executeBindings, run later through requestRebind, reads the item's icon and label resource IDs
 * and applies them to the two views. The constructor starts with a full invalidation, so the first
 * pass runs even before data is set.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Binds the icon and the label of the entry. Dirty bit 0x1 is the data, 0x2 everything.
 */
public class RidesharingMenuItemBindingImpl extends RidesharingMenuItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.label, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public RidesharingMenuItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root in slot 0, icon in slot 1 and label in slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RidesharingMenuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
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
        // Only BR.data is accepted; other IDs return false, and a value that is not a
        // RidesharingMenuItem makes the cast throw ClassCastException.
        if (BR.data == variableId) {
            setData((com.is.android.views.ridesharing.RidesharingMenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.is.android.views.ridesharing.RidesharingMenuItem Data) {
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
            // Copying and clearing the flags under the lock lets a setData that runs during this
            // pass set a new bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.views.ridesharing.RidesharingMenuItem data = mData;

        // After setData the flags are 0x1 and after invalidateAll they are 0x2; both pass the 0x3
        // mask.
        if ((dirtyFlags & 0x3L) != 0) {
            // With null data both IDs stay 0, so setImageResource(0) leaves the icon empty.
            int dataIcon = 0;
            int dataLabel = 0;
            if (data != null) {
                // read data.icon
                dataIcon = data.getIcon();
                // read data.label
                dataLabel = data.getLabel();
            }
            this.icon.setImageResource(dataIcon);
            // A label ID of 0 skips setText, so the label keeps its previous text; after data is
            // set to null, the old label stays while the icon is cleared.
            if (dataLabel != 0) {
                this.label.setText(dataLabel);
            }
        }
    }
}
