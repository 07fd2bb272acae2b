package com.is.android.domain.trip.results.step;

import com.is.android.domain.network.location.bikesharingstation.BikeSharingStation;
import com.is.android.domain.trip.results.Path;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

/**
 * A stop at a bike sharing station to take (next mode BIKE) or leave (next mode WALK) a bike.
 */
public class BikeSharingStationStep extends Step {

    public BikeSharingStationStep(Path path) {
        super(path);
    }

    public BikeSharingStation getBikeSharingStation() {
        return path.getBikesharingstation();
    }

    /**
     * The cost of the bike, in cents; null when unknown.
     */
    public Integer getTotalcost() {
        return getCost();
    }

    /**
     * The timeline titles the step with the station's operator.
     */
    @Override
    public CharSequence getTimelineTitle() {
        BikeSharingStation station = getBikeSharingStation();
        return station != null ? station.getOperatorid() : super.getTimelineTitle();
    }

    @Override
    public TimelineStandInterface getStand() {
        return getBikeSharingStation();
    }
}
