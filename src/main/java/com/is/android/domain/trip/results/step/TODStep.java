package com.is.android.domain.trip.results.step;

import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.trip.results.Path;

/**
 * A ride on a transport on demand line; bookingDuration is how long before it must be booked, in
 * minutes (0 when it need not be).
 */
public class TODStep extends Step {

    public TODStep(Path path) {
        super(path);
    }

    public Line getLine() {
        return path.getTodInformation() != null ? path.getTodInformation().getLine() : null;
    }

    public int getBookingDuration() {
        return path.getTodInformation() != null ? path.getTodInformation().getBookingDuration() : 0;
    }
}
