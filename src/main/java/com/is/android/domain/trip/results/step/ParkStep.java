package com.is.android.domain.trip.results.step;

import com.is.android.domain.network.location.parks.Park;
import com.is.android.domain.network.location.parks.Parking;
import com.is.android.domain.trip.results.Path;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

/**
 * Parking the car in a park.
 */
public class ParkStep extends Step {

    public ParkStep(Path path) {
        super(path);
    }

    public Park<Parking> getPark() {
        return path.getParking();
    }

    /**
     * Free places in the park, 0 when the park is unknown.
     */
    public int getAvailableParks() {
        return getPark() != null ? getPark().getAvailableparks() : 0;
    }

    /**
     * The timeline titles the step with the park's operator.
     */
    @Override
    public CharSequence getTimelineTitle() {
        Park<Parking> park = getPark();
        return park != null && park.getPark() != null ? park.getPark().getOperatorId() : super.getTimelineTitle();
    }

    @Override
    public TimelineStandInterface getStand() {
        return getPark();
    }
}
