/*
 * A stop point as a plain mutable bean with no logic, linked to its enclosing ISStopArea by
 * reference. ISSchedule nests it and is turned into JSON by a default Gson, so the field names
 * here become the keys of that JSON.
 */
package com.is.android.favorites.domain;

import java.util.List;

public class ISStopPoint {

    private String id;
    private String name;
    private String extId1;
    private List<String> modes;
    private String audioInformation;
    /**
     * Holds the whole stop area object, so serializing a stop point also serializes that area and
     * its lines.
     */
    private ISStopArea stopArea;
    private String city;
    /**
     * Boxed as in ISStopArea: null means no coordinate, not 0.0.
     */
    private Double lat;
    private Double lon;
    /**
     * Kept as free text; nothing here restricts its values.
     */
    private String wheelchairBoarding;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtId1() {
        return extId1;
    }

    public void setExtId1(String extId1) {
        this.extId1 = extId1;
    }

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }

    public String getAudioInformation() {
        return audioInformation;
    }

    public void setAudioInformation(String audioInformation) {
        this.audioInformation = audioInformation;
    }

    public ISStopArea getStopArea() {
        return stopArea;
    }

    public void setStopArea(ISStopArea stopArea) {
        this.stopArea = stopArea;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getWheelchairBoarding() {
        return wheelchairBoarding;
    }

    public void setWheelchairBoarding(String wheelchairBoarding) {
        this.wheelchairBoarding = wheelchairBoarding;
    }
}
