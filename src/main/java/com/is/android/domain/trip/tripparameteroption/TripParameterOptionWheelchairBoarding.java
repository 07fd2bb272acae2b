package com.is.android.domain.trip.tripparameteroption;

/**
 * Search only journeys that can be made in a wheelchair.
 */
public class TripParameterOptionWheelchairBoarding extends TripParameterOption<Boolean> {

    public TripParameterOptionWheelchairBoarding() {
        value = preferences().getBoolean("pref_wheelchair", false);
    }
}
