package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * A ride on a shared bike, between two bike sharing stations.
 */
public class BikeStep extends ExtendedInfoStep {

    public BikeStep(Path path) {
        super(path);
    }
}
