package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * A ride in a chauffeur-driven car (VTC).
 */
public class VtcStep extends Step {

    public VtcStep(Path path) {
        super(path);
    }

    public Path.VtcInformation getVtcInfo() {
        return path.getVtcInformation();
    }
}
