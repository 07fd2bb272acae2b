/*
 * Backs the route toolbar binding: it observes four LiveData texts of the view model, fills the
 * from, to and via buttons from them, and routes taps on three buttons to the view model. Each
 * LiveData has its own local id, and a change on it sets a dirty bit through onFieldChange;
 * setViewModel sets bit 0x10 and invalidateAll sets 0x20. executeBindings copies and clears the
 * mask under the lock, re-registers the LiveData and rewrites the three titles on any bit. Only on
 * a full rebind does it also set the date text and the click listeners. onClick reads the current
 * view model at tap time.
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
 * Local ids 0 to 3 are the fromText, toText, viaTitle and viaText LiveData; bit 0x10 means the view
 * model changed and 0x20 a full rebind.
 */
public class RouteToolbarBindingImpl extends RouteToolbarBinding implements View.OnClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Every view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 match the constructor's casts; slot 0 is the root.
        sViewsWithIds.put(R.id.date, 1);
        sViewsWithIds.put(R.id.fromButton, 2);
        sViewsWithIds.put(R.id.options, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.swap, 5);
        sViewsWithIds.put(R.id.toButton, 6);
        sViewsWithIds.put(R.id.viaButton, 7);
        sViewsWithIds.put(R.id.viaRemove, 8);
    }

    /**
     * Every bit is set until the constructor's invalidateAll narrows the mask to 0x20.
     */
    private long mDirtyFlags = -1L;

    @SuppressLint("RestrictedApi")
    public RouteToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RouteToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields, one for each observed LiveData, with ids 0 to 3.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            );
        // The root is the rootView field, so its tag is cleared before setRootTag writes this
        // binding on it.
        this.rootView.setTag(null);
        setRootTag(root);
        // The first pass is a full rebind, which installs the listeners and the date text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Only BR.viewModel belongs to this layout; other ids return false. A value of another
        // type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.calberio.route.ui.RouteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calberio.route.ui.RouteViewModel ViewModel) {
        // Written before the bit is set, so the pass that sees 0x10 reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each LiveData read by the layout is registered under its own local id; a change marks
        // its bit dirty.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 4) {
            // For example, a change on localFieldId 2, the via title, sets 1L << 2 = 0x4.
            synchronized(this) {
                mDirtyFlags |= (1L << localFieldId);
            }
            // Returning true reports that the change concerns this binding, so the base class
            // schedules a pass.
            return true;
        }
        // Any other local id, or a change other than BR._all, is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy, then clear, under the lock: a LiveData change during the pass sets a fresh bit
            // and leads to another pass.
            mDirtyFlags = 0;
        }
        com.calberio.route.ui.RouteViewModel viewModel = mViewModel;
        String fromText = null;
        String toText = null;
        String viaTitle = null;
        String viaText = null;
        // 0x3f covers bits 0 to 5, so any LiveData change, a new view model or a full rebind
        // redoes all three titles together. For example, a change of viaText alone gives 0x8,
        // which still rewrites fromButton and toButton too.
        if ((dirtyFlags & 0x3fL) != 0) {
            // A null view model gives null LiveData, and the titles then get null values.
            androidx.lifecycle.LiveData<String> fromTextLive = viewModel != null ? viewModel.getFromText() : null;
            androidx.lifecycle.LiveData<String> toTextLive = viewModel != null ? viewModel.getToText() : null;
            androidx.lifecycle.LiveData<String> viaTitleLive = viewModel != null ? viewModel.getViaTitle() : null;
            androidx.lifecycle.LiveData<String> viaTextLive = viewModel != null ? viewModel.getViaText() : null;
            // Registered again on each pass, so a new view model moves the observers to its LiveData.
            updateLiveDataRegistration(0, fromTextLive);
            // Each call keeps the slot and LiveData in the order of the local ids listed above the
            // class.
            updateLiveDataRegistration(1, toTextLive);
            updateLiveDataRegistration(2, viaTitleLive);
            updateLiveDataRegistration(3, viaTextLive);
            // getValue returns null until a value has been set, so an empty LiveData gives a null
            // text.
            fromText = fromTextLive != null ? fromTextLive.getValue() : null;
            toText = toTextLive != null ? toTextLive.getValue() : null;
            viaTitle = viaTitleLive != null ? viaTitleLive.getValue() : null;
            viaText = viaTextLive != null ? viaTextLive.getValue() : null;
            android.content.Context context = getRoot().getContext();
            com.calberio.route.ui.RouteBindingAdapters.searchButtonTitle(this.fromButton, context.getString(R.string.route_toolbar_from), fromText);
            com.calberio.route.ui.RouteBindingAdapters.searchButtonTitle(this.toButton, context.getString(R.string.route_toolbar_to), toText);
            // A null via title is replaced with an empty label, while a null via text passes
            // through.
            com.calberio.route.ui.RouteBindingAdapters.searchButtonTitle(this.viaButton, viaTitle != null ? viaTitle : "", viaText);
        }
        // The date starts on "now"; later choices are written by the screen, so it is only set on a full
        // rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            // setViewModel alone gives 0x10, which skips this block, so a later view model neither
            // resets the date nor reinstalls the listeners.
            android.content.Context context = getRoot().getContext();
            this.date.setText(com.calberio.route.ui.RouteBindingAdapters.INSTANCE.formatDateOption(context,
                context.getString(R.string.route_toolbar_departure_date_label), context.getString(R.string.route_now)));
            // The binding is the listener for all three buttons and tells them apart by id in
            // onClick.
            this.swap.setOnClickListener(this);
            this.refresh.setOnClickListener(this);
            this.viaRemove.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The view model is read at click time; a tap while none is set does nothing.
        com.calberio.route.ui.RouteViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Ids other than the three handled below fall through with no action.
        int id = view.getId();
        if (id == R.id.swap) {
            // The tapped view is passed on to swapFromTo.
            viewModel.swapFromTo(view);
        }
        else if (id == R.id.refresh) {
            viewModel.onClickReload();
        }
        else if (id == R.id.viaRemove) {
            // Always passes index 0 to removeVia.
            viewModel.removeVia(0);
        }
    }
}
