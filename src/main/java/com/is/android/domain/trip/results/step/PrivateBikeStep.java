package com.is.android.domain.trip.results.step;

import com.is.android.domain.network.location.BikePark;
import com.is.android.domain.trip.results.Path;

/**
 * A ride on the user's own bike; arrivalBikePark is where it can be parked at the end, with the
 * other parks nearby as its alternatives.
 */
public class PrivateBikeStep extends ExtendedInfoStep {

    public PrivateBikeStep(Path path) {
        super(path);
    }

    public BikePark getArrivalBikePark() {
        return path.getBikePark() != null ? path.getBikePark().getBikePark() : null;
    }
}
