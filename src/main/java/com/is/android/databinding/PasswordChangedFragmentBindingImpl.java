/*
 * Connects the connect button of password_changed_fragment to the view model through a click
 * listener. setViewModel, or setVariable with the viewModel id, stores the model, sets a dirty bit
 * and requests a rebind. executeBindings then takes and clears the flags. If either known bit is
 * set, it installs a listener that calls onConnectClicked on the model captured at that moment.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Sends a click on connect to the view model. Dirty bit 0x1 is the view model, 0x2 everything.
 */
public class PasswordChangedFragmentBindingImpl extends PasswordChangedFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.connect, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with the single
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public PasswordChangedFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PasswordChangedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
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
        if (BR.viewModel == variableId) {
            setViewModel((com.is.android.views.passwordreset.passwordchanged.PasswordChangedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.is.android.views.passwordreset.passwordchanged.PasswordChangedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ed in, so a pending full-rebind bit set by invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the clear happen under one lock, so a bit set by setViewModel on another
        // thread is either seen now or left for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.views.passwordreset.passwordchanged.PasswordChangedViewModel viewModel = mViewModel;

        // The mask 0x3 covers both bits: after setViewModel alone the flags are 0x1, and 0x1 & 0x3
        // is non-zero, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            final com.is.android.views.passwordreset.passwordchanged.PasswordChangedViewModel clickViewModel = viewModel;
            // The lambda captures the local copy, so a later model change reaches clicks only
            // after the next executeBindings; a null model clears the listener.
            this.connect.setOnClickListener(clickViewModel == null ? null : v -> clickViewModel.onConnectClicked());
        }
    }
}
