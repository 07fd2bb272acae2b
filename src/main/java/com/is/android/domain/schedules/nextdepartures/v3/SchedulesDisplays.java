/*
 * Holds the times of a line towards one destination display, with its wheelchair boarding value as
 * a string.
 */
package com.is.android.domain.schedules.nextdepartures.v3;

import com.is.android.domain.schedules.nextdepartures.NextDeparture;

import java.util.List;

/**
 * The times of a line towards one destination display.
 */
public class SchedulesDisplays {

    private String display;
    private String wheelchairboarding;
    /**
     * Returned by getTimes as is, null when never filled.
     */
    private List<NextDeparture> times;

    public String getDisplay() {
        return display;
    }

    public String getWheelchairboarding() {
        return wheelchairboarding;
    }

    public List<NextDeparture> getTimes() {
        return times;
    }
}
