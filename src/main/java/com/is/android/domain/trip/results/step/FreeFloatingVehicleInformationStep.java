package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * Where a free floating vehicle is picked up, with what the operator tells about it.
 */
public class FreeFloatingVehicleInformationStep extends Step {

    public FreeFloatingVehicleInformationStep(Path path) {
        super(path);
    }

    public Path.FreeFloatingVehicleInformation getFreeFloatingVehicleInformation() {
        return path.getFreeFloatingVehicleInformation();
    }

    /**
     * The timeline titles the step with the vehicle's operator.
     */
    @Override
    public CharSequence getTimelineTitle() {
        Path.FreeFloatingVehicleInformation information = getFreeFloatingVehicleInformation();
        return information != null ? information.getOperatorId() : super.getTimelineTitle();
    }
}
