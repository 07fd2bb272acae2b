package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * A walk between two places.
 */
public class WalkStep extends Step {

    public WalkStep(Path path) {
        super(path);
    }
}
