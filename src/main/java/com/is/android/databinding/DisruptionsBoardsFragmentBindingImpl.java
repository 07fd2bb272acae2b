/*
 * Concrete binding for disruptions_boards_fragment. The constructor maps the layout's views into
 * an eight-slot array, passes slots 1 to 7 to the parent class as typed views, tags the root and
 * requests a first binding. A single dirty flag, mDirtyFlags, tracks whether a binding pass is
 * pending and is guarded by synchronizing on this. invalidateAll raises the flag and
 * executeBindings clears it. The view model is stored and announced, but executeBindings reads no
 * variable.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Binding for disruptions_boards_fragment: the current/future toggle, the board list and its error views. Views are found by id; the variables are only held.
 */
public class DisruptionsBoardsFragmentBindingImpl extends DisruptionsBoardsFragmentBinding {

    /**
     * There are no included layouts, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the seven ids take slots 1 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.current, 1);
        sViewsWithIds.put(R.id.future, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.errorImage, 5);
        sViewsWithIds.put(R.id.errorTextView, 6);
        sViewsWithIds.put(R.id.refreshButton, 7);
    }

    /**
     * Every bit starts set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DisruptionsBoardsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DisruptionsBoardsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is null-checked before its cast, so a view missing from the layout leaves a
        // null field instead of failing here.
        super(bindingComponent, root, 0
            , bindings[1] == null ? null : (com.google.android.material.button.MaterialButton) bindings[1]
            , bindings[2] == null ? null : (com.google.android.material.button.MaterialButton) bindings[2]
            , bindings[3] == null ? null : (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , bindings[4] == null ? null : (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , bindings[5] == null ? null : (android.widget.ImageView) bindings[5]
            , bindings[6] == null ? null : (android.widget.TextView) bindings[6]
            , bindings[7] == null ? null : (com.google.android.material.button.MaterialButton) bindings[7]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Marks the root as belonging to this binding, so a later bind on the same view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Setting it marks a full rebind as pending before
                // requestRebind schedules one.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use when
            // they write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.viewModel; any other id is left unset and reported as false. An
        // object of another type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.is.android.views.disruptions.boards.DisruptionsBoardsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.is.android.views.disruptions.boards.DisruptionsBoardsViewModel viewModel) {
        this.mViewModel = viewModel;
        // Listeners of the property are notified here, but the dirty flag is not raised.
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock ends the pending state that hasPendingBindings
            // reports. No view is touched.
            mDirtyFlags = 0;
        }
    }
}
