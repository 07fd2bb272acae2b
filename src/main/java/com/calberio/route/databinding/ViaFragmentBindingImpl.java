/*
 * Connects the via_fragment views to a ViaViewModel in both directions. A new view model or a full
 * invalidation sets dirty bits and requests a rebind. executeBindings then reads the duration
 * once, registers this object as the seek bar's listener, and sets the bar and its label. After
 * that, each progress change redraws the label, and only changes made by the user are passed to
 * the view model, so the bar's own update from the model is not echoed back.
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
 * Dirty bit 0x1 means the view model changed and 0x2 a full rebind. Moving the seek bar writes the
 * duration, in minutes, back to the view model.
 */
public class ViaFragmentBindingImpl extends ViaFragmentBinding implements android.widget.SeekBar.OnSeekBarChangeListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Every view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.durationSeekBar, 1);
        sViewsWithIds.put(R.id.durationValue, 2);
        sViewsWithIds.put(R.id.validate, 3);
    }

    /**
     * Starts with every bit set so that the binding counts as pending even before the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    @SuppressLint("RestrictedApi")
    public ViaFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViaFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Forces a first executeBindings, so the bar and label show the model's duration, or 0
        // without a model, before any variable is set.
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
            setViewModel((com.calberio.route.ui.via.ViaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calberio.route.ui.via.ViaViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // bindings sets new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calberio.route.ui.via.ViaViewModel viewModel = mViewModel;
        // 0x3 covers both bits, so either a new view model or a full invalidation rebinds the bar.
        if ((dirtyFlags & 0x3L) != 0) {
            Integer duration = viewModel != null ? viewModel.getDuration() : null;
            this.durationSeekBar.setOnSeekBarChangeListener(this);
            // A missing model or a null duration shows 0. This call reaches the listener with
            // fromUser false, so the model is not written back.
            this.durationSeekBar.setProgress(duration != null ? duration : 0);
            // Called directly because setProgress does not notify the listener when the value is
            // unchanged. Reading getProgress shows the value the bar kept after clamping it to its
            // range.
            showDuration(this.durationSeekBar.getProgress());
        }
    }

    private void showDuration(int minutes) {
        // The formatter receives minutes times 60 as a long, for example 90 becomes 5400.
        this.durationValue.setText(com.calberio.core.util.date.CoreFormatTools.formatDurationToDisplay(minutes * 60L, getRoot().getResources()));
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        showDuration(progress);
        com.calberio.route.ui.via.ViaViewModel viewModel = mViewModel;
        // Programmatic updates, such as the one in executeBindings, only redraw the label.
        if (fromUser && viewModel != null) {
            viewModel.setDuration(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
    }
}
