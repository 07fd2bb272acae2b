/*
 * Builds the real_time_fragment binding by mapping seven id-tagged views into an eight-slot array
 * and passing them to the base class. The view model is stored and announced through
 * notifyPropertyChanged, but no view reads it here. executeBindings only clears the dirty flags,
 * so a rebind changes nothing on screen.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Binding for real_time_fragment: the live vehicles map, the direction header and the refresh countdown. Views are found by id; the variables are only held.
 */
public class RealTimeFragmentBindingImpl extends RealTimeFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 7 in the same order as the base-class constructor parameters; slot
        // 0 holds the view whose tag is cleared in the constructor.
        sViewsWithIds.put(R.id.map, 1);
        sViewsWithIds.put(R.id.layoutStopPointDirection, 2);
        sViewsWithIds.put(R.id.noLiveVehiclesLayout, 3);
        sViewsWithIds.put(R.id.noLiveVehiclesText, 4);
        sViewsWithIds.put(R.id.loadingContainer, 5);
        sViewsWithIds.put(R.id.loadingProgressBar, 6);
        sViewsWithIds.put(R.id.loadingText, 7);
    }

    /**
     * Equal to -1L with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RealTimeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RealTimeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast only when non-null; a slot that mapBindings left empty reaches the
        // base class as null.
        super(bindingComponent, root, 0
            , bindings[1] == null ? null : (android.widget.FrameLayout) bindings[1]
            , bindings[2] == null ? null : (com.is.android.views.schedules.StopPointDirectionLayout) bindings[2]
            , bindings[3] == null ? null : (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , bindings[4] == null ? null : (android.widget.TextView) bindings[4]
            , bindings[5] == null ? null : (android.widget.LinearLayout) bindings[5]
            , bindings[6] == null ? null : (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[6]
            , bindings[7] == null ? null : (android.widget.TextView) bindings[7]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Runs after the tag of the slot-0 view is cleared; invalidateAll then marks the binding
        // pending and requests a rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.is.android.views.schedules.realtime.RealTimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.is.android.views.schedules.realtime.RealTimeViewModel viewModel) {
        // Unlike invalidateAll, this sets no dirty bit and requests no rebind; it only stores the
        // model and notifies property-change listeners.
        this.mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the same lock that invalidateAll takes, so hasPendingBindings
        // turns false only after this pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
