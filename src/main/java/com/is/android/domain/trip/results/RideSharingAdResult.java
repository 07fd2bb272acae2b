package com.is.android.domain.trip.results;

import com.is.android.domain.network.location.Place;
import com.is.android.domain.ridesharing.ad.RideSharingAd;

/**
 * A ride sharing ad found for a journey, with where its driver picks the passenger up and drops
 * them off.
 */
public class RideSharingAdResult {

    private final RideSharingAd ad;
    private final Place pickupPlace;
    private final Place dropoffPlace;

    public RideSharingAdResult(RideSharingAd ad, Place pickupPlace, Place dropoffPlace) {
        this.ad = ad;
        this.pickupPlace = pickupPlace;
        this.dropoffPlace = dropoffPlace;
    }

    public RideSharingAd getAd() {
        return ad;
    }

    public Place getPickupPlace() {
        return pickupPlace;
    }

    public Place getDropoffPlace() {
        return dropoffPlace;
    }
}
