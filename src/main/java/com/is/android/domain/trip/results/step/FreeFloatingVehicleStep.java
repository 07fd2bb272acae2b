package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * A ride on a free floating vehicle (scooter, kick scooter), with its turn-by-turn indications.
 */
public class FreeFloatingVehicleStep extends Step {

    public FreeFloatingVehicleStep(Path path) {
        super(path);
    }

    public Path.FreeFloatingVehicleInformation getFreeFloatingInfo() {
        return path.getFreeFloatingVehicleInformation();
    }
}
