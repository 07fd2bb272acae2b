package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * Parking the car in a park and ride to go on by public transport.
 */
public class ParkAndRideStep extends ParkStep {

    public ParkAndRideStep(Path path) {
        super(path);
    }
}
