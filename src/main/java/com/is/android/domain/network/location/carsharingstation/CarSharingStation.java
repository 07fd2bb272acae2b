package com.is.android.domain.network.location.carsharingstation;

import com.is.android.domain.network.location.Place;

/**
 * A car sharing station.
 */
public class CarSharingStation extends Place {
}
