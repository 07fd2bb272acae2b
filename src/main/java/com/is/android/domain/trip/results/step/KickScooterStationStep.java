package com.is.android.domain.trip.results.step;

import com.is.android.domain.network.location.kickscooterstation.KickScooterStation;
import com.is.android.domain.trip.results.Path;

/**
 * A stop at a kick scooter station to take or leave a kick scooter.
 */
public class KickScooterStationStep extends Step {

    public KickScooterStationStep(Path path) {
        super(path);
    }

    public KickScooterStation getKickScooterStation() {
        return path.getKickScooterStation();
    }

    /**
     * The cost of the kick scooter, in cents; null when unknown.
     */
    public Integer getTotalcost() {
        return getCost();
    }
}
