package com.is.android.domain.network.location.parks;

/**
 * A park and ride: a car park next to public transport.
 */
public class ParkAndRide extends Park<Parking> {

    public static final String TYPE = "PARKANDRIDE";

    public ParkAndRide() {
        setType(TYPE);
    }
}
