/*
 * Road map step for a taxi leg, handing out the ride hailing information straight from its path.
 */
package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * A taxi ride.
 */
public class RideHailingStep extends Step {

    public RideHailingStep(Path path) {
        super(path);
    }

    public Path.RideHailingInformation getRideHailingInfo() {
        return path.getRideHailingInformation();
    }
}
