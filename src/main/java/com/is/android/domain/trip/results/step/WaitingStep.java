package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * A wait at a stop before the next step.
 */
public class WaitingStep extends Step {

    public WaitingStep(Path path) {
        super(path);
    }
}
