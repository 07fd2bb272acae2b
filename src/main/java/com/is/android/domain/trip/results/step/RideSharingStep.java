package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.JourneyFareInformation;
import com.is.android.domain.trip.results.Path;

import java.util.List;

/**
 * A ride in a shared car with a driver. ridesharingOperator is the operator of the journey's ride
 * sharing, origin the one the leg came from.
 */
public class RideSharingStep extends Step {

    private String ridesharingOperator;

    public RideSharingStep(Path path) {
        super(path);
    }

    private Path.RideSharingUserJourney.Vehicle getVehicle() {
        List<Path.RideSharingUserJourney> userJourneys = path.getUserjourneys();
        if (userJourneys == null || userJourneys.isEmpty()) return null;
        return userJourneys.get(0).getVehicle();
    }

    /**
     * Free seats in the car, 0 when unknown.
     */
    public int getAvailableSeats() {
        Path.RideSharingUserJourney.Vehicle vehicle = getVehicle();
        return vehicle != null ? vehicle.getAvailableSeats() : 0;
    }

    /**
     * True when the number of free seats is known.
     */
    public boolean isPlacesAvailability() {
        Path.RideSharingUserJourney.Vehicle vehicle = getVehicle();
        return vehicle != null && vehicle.getPlacesAvailability() == 1;
    }

    public JourneyFareInformation getFareInformation() {
        return path.getFareInformation();
    }

    public String getOrigin() {
        return path.getOrigin();
    }

    public String getRidesharingOperator() {
        return ridesharingOperator;
    }

    void setRidesharingOperator(String ridesharingOperator) {
        this.ridesharingOperator = ridesharingOperator;
    }
}
