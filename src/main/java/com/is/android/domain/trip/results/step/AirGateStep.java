package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * Going through an airport's gates; pathSrc is the leg it comes from, with its airport.
 */
public class AirGateStep extends Step {

    public AirGateStep(Path path) {
        super(path);
    }

    public Path getPathSrc() {
        return path;
    }
}
