package com.is.android.domain.favorites.journey;

import com.is.android.domain.trip.TripParameter;
import com.is.android.domain.trip.results.Journey;

/**
 * A road map saved by the user under a name, with the search that found it.
 */
public class FavoriteJourney {

    private final Journey journey;
    private final TripParameter tripParameter;
    private final String name;

    public FavoriteJourney(Journey journey, TripParameter tripParameter, String name) {
        this.journey = journey;
        this.tripParameter = tripParameter;
        this.name = name;
    }

    public Journey getJourney() {
        return journey;
    }

    public TripParameter getTripParameter() {
        return tripParameter;
    }

    public String getName() {
        return name;
    }

    /**
     * The id of the saved journey.
     */
    public String getId() {
        return journey != null ? journey.getId() : null;
    }
}
