/*
 * Fills one menu row from a BottomSheetMenuItem and a title string, using ViewDataBinding's
 * dirty-flag scheme. setData and setTitle store their value, set their bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears the flags under the lock and updates
 * only the views whose inputs changed. The icon, its visibility and both tints follow the item,
 * while the label text follows the title. The label's original text colours are captured at
 * construction, so an item without a colour can restore them.
 */
package com.calberio.core.databinding;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calberio.core.BR;
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem;

/**
 * Binds one BottomSheetMenuItem and its title into its row. Dirty bit 0x1 means the data changed,
 * 0x2 the title and 0x4 everything is invalid.
 */
public class BottomSheetMenuItemBindingImpl extends BottomSheetMenuItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, so every bit reads dirty until the constructor's invalidateAll narrows it to
     * 0x4; zero means no binding is pending.
     */
    private long mDirtyFlags = -1L;
    /**
     * Holds the layout's own label colours, captured before any item colour is applied.
     */
    private ColorStateList mDefaultLabelColors;

    @SuppressLint("RestrictedApi")
    public BottomSheetMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slots 1 and 2 the icon and the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BottomSheetMenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.icon.setTag(null);
        this.label.setTag(null);
        this.rootView.setTag(null);
        // Must run before invalidateAll. Once a coloured item has been bound, getTextColors would
        // return that colour instead of the default.
        mDefaultLabelColors = this.label.getTextColors();
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6, so a full invalidation rebinds the icon,
                // the colours and the text.
                mDirtyFlags = 0x4L;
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
        // Returns false for any other id, which tells the caller that this layout has no such
        // variable.
        if (BR.data == variableId) {
            setData((BottomSheetMenuItem) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable BottomSheetMenuItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observed, so no field change triggers a rebind; changes arrive only
        // through the setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // binding sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer dataIcon = null;
        int dataColor = 0;
        BottomSheetMenuItem data = mData;
        java.lang.String title = mTitle;

        // 0x5 is the data bit or full invalidation. With a null item, both values keep their
        // defaults: a null icon and colour 0.
        if ((dirtyFlags & 0x5L) != 0) {
                if (data != null) {
                    // read data.icon
                    dataIcon = data.getIcon();
                    // read data.color
                    dataColor = data.getColor();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Without an icon the row shows its label alone; the colour tints both.
            if (dataIcon != null) {
                this.icon.setImageResource(dataIcon);
                this.icon.setVisibility(View.VISIBLE);
            } else {
                this.icon.setImageDrawable(null);
                this.icon.setVisibility(View.GONE);
            }
            // dataColor is a colour resource id, resolved against the root's context, and 0 means
            // no colour. For example, binding an item with colour 0 after one with a red colour
            // clears the red icon tint and restores the captured label colours.
            if (dataColor != 0) {
                int color = ContextCompat.getColor(getRoot().getContext(), dataColor);
                ImageViewCompat.setImageTintList(this.icon, ColorStateList.valueOf(color));
                this.label.setTextColor(color);
            } else {
                ImageViewCompat.setImageTintList(this.icon, null);
                this.label.setTextColor(mDefaultLabelColors);
            }
        }
        // 0x6 is the title bit or full invalidation; a null title is passed to
        // TextViewBindingAdapter unchanged.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, title);
        }
    }
}
