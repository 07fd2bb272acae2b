/*
 * Links the reset password views to a PasswordResetViewModel. The constructor maps tagged views
 * into an array, hands them to the parent fields and schedules a first pass. Setting a view model
 * marks a dirty bit and requests a rebind; executeBindings later takes and clears the bits and,
 * when a relevant bit is set, installs or removes the three click listeners. mDirtyFlags is the
 * state the setter and the pass share, and each access to it is made under synchronized(this).
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Sends the clicks of the form to the view model. Dirty bit 0x1 is the view model, 0x2 everything.
 */
public class ResetPasswordFragmentBindingImpl extends ResetPasswordFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array built by mapBindings; slot 0 is the root, so
        // the seven IDs need the 8 slots requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.alert, 1);
        sViewsWithIds.put(R.id.contact, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.loading, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.passwordVisibility, 6);
        sViewsWithIds.put(R.id.validate, 7);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces them with 0x2, so a
     * pass stays pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ResetPasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ResetPasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 holds the root of the loading layout, so it is wrapped by
        // ResetPasswordLoadingBinding.bind instead of being cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , ResetPasswordLoadingBinding.bind((View) bindings[4])
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so any earlier bits are dropped in favour of 0x2.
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
        // Only viewModel is accepted; other IDs return false, and a value of the wrong type makes
        // the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.is.android.views.passwordreset.PasswordResetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.is.android.views.passwordreset.PasswordResetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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
        // Copying and clearing under the lock lets a setViewModel that runs during this pass set a
        // fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.views.passwordreset.PasswordResetViewModel viewModel = mViewModel;

        // After setViewModel the flags are 0x1 and after invalidateAll they are 0x2; either passes
        // the 0x3 mask and rebuilds the listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            // The lambdas capture this copy; with a null view model each of the three listeners is
            // removed instead.
            final com.is.android.views.passwordreset.PasswordResetViewModel clickViewModel = viewModel;
            this.validate.setOnClickListener(clickViewModel == null ? null : v -> clickViewModel.onValidateClicked());
            this.passwordVisibility.setOnClickListener(clickViewModel == null ? null : v -> clickViewModel.onPasswordVisibleClicked());
            this.contact.setOnClickListener(clickViewModel == null ? null : v -> clickViewModel.onContactUsClicked());
        }
    }
}
