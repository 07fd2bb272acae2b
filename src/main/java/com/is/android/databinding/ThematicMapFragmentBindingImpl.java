/*
 * Keeps the layer radio group in step with a ThematicMapViewModel. In mDirtyFlags, bit 0x1 marks
 * an emission of the observed selectedLayer LiveData and bit 0x2 a new view model. On every pass,
 * executeBindings re-registers the observer on the current LiveData and rebuilds the buttons only
 * when 0x2 is set. It then checks the button whose tag equals the selected value.
 */
package com.is.android.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.is.android.BR;
import com.is.android.R;
import com.is.android.views.thematicmap.model.ThematicLayer;

/**
 * Binding for thematic_map_fragment: the traffic map, its layer choice and the road alerts button. Views are found by id;
 * the layer choice has one button per layer of the view model, the selected layer checked, and a click selects its layer.
 */
public class ThematicMapFragmentBindingImpl extends ThematicMapFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map, 1);
        sViewsWithIds.put(R.id.mapTrafficAlerts, 2);
        sViewsWithIds.put(R.id.mapLayers, 3);
    }

    /**
     * All bits are set at creation, and the constructor's invalidateAll then narrows this to 0x3.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ThematicMapFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ThematicMapFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, used for the selectedLayer LiveData. Each cast is
        // guarded, so a null bindings entry leaves its field null.
        super(bindingComponent, root, 1
            , bindings[1] == null ? null : (android.widget.FrameLayout) bindings[1]
            , bindings[3] == null ? null : (android.widget.RadioGroup) bindings[3]
            , bindings[2] == null ? null : (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 covers both the selection and the view model, so the next pass rebuilds the
                // buttons and rechecks the selection.
                mDirtyFlags = 0x3L;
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
            setViewModel((com.is.android.views.thematicmap.ui.ThematicMapViewModel) variable);
        }
        else if (BR.mapViewModel == variableId) {
            setMapViewModel((com.is.android.views.thematicmap.ui.ThematicGoogleMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.is.android.views.thematicmap.ui.ThematicMapViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setMapViewModel(@Nullable com.is.android.views.thematicmap.ui.ThematicGoogleMapViewModel mapViewModel) {
        this.mMapViewModel = mapViewModel;
        // Sets no dirty bit and requests no rebind, since no view here depends on this model.
        notifyPropertyChanged(BR.mapViewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0: viewModel.selectedLayer.
        if (localFieldId == 0 && fieldId == BR._all) {
            // Marks the selection dirty. Returning true makes the base class schedule a rebind,
            // which only rechecks a button while 0x2 stays clear.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.views.thematicmap.ui.ThematicMapViewModel viewModel = mViewModel;
        LiveData<ThematicLayer> selectedLayer = viewModel != null ? viewModel.getSelectedLayer() : null;
        // Runs on every pass so the observer follows the current view model's LiveData. LiveData
        // is observed only while a lifecycle owner is set on the binding.
        updateLiveDataRegistration(0, selectedLayer);
        if ((dirtyFlags & 0x2L) != 0) {
            // Removes the old buttons first so a new view model never leaves the previous layers
            // behind. With a null view model the group stays empty.
            mapLayers.removeAllViews();
            if (viewModel != null) {
                for (ThematicLayer layer : viewModel.getLayers()) {
                    RadioButton button = new RadioButton(mapLayers.getContext());
                    button.setId(View.generateViewId());
                    button.setText(layer.getTrafficResource());
                    button.setTag(layer);
                    // A click checks the button through the RadioGroup and also asks the view
                    // model to select that layer.
                    button.setOnClickListener(v -> viewModel.selectLayer(layer));
                    mapLayers.addView(button);
                }
            }
        }
        // Runs on every pass, using the layer stored as each button's tag. findViewWithTag matches
        // tags with equals and returns null for a null tag, so with no selected value the previous
        // check stays. Example: with layers A, B and C and B selected, the second button is
        // checked.
        View selected = mapLayers.findViewWithTag(selectedLayer != null ? selectedLayer.getValue() : null);
        if (selected != null) {
            mapLayers.check(selected.getId());
        }
    }
}
