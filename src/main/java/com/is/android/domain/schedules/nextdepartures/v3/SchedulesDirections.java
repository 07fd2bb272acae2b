package com.is.android.domain.schedules.nextdepartures.v3;

import com.is.android.domain.schedules.nextdepartures.NextDeparture;

import java.util.List;

/**
 * The times of a line in one direction; terminus is set when the stop is the end of that
 * direction.
 */
public class SchedulesDirections {

    private ScheduleDirection direction;
    private List<NextDeparture> times;
    private boolean terminus;

    public ScheduleDirection getDirection() {
        return direction;
    }

    public List<NextDeparture> getTimes() {
        return times;
    }

    public boolean isTerminus() {
        return terminus;
    }
}
