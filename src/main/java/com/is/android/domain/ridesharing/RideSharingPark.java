package com.is.android.domain.ridesharing;

import com.is.android.domain.network.location.Place;

/**
 * A car park for ride sharing: a place where drivers and passengers meet.
 */
public class RideSharingPark extends Place {
}
