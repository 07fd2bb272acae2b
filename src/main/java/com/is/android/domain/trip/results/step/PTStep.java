package com.is.android.domain.trip.results.step;

import android.graphics.Color;

import com.is.android.domain.disruptions.Disruption;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.network.location.stop.StopPoint;
import com.is.android.domain.trip.results.Path;

import java.util.Collections;
import java.util.List;

/**
 * A ride on a public transport line. steps are the stops passed between from and to; the
 * departure and arrival stop areas are those of from and to (the stops themselves when they are
 * stop areas).
 */
public class PTStep extends Step {

    public PTStep(Path path) {
        super(path);
    }

    public Line getLine() {
        return path.getVehiclejourney() != null ? path.getVehiclejourney().getLine() : null;
    }

    /**
     * The short name of the line, empty when there is no line.
     */
    public String getName() {
        Line line = getLine();
        return line != null && line.getSname() != null ? line.getSname() : "";
    }

    /**
     * The direction of the run (OUTWARD or INWARD).
     */
    public String getDirection() {
        return path.getVehiclejourney() != null ? path.getVehiclejourney().getDirection() : null;
    }

    public List<Stop> getSteps() {
        return path.getStops() != null ? path.getStops() : Collections.emptyList();
    }

    public List<Disruption> getDisruptions() {
        return path.getDisruptions() != null ? path.getDisruptions() : Collections.emptyList();
    }

    public boolean hasDisruptions() {
        return !getDisruptions().isEmpty();
    }

    @Override
    public boolean hasTimelineIntermediateSteps() {
        return !getSteps().isEmpty();
    }

    /**
     * The colour to draw the line with: the line's own, else the run's, else black.
     */
    public int getLineColorToDisplay() {
        Line line = getLine();
        String color = line != null ? line.getColoururl() : null;
        if ((color == null || color.isEmpty()) && path.getVehiclejourney() != null) {
            color = path.getVehiclejourney().getColor();
        }
        if (color == null || color.isEmpty()) return Color.BLACK;
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    private static Stop stopAreaOf(Stop stop) {
        if (stop instanceof StopPoint && ((StopPoint) stop).getStopArea() != null) {
            return ((StopPoint) stop).getStopArea();
        }
        return stop;
    }

    public String getDepartureStation() {
        Stop stopArea = stopAreaOf(getFrom());
        return stopArea != null ? stopArea.getName() : null;
    }

    public String getDepartureStopAreaId() {
        Stop stopArea = stopAreaOf(getFrom());
        return stopArea != null ? stopArea.getId() : null;
    }

    public Double getDepartureStopAreaLat() {
        Stop stopArea = stopAreaOf(getFrom());
        return stopArea != null ? stopArea.getLat() : null;
    }

    public Double getDepartureStopAreaLon() {
        Stop stopArea = stopAreaOf(getFrom());
        return stopArea != null ? stopArea.getLon() : null;
    }

    public String getArrivalStation() {
        Stop stopArea = stopAreaOf(getTo());
        return stopArea != null ? stopArea.getName() : null;
    }

    public String getArrivalStopAreaId() {
        Stop stopArea = stopAreaOf(getTo());
        return stopArea != null ? stopArea.getId() : null;
    }
}
