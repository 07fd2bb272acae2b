/*
 * Implements the bike park card binding. setData stores the item and raises a dirty bit, and the
 * rebind it requests runs executeBindings. That method pushes the item's icon, title and distance,
 * plus a fixed bike park mode label, into the views through AroundMeDataBindingAdapters. A long
 * holds the dirty flags: 0x1 for a new item and 0x2 for a full invalidation. Every read and write
 * of the flags is synchronized on the binding, so setting and draining them never interleave.
 */
package com.calberio.homearoundme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calberio.homearoundme.BR;
import com.calberio.homearoundme.R;
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikePark;
import com.calberio.homearoundme.ui.aroundme.adapter.AroundMeDataBindingAdapters;

public class AroundMeBottomSheetItemBikeParkBindingImpl extends AroundMeBottomSheetItemBikeParkBinding {

    /**
     * No included layouts and no id-only views are handed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /**
     * Slot 0 is the card, slots 1 to 4 are the views with bound expressions.
     */
    public AroundMeBottomSheetItemBikeParkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 slots from the root view, and the private constructor
        // then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AroundMeBottomSheetItemBikeParkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means no observable fields are tracked, which is why
        // onFieldChange returns false. Slot 4 becomes description, slot 3 distance, slot 1 icon
        // and slot 2 title.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find the views, then records this binding on
        // the root view.
        this.cardView.setTag(null);
        this.description.setTag(null);
        this.distance.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Raises 0x2 so the first executeBindings pass sees a change. With no item set yet, that
        // pass binds nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped, but 0x2 alone still
                // passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable is recognised, and any other id returns false without touching
        // the binding. Passing a non-BikePark value for data throws a ClassCastException at the
        // cast.
        if (BR.data == variableId) {
            setData((BikePark) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable BikePark Data) {
        // Stored before the bit is raised, so the pass this call schedules reads the new item.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on the binding that BR.data changed, then schedules executeBindings.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one synchronized block, so a bit raised after it
        // stays set for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults that never reach the views, because every adapter call sits inside the guarded
        // block.
        int dataIconRes = 0;
        int dataColorRes = 0;
        com.calberio.model.core.data.network.AppNetwork.Operator dataBrand = null;
        java.lang.String dataName = "";
        int dataDistance = 0;
        // Dereference Data
        BikePark data = mData;

        // Nothing is bound until data is set.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
                // Example: after the constructor the flags are 0x2, and 0x2 & 0x3 is nonzero, but
                // data is null, so nothing is bound. After setData(park) the flags are 0x1, so the
                // values below are read once and applied. A later setData(null) skips this block
                // and leaves the old values on screen.
                dataIconRes = data.getIconRes();
                dataColorRes = data.getColorRes();
                dataBrand = data.getBrand();
                dataName = data.getName();
                dataDistance = data.getDistance();
                // The brand is passed alongside the item's icon and color, and again with the name
                // for the title.
                AroundMeDataBindingAdapters.setIconFromIconColorAndOperator(this.icon, dataIconRes, dataColorRes, dataBrand);
                AroundMeDataBindingAdapters.setBrandNameOrOperatorNameOrDataName(this.title, dataBrand, dataName);
                AroundMeDataBindingAdapters.distance(this.distance, dataDistance);
                // The label comes from the fixed BIKEPARK mode, not from the item, so every bike
                // park shows the same description.
                AroundMeDataBindingAdapters.modeName(this.description, com.calberio.model.core.data.transport.Modes.BIKEPARK);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
