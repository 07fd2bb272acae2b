/*
 * Binds one flight departure to a row of five text views through the data-binding runtime.
 * mapBindings supplies the views, the constructor clears their tags and calls invalidateAll to
 * mark everything dirty, and setData marks the data bit and requests a rebind. executeBindings
 * atomically takes and clears the dirty flags, then reads company, flight ID, destination label,
 * boarding-status name and departure time from the departure, skipping any null link. It writes
 * those values through binding adapters.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.is.android.BR;

public class FlightScheduleDepartureItemBindingImpl extends FlightScheduleDepartureItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * All bits set means the binding is dirty from construction; invalidateAll in the constructor
     * then narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FlightScheduleDepartureItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: index 0 for the ConstraintLayout root and 1 to 5 for the text
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FlightScheduleDepartureItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are tracked, matching the empty onFieldChange. Array
        // slots map by position to the superclass parameters: 5 airline, 4 boardingStatus, 3 id, 2
        // label, 0 rootView, 1 time.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.airline.setTag(null);
        this.boardingStatus.setTag(null);
        this.id.setTag(null);
        this.label.setTag(null);
        this.rootView.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, which with mData still null hands null to every
        // view setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of the full-rebind bit; a pending 0x1 is overwritten, but both
                // bits lead to the same full rebind.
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
        // Any variable ID other than BR.data returns false; a non-Departure value for BR.data
        // fails the cast with ClassCastException.
        if (BR.data == variableId) {
            setData((com.is.android.data.schedules.model.FlightSchedule.Departure) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.is.android.data.schedules.model.FlightSchedule.Departure Data) {
        this.mData = Data;
        synchronized(this) {
            // The data bit is set under the lock that executeBindings also takes, so the change
            // shows up either in the current pass or in the next one.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its data property changed; requestRebind then
        // queues executeBindings.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to 0 under the lock means a setData arriving during binding sets
            // bit 0x1 again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.is.android.data.schedules.model.FlightSchedule.Label dataDestination = null;
        com.is.android.data.schedules.model.FlightSchedule.Flight dataFlight = null;
        java.lang.String dataFlightDepartureDateTime = null;
        java.lang.String dataFlightBoardingStatusName = null;
        com.is.android.data.schedules.model.FlightSchedule.BoardingStatus dataFlightBoardingStatus = null;
        java.lang.String dataDestinationLabel = null;
        java.lang.String dataFlightDepartureCompany = null;
        com.is.android.data.schedules.model.FlightSchedule.Departure data = mData;
        java.lang.String dataFlightId = null;

        // Example: a fresh binding given data has flags 0x2 | 0x1 = 0x3, which passes this test;
        // once executeBindings has cleared them to 0, a later pass writes nothing until a bit is
        // set again.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null departure leaves every value null, and a null destination, flight or
                // boarding status likewise leaves its derived string null.
                if (data != null) {
                    // read data.destination
                    dataDestination = data.getDestination();
                    // read data.company
                    dataFlightDepartureCompany = data.getCompany();
                    // read data.flight
                    dataFlight = data.getFlight();
                    // read data.departureDateTime
                    dataFlightDepartureDateTime = data.getDepartureDateTime();
                    // read data.boardingStatus
                    dataFlightBoardingStatus = data.getBoardingStatus();
                }


                if (dataDestination != null) {
                    // read data.destination.label
                    dataDestinationLabel = dataDestination.getLabel();
                }
                if (dataFlight != null) {
                    // read data.flight.id
                    dataFlightId = dataFlight.getId();
                }
                if (dataFlightBoardingStatus != null) {
                    // read data.boardingStatus.name()
                    dataFlightBoardingStatusName = dataFlightBoardingStatus.name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.airline, dataFlightDepartureCompany);
            // The row's label shows the destination, and the time field gets the departure
            // date-time string; the boarding status is passed as its name() string to the
            // FlightsBindingAdapters setter.
            com.is.android.views.schedules.airports.flights.FlightsBindingAdapters.setBoardingStatus(this.boardingStatus, dataFlightBoardingStatusName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.id, dataFlightId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, dataDestinationLabel);
            com.is.android.views.schedules.airports.flights.FlightsBindingAdapters.setFlightDateTime(this.time, dataFlightDepartureDateTime);
        }
    }
}
