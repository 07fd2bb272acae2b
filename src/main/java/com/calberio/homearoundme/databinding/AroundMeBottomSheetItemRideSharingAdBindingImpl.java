/*
 * Binds one RideSharingAd item onto an advert row, and only its distance comes from the item. The
 * icon, title and description are found by id and fixed in the layout. setData stores the advert,
 * sets dirty bit 0x1 and requests a rebind, and invalidateAll, called at the end of construction,
 * sets bit 0x2. executeBindings takes and clears the bits under synchronized(this) and, if either
 * is set and an advert is present, writes the distance through AroundMeDataBindingAdapters.
 */
package com.calberio.homearoundme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calberio.homearoundme.BR;
import com.calberio.homearoundme.R;
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd;
import com.calberio.homearoundme.ui.aroundme.adapter.AroundMeDataBindingAdapters;

public class AroundMeBottomSheetItemRideSharingAdBindingImpl extends AroundMeBottomSheetItemRideSharingAdBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Icon, title and description have no bound expressions, so mapBindings finds them by
        // resource id and puts them in slots 2, 3 and 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
    }

    /**
     * Slot 0 is the card, slot 1 is the view with bound expressions, the others come from sViewsWithIds.
     */
    public AroundMeBottomSheetItemRideSharingAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots hold the root and the tagged distance view, plus the three views found
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AroundMeBottomSheetItemRideSharingAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The distance view, in slot 1, is the only child with bound expressions.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Only the card and the distance view carry binding tags; the id-mapped views have none to
        // clear.
        this.cardView.setTag(null);
        this.distance.setTag(null);
        // Links the root to this binding so a later lookup on it returns this object.
        setRootTag(root);
        // Flag 0x2 forces a first pass, which writes nothing while no advert is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, dropping a pending 0x1; either bit passes the 0x3
                // mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until a binding pass clears the flags, and set again by setData.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.data gives false; a value that is not a RideSharingAd throws
        // ClassCastException.
        if (BR.data == variableId) {
            setData((RideSharingAd) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable RideSharingAd Data) {
        // Stored before the dirty bit and the notification, so the next pass reads this advert.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified now; the distance text changes only in the scheduled pass.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change callback ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under one lock, so a setData during the pass sets a new bit and
            // schedules another.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataDistance = 0;
        // Dereference Data
        RideSharingAd data = mData;

        // Nothing is bound until data is set.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
                // Example: flags 0x2 after construction pass the 0x3 mask, so a set advert has its
                // distance written; a null advert leaves the previous text.
                dataDistance = data.getDistance();
                AroundMeDataBindingAdapters.distance(this.distance, dataDistance);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
