/*
 * Concrete binding for the recent place card. The constructor collects the four id-mapped views,
 * clears the root card's tag and stores this binding there, then marks itself dirty, which
 * requests a first binding pass. A Recent passed to setData is only retained, and no observable is
 * registered. The dirty flags are therefore raised by invalidateAll and cleared by executeBindings
 * alone, each inside synchronized(this), the same lock hasPendingBindings takes.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Data binding for a recent place card. The adapter fills the views itself.
 */
public class HomeBottomSheetItemRecentBindingImpl extends HomeBottomSheetItemRecentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so icon, menu, subtitle and title take slots 1 to 4, the order the
        // private constructor casts and forwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.menu, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.title, 4);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    /**
     * Starts at -1L, all bits set, so the binding reports pending from construction on.
     */
    private long mDirtyFlags = -1L;

    public HomeBottomSheetItemRecentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root card plus four views; this count must cover the highest slot, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeBottomSheetItemRecentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clearing the tag first lets setRootTag record this binding on the root for later lookup
        // by DataBindingUtil.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes 0x2 over whatever was there; pending stays true until executeBindings
                // sets 0.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock; it schedules a later pass rather than binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any nonzero value, the starting -1L included.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data applies. Other ids return false with no effect, and a non-Recent value
        // makes the cast throw ClassCastException.
        if (BR.data == variableId) {
            setData((com.is.android.views.home.bottomsheet.adapter.Recent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.is.android.views.home.bottomsheet.adapter.Recent Data) {
        // No dirty bit and no rebind request, so a new Recent never starts a pass on its own.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing matches and the result is always false.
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
