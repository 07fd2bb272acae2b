/*
 * Keeps an error text view in step with a JourneyError. setError stores the value, raises dirty
 * bit 0x1 and asks for a rebind, and executeBindings later copies the message into errorMessage.
 * The constructor maps the inflated views into a slot array, hands errorMessage to the base class
 * and calls invalidateAll so the first pass writes the text. executeBindings reads and clears
 * mDirtyFlags in one locked step, so a bit set while a pass is running waits for the next pass.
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
 * Dirty bit 0x1 means the error changed and 0x2 a full rebind.
 */
public class ResultItemErrorBindingImpl extends ResultItemErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Every view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot number must stay below the array size passed to mapBindings, here 2, so slot 1
        // fits. Adding a view needs a bigger size.
        sViewsWithIds.put(R.id.errorMessage, 1);
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    @SuppressLint("RestrictedApi")
    public ResultItemErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ResultItemErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // With the root's layout tag cleared above, this binding is stored as the root's tag, so
        // bind() on the same view finds this object.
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
        if (BR.error == variableId) {
            setError((com.calberio.route.data.journey.model.JourneyItem.Result.JourneyError) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setError(@Nullable com.calberio.route.data.journey.model.JourneyItem.Result.JourneyError Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.error);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setError the flags read 0x1, and 0x1 & 0x3 is 1, so the text is written.
        // A null error clears the text instead of leaving the old message.
        com.calberio.route.data.journey.model.JourneyItem.Result.JourneyError error = mError;
        if ((dirtyFlags & 0x3L) != 0) {
            this.errorMessage.setText(error != null ? error.getMessage() : null);
        }
    }
}
