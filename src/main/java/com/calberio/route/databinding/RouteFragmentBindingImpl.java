/*
 * Backs the route screen binding, which has no variables or expressions. The constructor finds the
 * thirteen child views by id, takes the root from slot 0 and schedules one empty pass. The dirty
 * mask still follows the usual cycle: invalidateAll sets it and executeBindings clears it, so
 * hasPendingBindings reports true only until that pass runs.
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
 * Dirty bit 0x1 means a full rebind; with no variable there is nothing to bind.
 */
public class RouteFragmentBindingImpl extends RouteFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Every view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 13 match the casts in the constructor below; slot 0 is left for the root.
        sViewsWithIds.put(R.id.arriveEarlierButton, 1);
        sViewsWithIds.put(R.id.avoidGroup, 2);
        sViewsWithIds.put(R.id.avoidRecycler, 3);
        sViewsWithIds.put(R.id.errorButton, 4);
        sViewsWithIds.put(R.id.errorGroupView, 5);
        sViewsWithIds.put(R.id.leaveLaterButton, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.separatorView, 8);
        sViewsWithIds.put(R.id.tabLayout, 9);
        sViewsWithIds.put(R.id.tabLayoutGroup, 10);
        sViewsWithIds.put(R.id.timeCenterHorizontalGuideline, 11);
        sViewsWithIds.put(R.id.updateJourneyTimeContainer, 12);
        sViewsWithIds.put(R.id.viewPager, 13);
    }

    /**
     * Every bit is set until the constructor's invalidateAll narrows the mask to 0x1.
     */
    private long mDirtyFlags = -1L;

    @SuppressLint("RestrictedApi")
    public RouteFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root plus the thirteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RouteFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since the layout observes nothing, and passes slot 0 as
        // routeRootView.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            );
        // The root is routeRootView, so its tag is cleared before setRootTag writes this binding
        // on it.
        this.routeRootView.setTag(null);
        setRootTag(root);
        // Runs one pass, which only clears the pending state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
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

    /**
     * Every id returns false, so generic setVariable calls leave this binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the mask is the pass's only effect; it ends the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expression in this layout.
    }
}
