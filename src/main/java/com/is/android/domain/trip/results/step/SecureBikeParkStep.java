package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * Leaving the bike in a secure bike park.
 */
public class SecureBikeParkStep extends Step {

    public SecureBikeParkStep(Path path) {
        super(path);
    }

    public Path.SecureBikePark getBikePark() {
        return path.getSecureBikePark();
    }
}
