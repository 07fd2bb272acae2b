/*
 * Reads the stored bike speed when an option is built, falling back to the app's integer resource
 * default.
 */
package com.is.android.domain.trip.tripparameteroption;

import com.is.android.R;

/**
 * The cyclist's speed: 0 slow, 1 normal, 2 fast.
 */
public class TripParameterOptionBikeSpeed extends TripParameterOption<Integer> {

    public TripParameterOptionBikeSpeed() {
        value = readSpeed("pref_bike_speed", context().getResources().getInteger(R.integer.default_bike_speed));
    }
}
