package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * Getting into (RIDESHARINGCHECKIN) or out of (RIDESHARINGCHECKOUT) a shared car.
 */
public class RideSharingCheckInAndOutStep extends Step {

    public RideSharingCheckInAndOutStep(Path path) {
        super(path);
    }
}
