/*
 * Binds the user update form: the constructor looks up 18 views (the root and 17 by id) and hands
 * them to the parent binding. Each rebind then shows or hides six field containers according to
 * the list given to setFields. setFields and invalidateAll mark their change in mDirtyFlags under
 * the object's lock and ask for a rebind. executeBindings takes those flags, clears them and
 * applies the visibility.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Shows the field groups of the UserFields set in fields. Dirty bit 0x1 is the fields, 0x2 everything.
 */
public class UserUpdateFieldsViewBindingImpl extends UserUpdateFieldsViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so these indexes, 1 to 17, must match the casts in the private constructor,
        // and 18 slots are requested.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.addressContainer, 1);
        sViewsWithIds.put(R.id.addressText, 2);
        sViewsWithIds.put(R.id.birthDate, 3);
        sViewsWithIds.put(R.id.birthdayContainer, 4);
        sViewsWithIds.put(R.id.cityText, 5);
        sViewsWithIds.put(R.id.emailContainer, 6);
        sViewsWithIds.put(R.id.emailText, 7);
        sViewsWithIds.put(R.id.firstName, 8);
        sViewsWithIds.put(R.id.icUserPhoto, 9);
        sViewsWithIds.put(R.id.lastName, 10);
        sViewsWithIds.put(R.id.nameContainer, 11);
        sViewsWithIds.put(R.id.phoneContainer, 12);
        sViewsWithIds.put(R.id.phoneNumberText, 13);
        sViewsWithIds.put(R.id.postalCodeText, 14);
        sViewsWithIds.put(R.id.radioSex, 15);
        sViewsWithIds.put(R.id.transit, 16);
        sViewsWithIds.put(R.id.transitContainer, 17);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any rebind.
     */
    private long mDirtyFlags = -1L;

    public UserUpdateFieldsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private UserUpdateFieldsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means no observable object is tracked. The views follow the parent
        // constructor's parameter order, so bindings[0], the root, goes into the item parameter
        // between the photo and last name views.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.RadioGroup) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            );
        this.item.setTag(null);
        setRootTag(root);
        // Forces a first rebind even if setFields is never called; with fields still null, all six
        // containers stay visible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending 0x1, which does no harm because
                // executeBindings tests both bits together.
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
        // Any other id leaves the binding untouched and returns false; a value that is not a List
        // makes the cast throw ClassCastException.
        if (BR.fields == variableId) {
            setFields((java.util.List) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFields(@Nullable java.util.List<com.is.android.views.user.profile.UserFields> Fields) {
        this.mFields = Fields;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fields);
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
            // Reading and clearing the flags in one locked step means a setFields call arriving
            // during this pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.is.android.views.user.profile.UserFields> fields = mFields;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean hasFields = fields != null;
            // A container shows when no list is set or when the list holds its field. For example,
            // fields = [NAME, EMAIL] shows name and email and hides the other four, and an empty
            // list hides all six.
            this.nameContainer.setVisibility(!hasFields || fields.contains(com.is.android.views.user.profile.UserFields.NAME) ? View.VISIBLE : View.GONE);
            this.phoneContainer.setVisibility(!hasFields || fields.contains(com.is.android.views.user.profile.UserFields.PHONE) ? View.VISIBLE : View.GONE);
            this.birthdayContainer.setVisibility(!hasFields || fields.contains(com.is.android.views.user.profile.UserFields.BIRTHDAY) ? View.VISIBLE : View.GONE);
            this.emailContainer.setVisibility(!hasFields || fields.contains(com.is.android.views.user.profile.UserFields.EMAIL) ? View.VISIBLE : View.GONE);
            this.addressContainer.setVisibility(!hasFields || fields.contains(com.is.android.views.user.profile.UserFields.ADDRESS) ? View.VISIBLE : View.GONE);
            this.transitContainer.setVisibility(!hasFields || fields.contains(com.is.android.views.user.profile.UserFields.TRANSIT) ? View.VISIBLE : View.GONE);
        }
    }
}
