package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * The stay at the via place the user asked the journey to go through; its duration is the time
 * spent there.
 */
public class ViaStep extends Step {

    public ViaStep(Path path) {
        super(path);
    }
}
