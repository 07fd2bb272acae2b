/*
 * Holds a stop area's next departures, where types names which of lines, directs and departures
 * are filled. The isType methods search types case-insensitively, so one response can answer true
 * to several of them.
 */
package com.is.android.domain.schedules.nextdepartures.v3;

import com.is.android.domain.network.location.stop.StopArea;

import java.util.List;

/**
 * The next departures of a stop area. types tells which lists are filled: "DIRECT" for directs
 * (towards toStopArea), "LINE" for lines and "TIMESBOARD" for departures.
 */
public class SchedulesStopArea {

    public static final String TYPE_DIRECT = "DIRECT";
    public static final String TYPE_LINE = "LINE";
    public static final String TYPE_TIMESBOARD = "TIMESBOARD";

    private StopArea stopArea;
    /**
     * The destination stop area that the directs lead to.
     */
    private StopArea toStopArea;
    private List<String> types;
    private List<SchedulesLinesDirections> lines;
    private List<SchedulesDirect> directs;
    private List<SchedulesDirect> departures;

    public StopArea getStopArea() {
        return stopArea;
    }

    public StopArea getToStopArea() {
        return toStopArea;
    }

    public List<String> getTypes() {
        return types;
    }

    public List<SchedulesLinesDirections> getLines() {
        return lines;
    }

    public List<SchedulesDirect> getDirects() {
        return directs;
    }

    public List<SchedulesDirect> getDepartures() {
        return departures;
    }

    public boolean isTypeDirect() {
        return hasType(TYPE_DIRECT);
    }

    public boolean isTypeLine() {
        return hasType(TYPE_LINE);
    }

    public boolean isTypeTimesBoard() {
        return hasType(TYPE_TIMESBOARD);
    }

    private boolean hasType(String type) {
        // A null types list answers false for every type.
        if (types == null) return false;
        for (String t : types) {
            // Case-insensitive, so ["line"] makes isTypeLine true; a null element only fails to
            // match.
            if (type.equalsIgnoreCase(t)) return true;
        }
        return false;
    }
}
