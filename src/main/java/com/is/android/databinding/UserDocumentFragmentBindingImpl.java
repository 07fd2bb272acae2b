/*
 * Concrete binding for the document status screen: it maps three views with ids and, on each
 * rebind, reads statusKyc from the bound UserDocumentStatus. It passes that value to two
 * UserProfileBindingAdapters methods that set the title and the description. setData and
 * invalidateAll only update mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears the flags and does the view work; the upload button is mapped
 * but not touched here.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Binds the status of the document through UserProfileBindingAdapters. Dirty bit 0x1 is the data, 0x2 everything.
 */
public class UserDocumentFragmentBindingImpl extends UserDocumentFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the ids' alphabetical order, which is also the order of the super
        // constructor arguments: statusDescription 1, statusTitle 2, uploadButton 3.
        sViewsWithIds.put(R.id.statusDescription, 1);
        sViewsWithIds.put(R.id.statusTitle, 2);
        sViewsWithIds.put(R.id.uploadButton, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set at first; invalidateAll in the constructor replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public UserDocumentFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the LinearLayout root at 0 plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserDocumentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first rebind call both adapters even if no status is ever set, passing a null
        // StatusKyc in that case.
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
        // Returns false for any id other than BR.data; a non-null value of another type fails the
        // cast with ClassCastException.
        if (BR.data == variableId) {
            setData((com.calberio.model.authentication.data.profile.UserDocumentStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.calberio.model.authentication.data.profile.UserDocumentStatus Data) {
        this.mData = Data;
        synchronized(this) {
            // OR rather than plain assignment, so a pending full invalidation (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells listeners on this binding that data changed; requestRebind
        // then asks the library to run executeBindings.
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
            // Taking and clearing the flags together under the lock means a change made while the
            // views are being updated marks the binding dirty again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calberio.model.authentication.data.profile.UserDocumentStatus data = mData;

        if ((dirtyFlags & 0x3L) != 0) {
            com.calberio.model.authentication.data.profile.StatusKyc dataStatusKyc = null;
            // A null status is not skipped: the adapters still run and receive null.
            if (data != null) {
                // read data.statusKyc
                dataStatusKyc = data.getStatusKyc();
            }
            // Both adapters get the same statusKyc value, read once above, so title and
            // description always come from one snapshot of the status.
            com.is.android.views.user.profile.UserProfileBindingAdapters.setDocumentStatusTitle(this.statusTitle, dataStatusKyc);
            com.is.android.views.user.profile.UserProfileBindingAdapters.setDocumentStatusDescription(this.statusDescription, dataStatusKyc);
        }
    }
}
