/*
 * Binds a ChargingStation to a card that shows its icon, title, available-station count and
 * distance. The public constructor resolves the card's views into a nine-slot array, passes them
 * to the superclass fields and schedules a first bind. setData or setVariable stores the station
 * and sets a dirty bit, and executeBindings later reads the station and pushes each value through
 * AroundMeDataBindingAdapters or the text setter. The setters and the bind pass share mData and
 * mDirtyFlags, and the flags are guarded by the instance lock.
 */
package com.calberio.homearoundme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calberio.homearoundme.BR;
import com.calberio.homearoundme.R;
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation;
import com.calberio.homearoundme.ui.aroundme.adapter.AroundMeDataBindingAdapters;

public class AroundMeBottomSheetItemChargingStationBindingImpl extends AroundMeBottomSheetItemChargingStationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These are views with an id but no bound value, placed in slots 5 to 8; slots 0 to 4 hold the
     * five views that receive data, so mapBindings is given nine slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.distance_barrier, 6);
        sViewsWithIds.put(R.id.divider_barrier, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }

    public AroundMeBottomSheetItemChargingStationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AroundMeBottomSheetItemChargingStationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Each bound view's tag is cleared, so the tags used to find it during mapping do not stay
        // on the view.
        this.cardView.setTag(null);
        this.distance.setTag(null);
        this.icon.setTag(null);
        this.nbStation.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with just the invalidate bit, so the
        // first executeBindings still passes the 0x3 test and fills every view.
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
        // Only BR.data is accepted, and any other id returns false. A value for BR.data that is
        // not a ChargingStation fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((ChargingStation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable ChargingStation Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a rebind comes only from setData or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a setData that arrives
            // during this pass sets a new bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mboundView3JavaLangStringNbStation = null;
        com.calberio.model.core.data.network.AppNetwork.Operator dataBrand = null;
        java.lang.String dataName = null;
        int dataDistance = 0;
        int dataColor = 0;
        int dataIconInt = 0;
        int nbStations = 0;

        // Dereference Data
        ChargingStation data = mData;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null station every value keeps its default: 0 for distance, colour, icon and
            // count, and null for brand and name.
            if (data != null) {
                // Data.Distance
                dataDistance = data.getDistance();
                // Data.Color
                dataColor = data.getColorRes();
                // Data.Icon
                dataIconInt = data.getIconRes();
                // Data.Brand
                dataBrand = data.getBrand();
                // Data.Name
                dataName = data.getName();
                // Data.NbStations
                nbStations = data.getNbStations();
            }
            android.content.res.Resources nbStationResources = this.nbStation.getResources();
            String nbStationNbStationsString = nbStationResources.getQuantityString(R.plurals.proximity_chargingstation_indicator_available_station_value, nbStations, Integer.valueOf(nbStations));
            // The plural form is chosen from nbStations, and the same number is formatted into it.
            // A null station gives 0, which uses the form the locale assigns to zero ("other" in
            // English).
            mboundView3JavaLangStringNbStation = nbStationResources.getQuantityString(R.plurals.proximity_chargingstation_indicator_available_station_value, nbStations, Integer.valueOf(nbStations));
        }
        if ((dirtyFlags & 0x3L) != 0) {

                AroundMeDataBindingAdapters.distance(this.distance, dataDistance);
                AroundMeDataBindingAdapters.setIconFromIconColorAndOperator(this.icon, dataIconInt, dataColor, dataBrand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nbStation, mboundView3JavaLangStringNbStation);
                // Both brand and name are passed, and the adapter decides which one the title
                // shows.
                AroundMeDataBindingAdapters.setBrandNameOrOperatorNameOrDataName(this.title, dataBrand, dataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
