/*
 * Holds the live on-demand trip card. The static table puts live, subtitle and title at slots 1, 2
 * and 3 of the array mapBindings fills, and the root card sits at 0. The constructor casts each
 * slot to its view and then requests a first pass. A flag word guarded by the instance lock tracks
 * pending passes. setData only keeps the UserJourneyTod for getData, and executeBindings touches
 * no view.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Data binding for an on-demand trip card with its live state. The adapter fills the views itself.
 */
public class HomeBottomSheetItemUserJourneyLiveTodBindingImpl extends HomeBottomSheetItemUserJourneyLiveTodBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Example: mapBindings gets 4 slots in the public constructor, which is these three ids
        // plus the root at index 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.title, 3);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    /**
     * -1 has every bit set, so a pass is pending from construction on.
     */
    private long mDirtyFlags = -1L;

    public HomeBottomSheetItemUserJourneyLiveTodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeBottomSheetItemUserJourneyLiveTodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot must hold a TextView, or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and executeBindings resets it to 0.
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
            // Only BR.data is accepted. A value of any other class fails this cast.
            setData((com.is.android.views.home.bottomsheet.adapter.UserJourneyTod) variable);
        }
        else {
            // Any other id is refused, and false tells the caller that nothing was stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.is.android.views.home.bottomsheet.adapter.UserJourneyTod Data) {
        // Only the reference is kept. No flag is set and no rebind is requested.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing in the layout reads data, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
