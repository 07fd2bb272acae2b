package com.is.android.domain.schedules.nextdepartures.v3;

import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.schedules.nextdepartures.NextDeparture;

/**
 * One departure of one line, as listed by a direct or timesboard stop area.
 */
public class SchedulesDirect {

    private Line line;
    private NextDeparture time;

    public Line getLine() {
        return line;
    }

    public NextDeparture getTime() {
        return time;
    }
}
