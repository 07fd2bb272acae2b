package com.is.android.domain.network.location.stop;

import com.calberio.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.R;
import com.is.android.domain.network.location.line.Line;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * A stop area: the stop points of one station, with the lines serving it.
 */
public class StopArea extends Stop {

    public static final String TYPE = "STOPAREA";

    @SerializedName("extId")
    private String extId;
    @SerializedName("modes")
    private List<String> rawModes;
    @SerializedName("lines")
    private List<Line> linesObject;
    @SerializedName("stoppoints")
    private List<StopPointItem> stoppoints;
    @SerializedName("hasBikeStations")
    private boolean hasBikeStations;
    @SerializedName("hasParkAndRides")
    private boolean hasParkAndRides;
    @SerializedName("wheelchairBoarding")
    private String wheelchairBoarding;

    public StopArea() {
        setType(TYPE);
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    /**
     * The modes serving the stop area, as the server names them.
     */
    public List<String> getRawModes() {
        return rawModes;
    }

    public void setRawModes(List<String> rawModes) {
        this.rawModes = rawModes;
    }

    /**
     * The modes serving the stop area; a mode the application does not know is left out.
     */
    public List<Modes> getModes() {
        List<Modes> modes = new ArrayList<>();
        if (rawModes == null) return modes;
        for (String rawMode : rawModes) {
            Modes mode = Modes.Companion.fromEnumNullable(rawMode);
            if (mode != null) modes.add(mode);
        }
        return modes;
    }

    /**
     * True when bike sharing stations stand by the stop area.
     */
    public boolean hasBikeStations() {
        return hasBikeStations;
    }

    /**
     * True when park and rides stand by the stop area.
     */
    public boolean hasParkAndRides() {
        return hasParkAndRides;
    }

    /**
     * The icon telling that the stop area can be reached in a wheelchair, or -1 when it cannot or
     * the server does not tell.
     */
    public int getAccessibilityInfoResourceId() {
        if ("YES".equals(wheelchairBoarding) || "WITH_ASSISTANCE".equals(wheelchairBoarding)
                || "WITH_RESERVATION".equals(wheelchairBoarding)) {
            return R.drawable.ic_stop_area_wheelchair_accessible;
        }
        return -1;
    }

    public List<Line> getLinesObject() {
        return linesObject;
    }

    public void setLinesObject(List<Line> linesObject) {
        this.linesObject = linesObject;
    }

    public boolean hasLines() {
        return linesObject != null && !linesObject.isEmpty();
    }

    public List<StopPointItem> getStoppoints() {
        return stoppoints;
    }

    public void setStoppoints(List<StopPointItem> stoppoints) {
        this.stoppoints = stoppoints;
    }

    /**
     * The stop area's coordinates, null when the server sent none.
     */
    public LatLng getLatLng() {
        if (getLat() == null || getLon() == null) return null;
        return new LatLng(getLat(), getLon());
    }

    /**
     * Name and city of the stop area, as read out or shown in a map info window.
     */
    public String getInfoWindowText() {
        String city = getCity();
        if (city == null || city.isEmpty()) return getName();
        return getName() + ", " + city;
    }

    /**
     * One stop point of the stop area, as listed with it.
     */
    public static class StopPointItem implements Serializable {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("lat")
        private Double lat;
        @SerializedName("lon")
        private Double lon;
        @SerializedName("modes")
        private List<Modes> modes;
        @SerializedName("wheelchairBoarding")
        private String wheelchairBoarding;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLon() {
            return lon;
        }

        public List<Modes> getModes() {
            return modes;
        }

        public String getWheelchairBoarding() {
            return wheelchairBoarding;
        }
    }
}
