/*
 * Marks a car leg as a step whose route comes in separate sections.
 */
package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;

/**
 * A drive.
 */
public class CarStep extends ExtendedInfoStep {

    public CarStep(Path path) {
        super(path);
    }
}
