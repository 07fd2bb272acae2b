/*
 * Reads the stored walk speed once, in the constructor, so existing instances miss later
 * preference changes.
 */
package com.is.android.domain.trip.tripparameteroption;

import com.is.android.R;

/**
 * The walker's speed: 0 slow, 1 normal, 2 fast.
 */
public class TripParameterOptionWalkSpeed extends TripParameterOption<Integer> {

    public TripParameterOptionWalkSpeed() {
        value = readSpeed("pref_walk_speed", context().getResources().getInteger(R.integer.default_walk_speed));
    }
}
