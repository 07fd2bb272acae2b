/*
 * Binds a RidesharingAdItem to a thirteen-view card layout, writing its name, endpoints, dates,
 * mode label and price into text views. The constructor takes each view from the mapped array by
 * index, clears the tags on the bound views and calls invalidateAll so that the first frame is
 * bound. setData stores the item and sets a dirty bit. executeBindings later copies and clears the
 * flags under the object lock, reads each field of the item once and pushes the values to the
 * views through binding adapters. mDirtyFlags is the only shared state, and every read or write of
 * it happens inside a synchronized block.
 */
package com.is.android.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calberio.model.core.data.serveractionsviews.ridesharingaddetail.RidesharingAdItem;
import com.is.android.BR;
import com.is.android.R;

public class MaasRidesharingAdItemBindingImpl extends MaasRidesharingAdItemBinding {

    /**
     * No included layouts exist, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expressions to their slot in the bindings array. The
     * constructor reads the guidelines, brand icon, distance text and arrow back out of slots 8 to
     * 12 by these same indexes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startGuideline, 8);
        sViewsWithIds.put(R.id.endGuideline, 9);
        sViewsWithIds.put(R.id.brandIcon, 10);
        sViewsWithIds.put(R.id.distance, 11);
        sViewsWithIds.put(R.id.arrow, 12);
    }

    /**
     * Bit 0x1 means the data changed and bit 0x2 means everything must be rebound. The initial
     * value -1 has every bit set until invalidateAll overwrites it.
     */
    private long mDirtyFlags = -1L;

    @SuppressLint("RestrictedApi")
    public MaasRidesharingAdItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the total number of view slots, indexes 0 through 12, matching the highest index
        // used in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MaasRidesharingAdItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // react to. The cast arguments must stay in the exact order of the superclass
        // constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the eight views that receive expressions, plus the root, before
        // setRootTag attaches this binding to the root.
        this.description.setTag(null);
        this.endDate.setTag(null);
        this.from.setTag(null);
        this.priceValue.setTag(null);
        this.rootView.setTag(null);
        this.startDate.setTag(null);
        this.title.setTag(null);
        this.to.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass writes every view, even while mData is still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone still passes the 0x3 mask in executeBindings,
                // so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether the data bit or the full-refresh bit, means a binding pass
            // is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.data is the only variable id accepted. Any other id leaves the state untouched and
        // returns false.
        if (BR.data == variableId) {
            // A value that is not a RidesharingAdItem throws ClassCastException here.
            setData((RidesharingAdItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable RidesharingAdItem Data) {
        // mData is written outside the lock; only the flag update is synchronized.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the data property first, then schedules the pass that will consume
        // the 0x1 bit.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setData that arrives during
        // binding sets a fresh bit for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataModeNameRes = 0;
        java.lang.String dataTo = null;
        double dataPrice = 0.0;
        java.lang.String dataFrom = null;
        com.calberio.model.core.data.network.AppNetwork.Operator dataOperator = null;
        java.util.Date dataDepartureDate = null;
        com.calberio.model.core.data.serveractionsviews.ridesharingaddetail.RidesharingAdItem data = mData;
        java.util.Date dataArrivalDate = null;
        java.lang.String dataOperatorPrimaryColor = null;
        java.lang.String dataName = null;


        // The 0x3 mask accepts either bit. For example, flags 0x2 from invalidateAll give 0x2 &
        // 0x3 = 2, which is nonzero, so the fields are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, every local keeps its default: resource id 0, null strings and
                // dates, and price 0.0.
                if (data != null) {
                    // read data.modeNameRes
                    dataModeNameRes = data.getModeNameRes();
                    // read data.to
                    dataTo = data.getTo();
                    // read data.price
                    dataPrice = data.getPrice();
                    // read data.from
                    dataFrom = data.getFrom();
                    // read data.operator
                    dataOperator = data.getOperator();
                    // read data.departureDate
                    dataDepartureDate = data.getDepartureDate();
                    // read data.arrivalDate
                    dataArrivalDate = data.getArrivalDate();
                    // read data.name
                    dataName = data.getName();
                }


                // The operator can be null even when data is not. In that case the color stays
                // null and is passed as null to the price adapter.
                if (dataOperator != null) {
                    // read data.operator.primaryColor
                    dataOperatorPrimaryColor = dataOperator.getPrimaryColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This int overload of setText treats dataModeNameRes as a string resource id, not as
            // a number to display.
            this.description.setText(dataModeNameRes);
            com.is.android.views.serveractionviews.ridesharingaddetail.RidesharingBindingAdapter.date(this.endDate, dataArrivalDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.from, dataFrom);
            // The price and the operator's primary color go to a single adapter call together.
            com.is.android.views.serveractionviews.ridesharingaddetail.RidesharingBindingAdapter.ridesharingPrice(this.priceValue, dataPrice, dataOperatorPrimaryColor);
            com.is.android.views.serveractionviews.ridesharingaddetail.RidesharingBindingAdapter.date(this.startDate, dataDepartureDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.to, dataTo);
        }
    }
}
