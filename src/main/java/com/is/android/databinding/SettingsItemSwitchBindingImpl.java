/*
 * Pushes the fields of a SettingsItem.Switch onto the row's views. setData stores the item, sets
 * bit 0x1 in mDirtyFlags and requests a rebind, and invalidateAll sets bit 0x2. executeBindings
 * later takes the flags and clears them under the lock, then rewrites every view from the item if
 * either bit was set. The lock guards only the flag word, so a mark made by a setter is not lost
 * against a rebind running at the same time.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

/**
 * Binds the title, description, mode icon and state of a switch row. Dirty bit 0x1 is the data, 0x2 everything.
 */
public class SettingsItemSwitchBindingImpl extends SettingsItemSwitchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array, with slot 0 left for the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.description, 1);
        sViewsWithIds.put(R.id.modeIcon, 2);
        sViewsWithIds.put(R.id.switchValue, 3);
        sViewsWithIds.put(R.id.title, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public SettingsItemSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: the root plus the four views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingsItemSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root. setRootTag then stores this
        // binding on the root so that bind can return it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill every view, even if setData is never called.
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

    /**
     * Returns false for any variable id other than BR.data, so the caller knows this layout did
     * not take the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.is.android.data.settings.SettingsItem.Switch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.is.android.data.settings.SettingsItem.Switch Data) {
        this.mData = Data;
        synchronized(this) {
            // Example: right after construction the flags are 0x2, and setData makes them 0x3. The
            // next executeBindings still does a single full pass.
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.data.settings.SettingsItem.Switch data = mData;

        // The mask 0x3 covers both the data bit and the invalidate-all bit. Every view is
        // rewritten on either bit, since all of them depend on the one data variable.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String dataTitle = null;
            java.lang.String dataDescription = null;
            com.calberio.model.core.data.transport.Modes dataMode = null;
            boolean dataChecked = false;
            boolean dataEnabled = false;
            // With null data every value keeps its default: empty title, hidden description, null
            // mode, and a switch that is unchecked and disabled.
            if (data != null) {
                // read data.title
                dataTitle = data.getTitle();
                // read data.description
                dataDescription = data.getDescription();
                // read data.mode
                dataMode = data.getMode();
                // read data.checked
                dataChecked = data.getChecked();
                // read data.enabled
                dataEnabled = data.getEnabled();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataDescription);
            this.description.setVisibility(dataDescription != null ? View.VISIBLE : View.GONE);
            com.is.android.views.settings.SettingsDataBindingAdapters.settingsModeIcon(this.modeIcon, null, dataMode, null);
            // CompoundButton.setChecked notifies any OnCheckedChangeListener on the switch when
            // the state changes, so such a listener also fires during a rebind.
            this.switchValue.setChecked(dataChecked);
            this.switchValue.setEnabled(dataEnabled);
        }
    }
}
