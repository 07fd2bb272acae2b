package com.is.android.domain;

import com.is.android.domain.schedules.nextdepartures.NextDeparturesWalkToPath;
import com.is.android.domain.schedules.nextdepartures.v3.SchedulesStopArea;

import java.util.ArrayList;
import java.util.List;

/**
 * Next departures answer: the stop areas with their schedules, the walking path to the first one
 * when a walk start was given, and the type of the answer ("TIMESBOARD" for station boards).
 */
public class NextDeparturesResponse {

    private String timestamp;
    private String nextDepartureType;
    private boolean displayDetailsDirectly;
    private List<SchedulesStopArea> stopAreas;
    private NextDeparturesWalkToPath path;

    public String getTimestamp() {
        return timestamp;
    }

    public String getNextDepartureType() {
        return nextDepartureType;
    }

    public List<SchedulesStopArea> getStopAreas() {
        return stopAreas != null ? stopAreas : new ArrayList<>();
    }

    public NextDeparturesWalkToPath getPath() {
        return path;
    }

    public boolean hasStopAreas() {
        return stopAreas != null && !stopAreas.isEmpty();
    }

    /**
     * True when the first stop area lists at least one line.
     */
    public boolean hasLines() {
        return hasStopAreas() && stopAreas.get(0).getLines() != null && !stopAreas.get(0).getLines().isEmpty();
    }

    /**
     * Set by the server when the stop has no next departures to show but a full timetable.
     */
    public boolean mustDisplayDetailsDirectly() {
        return displayDetailsDirectly;
    }
}
