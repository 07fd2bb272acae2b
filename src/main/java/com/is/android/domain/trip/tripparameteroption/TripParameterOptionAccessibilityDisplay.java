package com.is.android.domain.trip.tripparameteroption;

/**
 * Show the accessibility information of every journey.
 */
public class TripParameterOptionAccessibilityDisplay extends TripParameterOption<Boolean> {

    public TripParameterOptionAccessibilityDisplay() {
        value = preferences().getBoolean("pref_display_all_accessibilities", false);
    }
}
