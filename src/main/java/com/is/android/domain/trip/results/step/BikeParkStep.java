package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * Leaving the user's own bike in a bike park.
 */
public class BikeParkStep extends Step {

    public BikeParkStep(Path path) {
        super(path);
    }

    public Path.BikeParkWrapper getBikePark() {
        return path.getBikePark();
    }
}
