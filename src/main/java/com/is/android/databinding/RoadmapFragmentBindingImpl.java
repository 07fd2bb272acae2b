/*
 * Binds the roadmap screen layout to a RoadMapViewModel: it shows or hides the disruption alert
 * panel from the model's visibleAlertDisruption flag and sends taps on the alert's close icon to
 * the model. Setters and change callbacks only OR bits into mDirtyFlags and ask for a rebind, and
 * executeBindings later takes and clears those bits and applies just the updates they call for.
 * Bit 0x1 marks a change of the observed flag, 0x2 a new view model and 0x4 a full refresh. The
 * constructor ends with invalidateAll so the first pass attaches the click listener and computes
 * the initial visibility.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;
import com.is.android.R;

public class RoadmapFragmentBindingImpl extends RoadmapFragmentBinding implements com.is.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array; slots 1 and 2 are absent here
        // because mapBindings finds those views by their binding tags, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timeline_fragment_container, 3);
        sViewsWithIds.put(R.id.app_bar_layout, 4);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 5);
        sViewsWithIds.put(R.id.map_fragment_container, 6);
        sViewsWithIds.put(R.id.go_guiding_roadmap, 7);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RoadmapFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RoadmapFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks, only
        // visibleAlertDisruption, registered as local field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (android.widget.Button) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.clDisruptionAlert.setTag(null);
        this.ivDisruptionAlertClose.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.is.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, since a full refresh covers every narrower bit;
                // 0x4 also passes the 0x7 mask, so visibility is recomputed as well.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.is.android.views.roadmapv2.RoadMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.is.android.views.roadmapv2.RoadMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisibleAlertDisruption((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisibleAlertDisruption(androidx.databinding.ObservableBoolean ViewModelVisibleAlertDisruption, int fieldId) {
        // Only whole-object notifications mark the binding dirty; ObservableBoolean.set reports
        // its change that way, and returning true lets the base class schedule the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, so a change that arrives during the
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.views.roadmapv2.RoadMapViewModel viewModel = mViewModel;
        boolean viewModelVisibleAlertDisruptionGet = false;
        int viewModelVisibleAlertDisruptionViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelVisibleAlertDisruption = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.visibleAlertDisruption
                    viewModelVisibleAlertDisruption = viewModel.getVisibleAlertDisruption();
                }
                // Runs even when the observable is null, so slot 0 is moved off the previous
                // model's flag whenever the model changes.
                updateRegistration(0, viewModelVisibleAlertDisruption);


                if (viewModelVisibleAlertDisruption != null) {
                    // read viewModel.visibleAlertDisruption.get()
                    viewModelVisibleAlertDisruptionGet = viewModelVisibleAlertDisruption.get();
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if(viewModelVisibleAlertDisruptionGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read viewModel.visibleAlertDisruption.get() ? View.VISIBLE : View.GONE
                viewModelVisibleAlertDisruptionViewVISIBLEViewGONE = ((viewModelVisibleAlertDisruptionGet) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: setViewModel with the flag true leaves dirty at 0x2, 0x2 & 0x7 is nonzero, and
        // the panel becomes VISIBLE; with no model the flag stays false and the panel is GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.clDisruptionAlert.setVisibility(viewModelVisibleAlertDisruptionViewVISIBLEViewGONE);
        }
        // Only bit 0x4 attaches the listener, so setViewModel alone (0x2) keeps the existing one;
        // the listener reads mViewModel at click time and follows later models.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivDisruptionAlertClose.setOnClickListener(mCallback13);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.is.android.views.roadmapv2.RoadMapViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read once into a local, so the check and the call see the same object; a
        // click while no model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onAlertDisruptionClicked();
        }
    }
}
