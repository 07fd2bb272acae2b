package com.is.android.domain.network.location.stop;

import com.google.gson.annotations.SerializedName;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.domain.network.location.line.Line;

import java.util.List;
import java.io.Serializable;

/**
 * A stop area: the stop points of one station, with the lines serving it.
 */
public class StopArea extends Stop {

    @SerializedName("extId")
    private String extId;
    @SerializedName("modes")
    private List<String> rawModes;
    @SerializedName("lines")
    private List<Line> linesObject;
    @SerializedName("stoppoints")
    private List<StopPointItem> stoppoints;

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
