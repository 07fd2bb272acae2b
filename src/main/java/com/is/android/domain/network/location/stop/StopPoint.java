/*
 * A stop point, read from the server through its JSON field names or built from one of three other
 * shapes: an around-me stop point info, a stop area standing in for itself, or a stop point item
 * listed inside a stop area. Each constructor first calls the no-argument one, so every built
 * point carries the "STOPPOINT" type. Modes are kept as server strings.
 */
package com.is.android.domain.network.location.stop;

import com.google.gson.annotations.SerializedName;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.domain.aroundme.StopPointInfo;
import com.is.android.domain.network.location.line.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * A stop point: one platform or pole of a stop area, with the lines stopping there.
 */
public class StopPoint extends Stop {

    public static final String TYPE = "STOPPOINT";

    @SerializedName("extId")
    private String extId;
    @SerializedName("modes")
    private List<String> modes;
    @SerializedName("stopArea")
    private StopArea stopArea;
    @SerializedName("stopAreaId")
    private String stopareaid;
    @SerializedName("wheelchairBoarding")
    private String wheelchairboarding;
    @SerializedName("lines")
    private List<Line> lines;

    public StopPoint() {
        // Marks the object as a stop point, which the other constructors inherit by calling this
        // one first.
        setType(TYPE);
    }

    /**
     * Copies id, name, coordinates and wheelchair boarding; modes, city, lines and the stop area
     * stay null.
     */
    public StopPoint(StopPointInfo info) {
        this();
        setId(info.getId());
        setName(info.getName());
        setLat(info.getLat());
        setLon(info.getLon());
        wheelchairboarding = info.getWheelchairBoarding();
    }

    /**
     * The stop area itself as a single stop point, for a stop area listed without its points.
     */
    public StopPoint(StopArea stopArea) {
        this();
        setId(stopArea.getId());
        setName(stopArea.getName());
        setLat(stopArea.getLat());
        setLon(stopArea.getLon());
        setCity(stopArea.getCity());
        // The list is the stop area's own list, not a copy, so changing one changes the other.
        modes = stopArea.getRawModes();
        // Wheelchair boarding is not carried over from the stop area, so getWheelchairboarding
        // gives null for such a point.
        this.stopArea = stopArea;
    }

    /**
     * The stop area link is not set here, so getStopArea gives null until setStopArea is called.
     */
    public StopPoint(StopArea.StopPointItem item) {
        this();
        setId(item.getId());
        setName(item.getName());
        setLat(item.getLat());
        setLon(item.getLon());
        wheelchairboarding = item.getWheelchairBoarding();
        // Modes arrive as enum values and go back to their server strings through getMode; a null
        // list leaves modes null rather than empty.
        if (item.getModes() != null) {
            modes = new ArrayList<>();
            for (Modes mode : item.getModes()) {
                modes.add(mode.getMode());
            }
        }
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }

    /**
     * The id of the stop area of the point, when the server sends it without the stop area.
     */
    public String getStopareaid() {
        return stopareaid;
    }

    public StopArea getStopArea() {
        return stopArea;
    }

    public void setStopArea(StopArea stopArea) {
        this.stopArea = stopArea;
    }

    public String getWheelchairboarding() {
        return wheelchairboarding;
    }

    public void setWheelchairboarding(String wheelchairboarding) {
        this.wheelchairboarding = wheelchairboarding;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setLines(List<Line> lines) {
        this.lines = lines;
    }
}
