package com.is.android.domain.schedules.nextdepartures.v3;

import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.schedules.nextdepartures.NextDeparture;

import java.util.List;

/**
 * The schedules of one line at a stop area. type says which list is filled: "DIRECTION" for
 * directions, "DISPLAY" for displays and "TIMES" for times. error holds the server's error code
 * when the line has no schedules.
 */
public class SchedulesLinesDirections {

    public static final String TYPE_DIRECTION = "DIRECTION";
    public static final String TYPE_DISPLAY = "DISPLAY";
    public static final String TYPE_TIMES = "TIMES";

    private Line line;
    private String type;
    private String error;
    private List<SchedulesDirections> directions;
    private List<SchedulesDisplays> displays;
    private List<NextDeparture> times;

    public Line getLine() {
        return line;
    }

    public String getType() {
        return type;
    }

    public String getError() {
        return error;
    }

    public List<SchedulesDirections> getDirections() {
        return directions;
    }

    public List<SchedulesDisplays> getDisplays() {
        return displays;
    }

    public List<NextDeparture> getTimes() {
        return times;
    }

    public boolean isTypeDirection() {
        return TYPE_DIRECTION.equalsIgnoreCase(type);
    }

    public boolean isTypeDisplay() {
        return TYPE_DISPLAY.equalsIgnoreCase(type);
    }

    public boolean isTypeTimes() {
        return TYPE_TIMES.equalsIgnoreCase(type);
    }
}
