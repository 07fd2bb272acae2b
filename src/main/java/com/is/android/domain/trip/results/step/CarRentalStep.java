package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * A drive in a rented car.
 */
public class CarRentalStep extends Step {

    public CarRentalStep(Path path) {
        super(path);
    }
}
